/*
 * Callback through which OutcomesAdapter reports the outcome the user tapped.
 */
package ru.syvevo.odds.ui.adapters.coefficients;

import ru.syvevo.odds.models.response.oddsapi.coefficients.odds.OutcomeX;

public interface OnOutcomeSelectedListener {
	public void onSelected(OutcomeX outcome);
}
