/*
 * Callback an adapter invokes with the chosen sport id and its display name.
 */
package ru.syvevo.odds.ui.adapters.favorites.filters;

public interface OnSportSelectedListener {
	void onSelected(Integer sportId, String sportName);
}
