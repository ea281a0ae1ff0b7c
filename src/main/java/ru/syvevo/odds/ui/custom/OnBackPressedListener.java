/*
 * Callback for handling a back press, with no arguments and no result.
 */
package ru.syvevo.odds.ui.custom;

public interface OnBackPressedListener {
    void onBackPressed();
}
