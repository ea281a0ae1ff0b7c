package ru.syvevo.odds.utils;

import android.app.Activity;
import android.view.View;

public class FullScreenManager {
    private Activity mContext;
    private View[] views;

    public FullScreenManager(Activity context, View ... views) {
        mContext = context;
        this.views = views;
    }

    /**
     * Views are set to GONE rather than INVISIBLE, so the layout reclaims their space.
     */
    public void enterFullScreen() {
        hideSystemUI(mContext.getWindow().getDecorView());
        for (View view : views) {
            view.setVisibility(View.GONE);
            view.invalidate();
        }
    }

    /**
     * Every view becomes VISIBLE, whatever its visibility was before entering.
     */
    public void exitFullScreen() {
        showSystemUI(mContext.getWindow().getDecorView());
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
            view.invalidate();
        }
    }

    private void hideSystemUI(View decorView) {
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                // Set the content to appear under the system bars so that the
                // content doesn't resize when the system bars hide and show.
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                // Hide the nav bar and status bar
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                // Bars shown by a swipe hide again on their own
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

    }

    /**
     * Keeping only LAYOUT_STABLE brings both bars back and stops laying content out under them,
     * while insets stay stable as the bars reappear.
     */
    private void showSystemUI(View decorView) {
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
