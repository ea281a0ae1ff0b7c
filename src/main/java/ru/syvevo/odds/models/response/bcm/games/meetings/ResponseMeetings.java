/*
 * Gson-mapped meetings response holding a result with three lists of games, a dictionary of coded
 * values and statistics. The games carry dictionary ids, and they are resolved into titles, codes
 * and image paths only when getResult runs DataProcessing over them with this dictionary.
 */
package ru.syvevo.odds.models.response.bcm.games.meetings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.syvevo.odds.models.response.bcm.games.DictionaryGame;
import ru.syvevo.odds.models.response.bcm.games.StatisticGames;
import ru.syvevo.odds.models.response.bcm.games.meetings.result.ResultMeetings;
import ru.syvevo.odds.models.response.bcm.games.proccessing.DataProcessing;

public class ResponseMeetings {

	@SerializedName("result")
	@Expose
	private ResultMeetings result;
	@SerializedName("dictionary")
	@Expose
	private List<DictionaryGame> dictionary = null;

	@SerializedName("statistic")
	@Expose
	private StatisticGames statistic;

	public StatisticGames getStatistic() {
		return statistic;
	}

	public void setStatistic(StatisticGames statistic) {
		this.statistic = statistic;
	}

	/**
	 * Each call enriches the h2h, team1 and team2 lists in place and stores them back, so repeated
	 * calls redo every lookup; when statistic is null, all three lists are replaced by null.
	 */
	public ResultMeetings getResult() {
		result.setH2h(DataProcessing.generateResults(statistic, result.getH2h(), dictionary));
		result.setTeam1(DataProcessing.generateResults(statistic, result.getTeam1(), dictionary));
		result.setTeam2(DataProcessing.generateResults(statistic, result.getTeam2(), dictionary));
		return result;
	}

	public void setResult(ResultMeetings result) {
		this.result = result;
	}

	public List<DictionaryGame> getDictionary() {
		return dictionary;
	}

	public void setDictionary(List<DictionaryGame> dictionary) {
		this.dictionary = dictionary;
	}
}
