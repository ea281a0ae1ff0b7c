// Stands in for the Android device that hosts the app: starts the replacement server, points the app at it,
// then lets Robolectric launch the manifest's launcher activity (SplashActivity), runs its looper until
// MainActivity shows the games list, prints the texts visible on that screen and saves a picture of it
// as target/start.png. Run: mvn -B test -Dtest=AppHost (see README).
package stubhost;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import ru.syvevo.odds.R;
import ru.syvevo.odds.ui.activity.MainActivity;
import ru.syvevo.odds.ui.activity.SplashActivity;
import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    private static StubServer server;

    /** The replacement server, started once for the whole run; the app reaches it through the setting odds.host. */
    @BeforeClass
    public static void startServer() throws Exception {
        server();
    }

    public static StubServer server() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("odds.host", server.baseUrl());
        }
        return server;
    }

    /** Runs the main looper, letting the app's network threads work, until the condition holds or 20 s pass. */
    public static boolean runUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return true;
            try { Thread.sleep(50); } catch (InterruptedException e) { return false; }
        }
        return false;
    }

    /** Launches the app from its launcher activity and returns MainActivity once Splash hands over to it. */
    public static MainActivity launch() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        assertTrue("SplashActivity never opened MainActivity",
                runUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null));
        return Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
    }

    @Test
    public void start() throws Exception {
        MainActivity main = launch();
        assertTrue("the games list never showed", runUntil(() -> {
            RecyclerView list = main.findViewById(R.id.rvAllMatchesSticky);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 1;
        }));
        View root = main.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved as target/start.png");
    }

    private static void printTexts(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
