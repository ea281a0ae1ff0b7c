/*
 * Screen built on MainActivity that turns view mode on before the base class is created, then
 * shows a DownloadAppFragment as its only content; back presses go to the base class.
 */
package ru.syvevo.odds.ui.activity.downloadapp;

import android.os.Bundle;

import ru.syvevo.odds.ui.activity.MainActivity;
import ru.syvevo.odds.ui.fragments.downloadapp.DownloadAppFragment;

public class DownloadAppActivity extends MainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setViewMode(true);
        super.onCreate(savedInstanceState);
        createDownloadAppFragment();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void createDownloadAppFragment() {
        DownloadAppFragment fragment = new DownloadAppFragment();
        replaceFragment(fragment, false, null);
    }

}
