/*
 * Subclass of ResultGame whose five overrides each only call the superclass getter, so every value
 * and the full-title joining behave exactly as in ResultGame.
 */
package ru.syvevo.odds.models.response.bcm.games.result;

public class ResultGameId extends ResultGame {
	
	@Override
	public Integer getId() {
		return super.getId();
	}

	@Override
	public Integer getTournament() {
		return super.getTournament();
	}

	@Override
	public Integer getTournamentPriority() {
		return super.getTournamentPriority();
	}

	@Override
	public Integer getTournamentPriorityChild() {
		return super.getTournamentPriorityChild();
	}
	
	@Override
	public String getTournamentTitleFull() {
		return super.getTournamentTitleFull();
	}

}
