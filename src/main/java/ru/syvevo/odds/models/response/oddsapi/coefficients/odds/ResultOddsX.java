/*
 * Holds one game's odds: its ids from several sources, its outcomes, a TV flag, game URLs,
 * broadcasts and an archive flag. Setting the outcomes also puts them in order.
 */
package ru.syvevo.odds.models.response.oddsapi.coefficients.odds;

import com.google.common.base.MoreObjects;

import java.util.Collections;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class ResultOddsX {

  private Integer gameId;
  private Integer contentMergerId;
  private Integer sportradarId;

  private List<OutcomeX> outcomes;

  private Integer hasTv;
  private GameUrlsX gameUrls;
  private BroadcastsX broadcasts;
  private boolean isArchive;

  public Integer getGameId() {
    return gameId;
  }

  public void setGameId(Integer gameId) {
    this.gameId = gameId;
  }

  public Integer getSportradarId() {
    return sportradarId;
  }

  public void setSportradarId(Integer sportradarId) {
    this.sportradarId = sportradarId;
  }

  public Integer getContentMergerId() {
    return contentMergerId;
  }

  public void setContentMergerId(Integer contentMergerId) {
    this.contentMergerId = contentMergerId;
  }

  public List<OutcomeX> getOutcomes() {
    return outcomes;
  }

  public void setOutcomes(List<OutcomeX> outcomes) {
    this.outcomes = outcomes;

    // A null or empty list is stored as it is. Any other list is sorted in place, so the caller's
    // own list is reordered and an unmodifiable list throws UnsupportedOperationException.
    if (!CollectionUtils.isEmpty(this.outcomes)) {
      // Sorts ascending by outcome type id. OutcomeX.getOutcomeTypeId returns -1 for a missing
      // type, so the 0 default here is never used. Types [3, null, 1] end up ordered null, 1, 3,
      // and equal types keep their order because the sort is stable.
      Collections.sort(this.outcomes, (o1, o2) -> MoreObjects
              .firstNonNull(o1.getOutcomeTypeId(), 0)
              .compareTo(MoreObjects.firstNonNull(o2.getOutcomeTypeId(), 0)));
    }
  }

  public Integer getHasTv() {
    return hasTv;
  }

  public void setHasTv(Integer hasTv) {
    this.hasTv = hasTv;
  }

  public GameUrlsX getGameUrls() {
    return gameUrls;
  }

  public void setGameUrls(GameUrlsX gameUrls) {
    this.gameUrls = gameUrls;
  }

  public BroadcastsX getBroadcasts() {
    return broadcasts;
  }

  public void setBroadcasts(BroadcastsX broadcasts) {
    this.broadcasts = broadcasts;
  }

  public boolean isArchive() {
    return isArchive;
  }

  public void setArchive(boolean archive) {
    isArchive = archive;
  }

}
