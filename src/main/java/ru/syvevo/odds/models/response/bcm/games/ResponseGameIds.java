/*
 * Gson annotations bind the JSON keys statistic, result and dictionary to three fields, each with
 * a plain getter and setter. The exception is getResults, which does not return the stored list
 * but calls DataProcessing.generateResults with all three fields on every call, so its output
 * depends on the statistic and dictionaries set as well.
 */
package ru.syvevo.odds.models.response.bcm.games;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.syvevo.odds.models.response.bcm.games.proccessing.DataProcessing;
import ru.syvevo.odds.models.response.bcm.games.result.ResultGame;
import ru.syvevo.odds.models.response.bcm.general.Response;

public class ResponseGameIds implements Response {

  @Expose
  @SerializedName("statistic")
  private StatisticGames statistic;
  @Expose
  @SerializedName("result")
  private List<ResultGame> results = null;
  @Expose
  @SerializedName("dictionary")
  private List<DictionaryGame> dictionaries = null;

  public StatisticGames getStatistic() {
    return statistic;
  }

  public void setStatistic(StatisticGames statistic) {
    this.statistic = statistic;
  }

  public List<ResultGame> getResults() {
    return DataProcessing.generateResults(statistic, results, dictionaries);
  }

  public void setResults(List<ResultGame> results) {
    this.results = results;
  }

  public List<DictionaryGame> getDictionaries() {
    return dictionaries;
  }

  public void setDictionaries(List<DictionaryGame> dictionaries) {
    this.dictionaries = dictionaries;
  }

}
