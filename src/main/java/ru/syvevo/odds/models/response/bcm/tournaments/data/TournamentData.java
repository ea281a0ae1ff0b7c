package ru.syvevo.odds.models.response.bcm.tournaments.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.syvevo.odds.models.response.bcm.tournaments.result.RT1Image;

/**
 * One flat record for every dictionary kind of the tournaments response: countries, continents
 * and image sizes. Each kind fills only some fields; the rest stay null.
 */
public class TournamentData {

  @SerializedName("id")
  @Expose
  private Integer id;

  @SerializedName("title")
  @Expose
  private String title;

  @SerializedName("code")
  @Expose
  private String code;

  @SerializedName("images")
  @Expose
  private List<RT1Image> images = null;

  public Integer getId() {
    return id;
  }

  public String getTitle() {
    return title;
  }

  public String getCode() {
    return code;
  }

  public List<RT1Image> getImages() {
    return images;
  }

}
