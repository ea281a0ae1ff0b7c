/*
 * Pairs a bookmaker id with a urls value; both are stored and returned as plain strings without
 * any parsing.
 */
package ru.syvevo.odds.models.response.oddsapi.coefficients.odds;

public class GameUrlsX {

  private String bookmakerId;
  private String urls;

  public String getBookmakerId() {
    return bookmakerId;
  }

  public void setBookmakerId(String bookmakerId) {
    this.bookmakerId = bookmakerId;
  }

  public String getUrls() {
    return urls;
  }

  public void setUrls(String urls) {
    this.urls = urls;
  }
}
