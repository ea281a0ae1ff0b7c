/*
 * Callback contract that passes a chosen bookmaker together with its odds history list, two check
 * flags and a position.
 */
package ru.syvevo.odds.ui.adapters.coefficients;

import java.util.List;

import ru.syvevo.odds.models.response.oddsapi.coefficients.history.OddsHistory;
import ru.syvevo.odds.models.response.rb.bookmakersposts.BookmakerExternalRb;

public interface OnBookmakerSelectedListener {
	public void onSelected(BookmakerExternalRb bookmaker, List<OddsHistory> oddsHistoryList, boolean isCheck, int position, boolean isCheckAll);
}
