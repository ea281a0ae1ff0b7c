/*
 * Carries an odds response: a version, mappings of inner ids to external ids, the per-game
 * ResultOddsX list and a status code.
 */
package ru.syvevo.odds.models.response.oddsapi.coefficients.odds;

import java.util.List;

public class ResponseOddsX {

  private Integer version;

  private List<ExternalRbIdX> externalRbIds;

  private List<ResultOddsX> resultsOdds = null;

  /**
   * Primitive, so it reads 0 until setStatusCode is called, while version stays null until set.
   */
  private int statusCode;

  public List<ResultOddsX> getResultsOdds() {
    return resultsOdds;
  }

  public void setResultsOdds(List<ResultOddsX> resultsOdds) {
    this.resultsOdds = resultsOdds;
  }

  public List<ExternalRbIdX> getExternalRbIds() {
    return externalRbIds;
  }

  public void setExternalRbIds(List<ExternalRbIdX> externalRbIds) {
    this.externalRbIds = externalRbIds;
  }

  public Integer getVersion() {
    return version;
  }

  public void setVersion(Integer version) {
    this.version = version;
  }

  public int getStatusCode() {
    return statusCode;
  }

  public void setStatusCode(int statusCode) {
    this.statusCode = statusCode;
  }
}
