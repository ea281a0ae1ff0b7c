/*
 * Has the same shape as ResponseGameIds: three Gson-bound fields with getters and setters.
 * getResults rebuilds its list from statistic, results and dictionaries through
 * DataProcessing.generateResults on each call.
 */
package ru.syvevo.odds.models.response.bcm.games;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.syvevo.odds.models.response.bcm.games.proccessing.DataProcessing;
import ru.syvevo.odds.models.response.bcm.games.result.ResultGame;
import ru.syvevo.odds.models.response.bcm.games.result.ResultGameId;
import ru.syvevo.odds.models.response.bcm.general.Response;

public class ResponseGames implements Response {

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

  /**
   * The cast through the raw List only relabels the list; no element is converted. Reading an
   * element as ResultGameId throws ClassCastException unless generateResults actually produced
   * that type, and this getter runs generateResults again rather than reusing what getResults
   * returned.
   */
  public List<ResultGameId> getResults1() {
    return (List<ResultGameId>) (List) DataProcessing.generateResults(statistic, results, dictionaries);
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
