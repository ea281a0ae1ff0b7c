/*
 * Screen built on MainActivity that opens the profile editor for the author id passed in its
 * intent.
 */
package ru.syvevo.odds.ui.activity.profile;

import android.os.Bundle;

import ru.syvevo.odds.ui.activity.MainActivity;

public class EditMyProfileActivity extends MainActivity{

    public static final int REQUEST_CODE = 29959;
    public static final String AUTHOR_ID = "author_id_empa";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setViewMode(true);
        super.onCreate(savedInstanceState);
        // -10 is passed when there is no intent or it has no AUTHOR_ID extra.
        createEditProfileFragment(getIntent() != null ? getIntent().getIntExtra(AUTHOR_ID, -10) : -10);
    }

}
