/*
 * Describes one tournament from the tournaments response: ids, title, priorities and a geography
 * reference held in either country or continent, all mapped from JSON. It also has geography title
 * and image path fields that carry no JSON annotations. ResponseTournaments.getResult fills those
 * extra fields by resolving the country or continent id against its dictionaries, in the same
 * country-first order as getGeographyId.
 */
package ru.syvevo.odds.models.response.bcm.tournaments.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.syvevo.odds.models.response.bcm.general.Result;

/**
 * A single tournament of the tournaments response.
 */
public class ResultTournament implements Result {
  // Здесь информация, используемая в приложении

  // Геграфия
  private String geographyTitle;

  /**
   * One path per image size code (SM, MD, BG, LG, CUSTOM). Each stays null until a setter assigns
   * it, as ResponseTournaments does for each image whose size code matches, and a later image with
   * the same code replaces the earlier path.
   */
  private String geographyImagePathSm;
  private String geographyImagePathMd;
  private String geographyImagePathBg;
  private String geographyImagePathLg;
  private String geographyImagePathCustom;

  @SerializedName("sportId")
  @Expose
  private Integer sportId;

  @SerializedName("priorityChild")
  @Expose
  private Integer priorityChild;

  @SerializedName("id")
  @Expose
  private Integer id;

  @SerializedName("title")
  @Expose
  private String title;

  @SerializedName("priority")
  @Expose
  private Integer priority;

  // Геграфия представлена в одном из элементов
  @SerializedName("country")
  @Expose
  private Integer country;

  /**
   * Read only when country is null, both here and in ResponseTournaments.
   */
  @SerializedName("continent")
  @Expose
  private Integer continent;

  public Integer getSportId() {
    return sportId;
  }

  public void setSportId(Integer sportId) {
    this.sportId = sportId;
  }

  public Integer getPriorityChild() {
    return priorityChild;
  }

  public void setPriorityChild(Integer priorityChild) {
    this.priorityChild = priorityChild;
  }

  public Integer getId() {
    return id;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public Integer getPriority() {
    return priority;
  }

  public void setPriority(Integer priority) {
    this.priority = priority;
  }

  public Integer getCountry() {
    return country;
  }

  public void setCountry(Integer country) {
    this.country = country;
  }

  public Integer getContinent() {
    return continent;
  }

  public void setContinent(Integer continent) {
    this.continent = continent;
  }

  // Здесь подробности о геграфии
  public Integer getGeographyId() {
    // Country first, then continent: with country 7 and continent 2 this returns 7, with only
    // continent 2 it returns 2, and with neither it returns null.
    return country != null ? country : continent != null ? continent : null;
  }

  public String getGeographyTitle() {
    return geographyTitle;
  }

  public void setGeographyTitle(String geographyTitle) {
    this.geographyTitle = geographyTitle;
  }

  public String getGeographyImagePathSm() {
    return geographyImagePathSm;
  }

  public void setGeographyImagePathSm(String geographyImagePathSm) {
    this.geographyImagePathSm = geographyImagePathSm;
  }

  public String getGeographyImagePathMd() {
    return geographyImagePathMd;
  }

  public void setGeographyImagePathMd(String geographyImagePathMd) {
    this.geographyImagePathMd = geographyImagePathMd;
  }

  public String getGeographyImagePathBg() {
    return geographyImagePathBg;
  }

  public void setGeographyImagePathBg(String geographyImagePathBg) {
    this.geographyImagePathBg = geographyImagePathBg;
  }

  public String getGeographyImagePathLg() {
    return geographyImagePathLg;
  }

  public void setGeographyImagePathLg(String geographyImagePathLg) {
    this.geographyImagePathLg = geographyImagePathLg;
  }

  public String getGeographyImagePathCustom() {
    return geographyImagePathCustom;
  }

  public void setGeographyImagePathCustom(String geographyImagePathCustom) {
    this.geographyImagePathCustom = geographyImagePathCustom;
  }
}
