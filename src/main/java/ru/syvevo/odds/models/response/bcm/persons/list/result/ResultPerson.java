/*
 * Models one person from a persons list response. The annotated fields are mapped from JSON by
 * Gson and hold raw values and numeric ids, while the unannotated fields hold data resolved from
 * dictionaries by DataProcessing.generateResults. The image path fields, countryData, teamsData
 * and missingPersonData stay at their defaults until that call has run. getRolesTitle and
 * isMemberSport read the resolved data, so they only give useful answers after it.
 */
package ru.syvevo.odds.models.response.bcm.persons.list.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.syvevo.odds.models.response.bcm.general.DateBCM;
import ru.syvevo.odds.models.response.bcm.general.Result;
import ru.syvevo.odds.models.response.bcm.persons.list.data.DPCountry;
import ru.syvevo.odds.models.response.bcm.persons.list.data.DPMissingPerson;
import ru.syvevo.odds.models.response.bcm.persons.list.data.DPRole;
import ru.syvevo.odds.models.response.bcm.persons.list.data.DPTeam;

public class ResultPerson implements Result {

    @SerializedName("fullName")
    @Expose
    private String fullName;
    @SerializedName("height")
    @Expose
    private Integer height;
    @SerializedName("weight")
    @Expose
    private Integer weight;
    @SerializedName("birthDate")
    @Expose
    private DateBCM birthDate;
    @SerializedName("country")
    @Expose
    private Integer country;
    /**
     * Ids resolved through the missingPerson dictionary into missingPersonData; ids with no match
     * do not appear there.
     */
    @SerializedName("missingPerson")
    @Expose
    private List<Integer> missingPerson = null;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("images")
    @Expose
    private List<RPImage> images = null;
    @SerializedName("roles")
    @Expose
    private List<RPRole> roles = null;
    /**
     * Per-team counts matched to teams by team id; only the first entry for a given team is used
     * when teamsData is built.
     */
    @SerializedName("eventCount")
    @Expose
    private List<RPEventCount> eventCount = null;
    @SerializedName("goalsCount")
    @Expose
    private List<RPGoalsCount> goalsCount = null;
    @SerializedName("cardsCount")
    @Expose
    private List<RPCardsCount> cardsCount = null;
    /**
     * Team ids whose order sets the order of teamsData, with ids not found in the teams dictionary
     * left out.
     */
    @SerializedName("teams")
    @Expose
    private List<Integer> teams = null;

    /**
     * One path per image size code (SM, MD, BG, LG, CUSTOM); each holds the path of the last image
     * of that size and stays null when no image has that size.
     */
    private String imagePathSm;
    private String imagePathMd;
    private String imagePathBg;
    private String imagePathLg;
    private String imagePathCustom;
    /**
     * Set only when the country id resolves; otherwise keeps its prior value.
     */
    private DPCountry countryData;
    /**
     * Left null when the person has no team id list, which makes isMemberSport return false.
     */
    private List<DPTeam> teamsData = null;
    /**
     * Always a list after processing, empty when no missing-person id resolves.
     */
    private List<DPMissingPerson> missingPersonData = null;

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public DateBCM getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(DateBCM birthDate) {
        this.birthDate = birthDate;
    }

    public List<Integer> getMissingPerson() {
        return missingPerson;
    }

    public void setMissingPerson(List<Integer> missingPerson) {
        this.missingPerson = missingPerson;
    }

    public List<DPMissingPerson> getMissingPersonData() {
        return missingPersonData;
    }

    public void setMissingPersonData(List<DPMissingPerson> missingPersonData) {
        this.missingPersonData = missingPersonData;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public List<RPImage> getImages() {
        return images;
    }

    public void setImages(List<RPImage> images) {
        this.images = images;
    }

    public String getImagePathSm() {
        return imagePathSm;
    }

    public void setImagePathSm(String imagePathSm) {
        this.imagePathSm = imagePathSm;
    }

    public String getImagePathMd() {
        return imagePathMd;
    }

    public void setImagePathMd(String imagePathMd) {
        this.imagePathMd = imagePathMd;
    }

    public String getImagePathBg() {
        return imagePathBg;
    }

    public void setImagePathBg(String imagePathBg) {
        this.imagePathBg = imagePathBg;
    }

    public String getImagePathLg() {
        return imagePathLg;
    }

    public void setImagePathLg(String imagePathLg) {
        this.imagePathLg = imagePathLg;
    }

    public String getImagePathCustom() {
        return imagePathCustom;
    }

    public void setImagePathCustom(String imagePathCustom) {
        this.imagePathCustom = imagePathCustom;
    }

    public List<RPRole> getRoles() {
        return roles;
    }

    public void setRoles(List<RPRole> roles) {
        this.roles = roles;
    }

    /**
     * Joins the titles of resolved roles with ", " in role order, skipping roles without roleData
     * and titles already present in the built text: roles titled Coach, Coach, Player give "Coach,
     * Player". The presence check is a text search, so a title found inside an earlier, longer
     * title is also skipped. Returns an empty string when roles is null or none resolve.
     */
    public String getRolesTitle(){
        StringBuilder rolesTitle = new StringBuilder();
        DPRole role;
        if (roles != null) {
            for (int i = 0; i < roles.size(); i++) {
                role = roles.get(i).getRoleData();
                if (role != null) {
                    if (rolesTitle.indexOf(role.getTitle()) == -1) {
                        if (rolesTitle.length() > 0) {
                            rolesTitle.append(", ");
                        }
                        rolesTitle.append(role.getTitle());
                    }
                }
            }
        }
        return rolesTitle.toString();
    }

    public List<RPEventCount> getEventCount() {
        return eventCount;
    }

    public void setEventCount(List<RPEventCount> eventCount) {
        this.eventCount = eventCount;
    }

    public List<RPGoalsCount> getGoalsCount() {
        return goalsCount;
    }

    public void setGoalsCount(List<RPGoalsCount> goalsCount) {
        this.goalsCount = goalsCount;
    }

    public List<RPCardsCount> getCardsCount() {
        return cardsCount;
    }

    public void setCardsCount(List<RPCardsCount> cardsCount) {
        this.cardsCount = cardsCount;
    }

    public List<Integer> getTeams() {
        return teams;
    }

    public void setTeams(List<Integer> teams) {
        this.teams = teams;
    }

    public List<DPTeam> getTeamsData() {
        return teamsData;
    }

    /**
     * True when any resolved team has a sport id equal to sportId, compared with equals; false
     * when teamsData is null or empty, so the answer depends on generateResults having run.
     */
    public boolean isMemberSport(Integer sportId){
        if (teamsData == null) {
            return false;
        }
        for (DPTeam dpTeam : teamsData){
            if (dpTeam.getSportId().equals(sportId)){
                return true;
            }
        }
        return false;
    }

    public void setTeamsData(List<DPTeam> teamsData) {
        this.teamsData = teamsData;
    }

    public Integer getCountry() {
        return country;
    }

    public void setCountry(Integer country) {
        this.country = country;
    }

    public DPCountry getCountryData() {
        return countryData;
    }

    public void setCountryData(DPCountry countryData) {
        this.countryData = countryData;
    }
}
