/*
 * Callback that receives the season object chosen in the seasons list.
 */
package ru.syvevo.odds.ui.adapters.seasons.filters;

import ru.syvevo.odds.models.response.bcm.seasons.result.ResultSeason;

public interface OnSeasonSelectedListener {
    void onSelected(ResultSeason seasonResult);
}
