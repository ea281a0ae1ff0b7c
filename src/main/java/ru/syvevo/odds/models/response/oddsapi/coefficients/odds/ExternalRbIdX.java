/*
 * Pairs an inner id, stored as text and parsed to an Integer on each getInnerId call, with an
 * integer external id.
 */
package ru.syvevo.odds.models.response.oddsapi.coefficients.odds;

public class ExternalRbIdX {

  private String innerId;
  private Integer externalId;

  public Integer getInnerId() {
    // Null or non-numeric text throws NumberFormatException.
    return Integer.valueOf(innerId);
  }

  public void setInnerId(String innerId) {
    this.innerId = innerId;
  }

  public Integer getExternalId() {
    return externalId;
  }

  public void setExternalId(Integer externalId) {
    this.externalId = externalId;
  }
}
