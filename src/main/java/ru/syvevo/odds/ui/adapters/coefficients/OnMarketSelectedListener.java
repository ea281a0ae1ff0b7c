/*
 * Callback through which MarketsAdapter reports the market the user tapped.
 */
package ru.syvevo.odds.ui.adapters.coefficients;

import ru.syvevo.odds.models.response.oddsapi.coefficients.MarketsType;

public interface OnMarketSelectedListener {
	public void onSelected(MarketsType market);
}
