/*
 * Callback that receives the id of the round chosen in the rounds list.
 */
package ru.syvevo.odds.ui.adapters.seasons.filters;

public interface OnRoundSelectedListener {
    void onSelected(Integer roundId);
}
