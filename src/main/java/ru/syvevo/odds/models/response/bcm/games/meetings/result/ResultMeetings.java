/*
 * Holds three lists of game results that Gson reads from the "team1", "team2" and "h2h" keys; a
 * list stays null when its key is absent. ResponseMeetings.getResult replaces each list, through
 * these setters, with the list that DataProcessing returns after resolving its dictionary ids.
 */
package ru.syvevo.odds.models.response.bcm.games.meetings.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.syvevo.odds.models.response.bcm.games.result.ResultGame;

public class ResultMeetings {

	@SerializedName("team1")
	@Expose
	private List<ResultGame> team1 = null;
	@SerializedName("team2")
	@Expose
	private List<ResultGame> team2 = null;
	@SerializedName("h2h")
	@Expose
	private List<ResultGame> h2h = null;

	public List<ResultGame> getTeam1() {
		return team1;
	}

	public void setTeam1(List<ResultGame> team1) {
		this.team1 = team1;
	}

	public List<ResultGame> getTeam2() {
		return team2;
	}

	public void setTeam2(List<ResultGame> team2) {
		this.team2 = team2;
	}

	public List<ResultGame> getH2h() {
		return h2h;
	}

	public void setH2h(List<ResultGame> h2h) {
		this.h2h = h2h;
	}

}
