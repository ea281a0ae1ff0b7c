/*
 * Stores objects as Gson JSON in the private shared preferences file "cache_manager", keyed by the
 * simple name of their class. init must run first, because it opens the file and creates the
 * editor that every write uses. get hands a stored object back once and then removes it, while
 * isEmpty reads without removing.
 */
package ru.syvevo.odds.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class CacheManager {

    private static final String APP_PREFERENCES = "cache_manager";
    private static SharedPreferences.Editor editor;
    private static SharedPreferences sharedPreferences;

    public static void init(Context context) {
        sharedPreferences = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.apply();
    }

    @SuppressWarnings("unused")
    private static  <T> T get(Class<T> classType, boolean isDelete) {
        String key = classType.getSimpleName();
        T out = null;

        try {
            Gson gson = new Gson();
            String jsonIn = sharedPreferences.getString(key, "");
            out = gson.fromJson(jsonIn, classType);

            if (isDelete) {
                editor.remove(key);
                editor.commit();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return out;
    }

    public static  <T> T get(Class<T> classType) { return get(classType, true); }

    @SuppressWarnings("unchecked")
    public static void set(Object object) {
        if (object == null) return;

        // The key comes from the runtime class, so set(new Foo()) writes under "Foo" and
        // get(Foo.class) reads it back.
        Class classType = object.getClass();
        String key = classType.getSimpleName();

        Gson gson = new Gson();
        String json = gson.toJson(object);

        editor.putString(key, json);
        editor.commit();
    }

    /**
     * Clears every entry in this file, not just one class.
     */
    public static void delete() {
        editor.clear();
        editor.commit();
    }

    public static boolean isEmpty(Class classType) {
        return get(classType, false) == null;
    }

}
