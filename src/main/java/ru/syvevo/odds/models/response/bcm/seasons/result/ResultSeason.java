/*
 * Models one season from the seasons response. Gson fills the annotated fields, and
 * ResponseSeasons then sets the unannotated image, tournament, geography, stagesData and
 * roundsData fields from its dictionaries. The stage and round queries read those derived lists,
 * so they return null until that step has run. stages holds this season's stage ids, while
 * stagesData holds entries of the whole stages dictionary. getStageIdLast joins the two, whereas
 * getStagePropertyValue and getStageCurrentId search stagesData alone, and currentRound links
 * stages to rounds in both the stage choice and a stage's last round.
 */
package ru.syvevo.odds.models.response.bcm.seasons.result;

import com.google.common.base.Strings;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.joda.time.DateTimeUtils;

import ru.syvevo.odds.models.response.bcm.general.Result;
import ru.syvevo.odds.models.response.bcm.seasons.data.SeasonData;
import ru.syvevo.odds.utils.RBUtil;

public class ResultSeason implements Result {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("startDate")
    @Expose
    private String startDate;
    @SerializedName("endDate")
    @Expose
    private String endDate;
    @SerializedName("isCurrent")
    @Expose
    private Boolean isCurrent;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("tournament")
    @Expose
    private Integer tournament;

    private String imagePathSm;
    private String imagePathMd;
    private String imagePathBg;
    private String imagePathLg;
    private String imagePathCustom;

    /**
     * Copied from this season's entry in the "tournament" dictionary.
     */
    private String tournamentTitle;
    private Integer tournamentPriority;
    private Integer tournamentPriorityChild;

    /**
     * The tournament's country id when it has one, else its continent id; the title and image
     * paths below come from that dictionary entry.
     */
    private Integer tournamentGeography;
    private String tournamentGeographyTitle;

    private String tournamentGeographyImagePathSM;
    private String tournamentGeographyImagePathMD;
    private String tournamentGeographyImagePathBG;
    private String tournamentGeographyImagePathLG;
    private String tournamentGeographyImagePathCUSTOM;

    @SerializedName("titleWithPeriod")
    @Expose
    private String titleWithPeriod;

    /**
     * This season's own stage ids in response order; getStageIdLast keeps this order when it
     * collects the matching entries.
     */
    @SerializedName("stages")
    @Expose
    private List<Integer> stages = null;
    /**
     * Entries of the whole "stages" dictionary, not only this season's; only getStageIdLast
     * filters them by stages.
     */
    private List<SeasonData> stagesData;

    @SerializedName("images")
    @Expose
    private List<RSImage> images = null;

    /**
     * Round id used to choose a stage in getStageIdLast and passed to findRound when resolving a
     * stage's last round.
     */
    @SerializedName("currentRound")
    @Expose
    private Integer currentRound;

    /**
     * Entries of the whole "rounds" dictionary, searched by id in getStageRoundTitle.
     */
    private List<SeasonData> roundsData;

    public String getTitleWithPeriod() {
        return titleWithPeriod;
    }

    public void setTitleWithPeriod(String titleWithPeriod) {
        this.titleWithPeriod = titleWithPeriod;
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

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * Returns the boxed flag, null when the response omitted it.
     */
    public Boolean isCurrent() {
        return isCurrent;
    }

    public void setIsCurrent(Boolean isCurrent) {
        this.isCurrent = isCurrent;
    }

    public List<Integer> getStages() {
        return stages;
    }

    public void setStages(List<Integer> stages) {
        this.stages = stages;
    }

    public List<SeasonData> getStagesData() {
        return stagesData;
    }

    public void setStagesData(List<SeasonData> stagesData) {
        this.stagesData = stagesData;
    }

    public List<SeasonData> getRoundsData() {
        return roundsData;
    }

    public void setRoundsData(List<SeasonData> roundsData) {
        this.roundsData = roundsData;
    }

    /**
     * The keys that getStagePropertyValue accepts; any other key yields null.
     */
    private final String TITLE_PROPERTY_STAGE = "title";
    private final String START_DATE_PROPERTY_STAGE = "startDate";
    private final String END_DATE_PROPERTY_STAGE = "endDate";
    private final String IS_CURRENT_PROPERTY_STAGE = "isCurrent";
    private final String LAST_ROUND_PROPERTY_STAGE = "lastRound";
    private final String ROUNDS_PROPERTY_STAGE = "rounds";

    /**
     * Returns the named property of the first stagesData entry whose id equals stageId. Returns
     * null when stagesData is null or empty, stageId is null, no entry matches, or property is not
     * one of the six keys. property itself must be non-null.
     */
    private Object getStagePropertyValue(Integer stageId, String property) {
        if (stagesData != null && !stagesData.isEmpty()) {
            for (int i = 0; i < stagesData.size(); i++) {
                SeasonData data = stagesData.get(i);
                if (stageId != null && data != null) {
                    if (stageId.equals(data.getId())) {
                        if (property.equals(TITLE_PROPERTY_STAGE)) return data.getTitle();
                        else if (property.equals(START_DATE_PROPERTY_STAGE)) return data.getStartDate();
                        else if (property.equals(END_DATE_PROPERTY_STAGE)) return data.getEndDate();
                        else if (property.equals(IS_CURRENT_PROPERTY_STAGE)) return data.isCurrent();
                        else if (property.equals(LAST_ROUND_PROPERTY_STAGE)) {
                            // The stage's round resolved for currentRound takes precedence; when
                            // findRound returns null, the stage's recorded last round is used.
                            Integer round = data.findRound(currentRound);
                            return round == null ? data.getLastRound() : round;
                        }
                        else if (property.equals(ROUNDS_PROPERTY_STAGE)) return data.getRounds();
                    }
                }
            }
        }

        return null;
    }

    /**
     * Единственная текущая стадия сезона; иначе стадия, содержащая текущий тур,
     * а без текущего тура — стадия с ближайшей будущей датой окончания.
     */
    public Integer getStageIdLast() {
        if (stages != null && !stages.isEmpty()) {
            if (stagesData != null && !stagesData.isEmpty()) {
                // Created on the first inner iteration, so with non-empty stages and stagesData it
                // always exists, though it may be empty.
                List<SeasonData> datas = null;

                // Collects the stagesData entries whose id is in stages, in stages order. A stage
                // id listed twice adds its entry twice, and every entry must be non-null with a
                // non-null id.
                for (int i = 0; i < stages.size(); i++) {
                    Integer stageId = stages.get(i);

                    for (int j = 0; j < stagesData.size(); j++) {
                        SeasonData data = stagesData.get(j);

                        if (datas == null) datas = new ArrayList<>(0);
                        if (data.getId().equals(stageId)) datas.add(data);
                    }
                }

                if (datas != null && !datas.isEmpty()) {
                    SeasonData seasonData = null;
                    // Counts current entries: with stages 1 and 2 both flagged current, count is
                    // 2, so the choice falls through to the round or date rules below.
                    int count = 0;
                    for (SeasonData data : datas) {
                        if (data.isCurrent()) {
                            seasonData = data;

                            ++count;
                        }
                    }
                    if (count > 1) seasonData = null;

                    if (seasonData == null) {
                        // With a current round, picks a stage whose rounds contain it. break
                        // leaves only the rounds loop, so when several stages contain the round
                        // the last one in datas wins, and when none does the method returns null.
                        if (currentRound != null) {
                            for (SeasonData data : datas) {
                                List<Integer> rounds = data == null ? null : data.getRounds();
                                if (rounds != null) {
                                    for (Integer round : rounds) {
                                        if (round.equals(currentRound)) {
                                            seasonData = data;
                                            break;
                                            
                                        }
                                    }
                                }
                            }
                        } else {
                            // Sorts by end date string in descending order; null end dates become
                            // empty strings and sort last. datas.get(0) is then the latest-ending
                            // stage, which is kept when no stage ends after the current time.
                            Collections.sort(datas, new Comparator<SeasonData>() {
                                @Override
                                public int compare(SeasonData a1, SeasonData a2) {
                                    String o1 = Strings.nullToEmpty(a1.getEndDate());
                                    String o2 = Strings.nullToEmpty(a2.getEndDate());
                                    return o2.compareTo(o1);
                                }
                            });

                            seasonData = datas.get(0);

                            long closestStageLong = Long.MAX_VALUE;
                            for (SeasonData data : datas) {
                                // A stage whose end time is not after now gives a result of zero
                                // or less and is never chosen in this loop.
                                long result = RBUtil.getLongDate(data.getEndDate(), "yyyy-MM-dd'T'HH:mm:ssZ") - DateTimeUtils.currentTimeMillis();
                                if (result > 0 && result < closestStageLong) {
                                    closestStageLong = RBUtil.getLongDate(data.getEndDate(), "yyyy-MM-dd'T'HH:mm:ssZ");
                                    seasonData = data;
                                }
                            }
                        }
                    }

                    if (seasonData != null) return seasonData.getId();
                    else return null;
                }
            }
        }

        return null;
    }

    /**
     * Unlike getStageIdLast, ignores the stages list and returns the first current entry of the
     * whole stagesData, skipping null entries. Returns null when none is current.
     */
    public Integer getStageCurrentId() {
        if (stagesData != null && !stagesData.isEmpty()) {
            for (int i = 0; i < stagesData.size(); i++) {
                SeasonData data = stagesData.get(i);
                if (data != null) {
                    if (data.isCurrent()) {
                        return data.getId();
                    }
                }
            }
        }

        return null;
    }

    /**
     * Typed wrappers over getStagePropertyValue: each returns null when the stage or its value is
     * absent, otherwise it casts the value to the property's type.
     */
    public String getStageTitle(Integer stageId) {
        Object valueObject = getStagePropertyValue(stageId, TITLE_PROPERTY_STAGE);
        String value = null;

        if (valueObject != null) value = (String) valueObject;

        return value;
    }

    public String getStageStartDate(Integer stageId) {
        Object valueObject = getStagePropertyValue(stageId, START_DATE_PROPERTY_STAGE);
        String value = null;

        if (valueObject != null) value = (String) valueObject;

        return value;
    }

    public String getStageEndDate(Integer stageId) {
        Object valueObject = getStagePropertyValue(stageId, END_DATE_PROPERTY_STAGE);
        String value = null;

        if (valueObject != null) value = (String) valueObject;

        return value;
    }

    public Boolean getStageIsCurrent(Integer stageId) {
        Object valueObject = getStagePropertyValue(stageId, IS_CURRENT_PROPERTY_STAGE);
        Boolean value = null;

        if (valueObject != null) value = (Boolean) valueObject;

        return value;
    }

    /**
     * Depends on currentRound as well as on stageId, so the result changes when currentRound is
     * set.
     */
    public Integer getStageLastRound(Integer stageId) {
        Object valueObject = getStagePropertyValue(stageId, LAST_ROUND_PROPERTY_STAGE);
        Integer value = null;

        if (valueObject != null) value = (Integer) valueObject;

        return value;
    }

    public List<Integer> getStageRounds(Integer stageId) {
        Object valueObject = getStagePropertyValue(stageId, ROUNDS_PROPERTY_STAGE);
        List<Integer> value = null;

        if (valueObject != null) value = (List<Integer>) valueObject;

        return value;
    }

    /**
     * Title of the first roundsData entry with this id. Entries must be non-null with non-null
     * ids, and a null id matches nothing, so the result is null.
     */
    public String getStageRoundTitle(Integer id) {
        String title = null;

        if (roundsData != null && !roundsData.isEmpty()) {
            for (int i = 0; i < roundsData.size(); i++) {
                SeasonData data = roundsData.get(i);

                if (data.getId().equals(id)) return data.getTitle();
            }
        }

        return title;
    }

    /**
     * Raw images carrying size ids; ResponseSeasons maps them to the imagePath fields by size
     * code.
     */
    public List<RSImage> getImages() {
        return images;
    }

    public void setImages(List<RSImage> images) {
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

    public Integer getTournament() {
        return tournament;
    }

    public void setTournament(Integer tournament) {
        this.tournament = tournament;
    }

    public String getTournamentTitle() {
        return tournamentTitle;
    }

    public void setTournamentTitle(String tournamentTitle) {
        this.tournamentTitle = tournamentTitle;
    }

    public Integer getTournamentPriority() {
        return tournamentPriority;
    }

    public void setTournamentPriority(Integer tournamentPriority) {
        this.tournamentPriority = tournamentPriority;
    }

    public Integer getTournamentPriorityChild() {
        return tournamentPriorityChild;
    }

    public void setTournamentPriorityChild(Integer tournamentPriorityChild) {
        this.tournamentPriorityChild = tournamentPriorityChild;
    }

    public Integer getTournamentGeography() {
        return tournamentGeography;
    }

    public void setTournamentGeography(Integer tournamentGeography) {
        this.tournamentGeography = tournamentGeography;
    }

    public String getTournamentGeographyTitle() {
        return tournamentGeographyTitle;
    }

    public void setTournamentGeographyTitle(String tournamentGeographyTitle) {
        this.tournamentGeographyTitle = tournamentGeographyTitle;
    }

    public String getTournamentGeographyImagePathSM() {
        return tournamentGeographyImagePathSM;
    }

    public void setTournamentGeographyImagePathSM(String tournamentGeographyImagePathSM) {
        this.tournamentGeographyImagePathSM = tournamentGeographyImagePathSM;
    }

    public String getTournamentGeographyImagePathMD() {
        return tournamentGeographyImagePathMD;
    }

    public void setTournamentGeographyImagePathMD(String tournamentGeographyImagePathMD) {
        this.tournamentGeographyImagePathMD = tournamentGeographyImagePathMD;
    }

    public String getTournamentGeographyImagePathBG() {
        return tournamentGeographyImagePathBG;
    }

    public void setTournamentGeographyImagePathBG(String tournamentGeographyImagePathBG) {
        this.tournamentGeographyImagePathBG = tournamentGeographyImagePathBG;
    }

    public String getTournamentGeographyImagePathLG() {
        return tournamentGeographyImagePathLG;
    }

    public void setTournamentGeographyImagePathLG(String tournamentGeographyImagePathLG) {
        this.tournamentGeographyImagePathLG = tournamentGeographyImagePathLG;
    }

    public String getTournamentGeographyImagePathCUSTOM() {
        return tournamentGeographyImagePathCUSTOM;
    }

    public void setTournamentGeographyImagePathCUSTOM(String tournamentGeographyImagePathCUSTOM) {
        this.tournamentGeographyImagePathCUSTOM = tournamentGeographyImagePathCUSTOM;
    }

    public Integer getCurrentRound() {
        return currentRound;
    }

    /**
     * getStageIdLast and getStageLastRound both read this value, so changing it changes which
     * stage and round they report.
     */
    public void setCurrentRound(Integer currentRound) {
        this.currentRound = currentRound;
    }
}
