#!/usr/bin/env bash
# Android part of the Maven build (run by exec-maven-plugin in generate-sources, after copy-dependencies):
# unpacks the AARs onto the class path, makes R for the app and every library with Debian's aapt,
# writes the resource APK and the test_config.properties that Robolectric reads.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
target="$root/target"
aars="$target/aars"
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

res_args=()
packages=()
for aar in "$aars"/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$aars/$name"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
        # aapt v1 rejects a few newer forms in library resources: rewrite the unpacked copies.
        if [ -d "$dir/res" ]; then
            find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
                -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
                -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
                -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
            find "$dir/res" -path '*/layout*/*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
        fi
        classes="$dir/classes"
        mkdir -p "$classes"
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
        done
        # flexible-adapter is served as Java 21 class files that use nothing past Java 8: lower their version for javac 17.
        if [[ $name == flexible-adapter* ]]; then
            find "$classes" -name '*.class' -exec python3 -c '
import sys
for p in sys.argv[1:]:
    b = bytearray(open(p, "rb").read())
    if b[7] > 61:
        b[6], b[7] = 0, 61
        open(p, "wb").write(b)' {} +
        fi
    fi
    case $name in
        monitor-*) cp -r "$dir/classes/." "$target/test-classes/" ;;
        *) cp -r "$dir/classes/." "$target/classes/" ;;
    esac
    # The old support library (for material-calendarview) lends its classes only: its res clash with androidx.core's.
    case $name in support-*|customview-28*|viewpager-28*|collections-28*|monitor-*) continue ;; esac
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
    -M "$root/src/main/AndroidManifest.xml" \
    -S "$root/src/main/res" "${res_args[@]}" \
    -A "$root/src/main/assets" \
    -I "$framework" \
    -J "$target/generated-sources/r" \
    -F "$target/resources.ap_" \
    --extra-packages "$extra"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=ru.syvevo.odds
EOF
