/*
 * Callback that receives the id of the stage chosen in the stages list.
 */
package ru.syvevo.odds.ui.adapters.seasons.filters;

public interface OnStageSelectedListener {
    void onSelected(Integer stageId);
}
