/*
 * Builds the request body for an odds query: a set of optional id filters plus the output format,
 * the language and a flags value, all mapped to JSON through Gson annotations. Callers build it
 * through the constructor, using the public constants for format, language and flags, and may
 * adjust single fields later through the setters. The lists are stored by reference, so a caller
 * that changes a list after passing it also changes this request. With Gson's default settings,
 * which leave out null fields, any filter passed as null is left out of the JSON entirely.
 */
package ru.syvevo.odds.models.requests.odds;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RequestOdds {
    /**
     * Ready-made values for the format, lang and flags arguments, so callers do not retype the
     * literals.
     */
    public static final String FORMAT_JSON = "json";
    public static final String LANG_RU = "ru";
    public static final String LANG_EN = "en";
    public static final int FLAGS_EMPTY = 0;

    /**
     * The null initialisers have no effect when the object is built through the only constructor,
     * since it assigns every list; they matter only when Gson creates the object without calling
     * it.
     */
    @SerializedName("sportradarIds")
    @Expose
    private List<Integer> sportradarIds = null;
    @SerializedName("marketRegistryIds")
    @Expose
    private List<Integer> marketRegistryIds = null;
    @SerializedName("gameVarietyIds")
    @Expose
    private List<Integer> gameVarietyIds = null;
    @SerializedName("gameTypeIds")
    @Expose
    private List<Integer> gameTypeIds = null;
    @SerializedName("gamePeriodNumbers")
    @Expose
    private List<Integer> gamePeriodNumbers = null;
    @SerializedName("bookmakerIds")
    @Expose
    private List<Integer> bookmakerIds = null;
    @SerializedName("format")
    @Expose
    private String format;
    @SerializedName("lang")
    @Expose
    private String lang;
    /**
     * Boxed Integer, so null is possible and with default Gson settings is left out of the JSON,
     * unlike FLAGS_EMPTY, which sends 0.
     */
    @SerializedName("flags")
    @Expose
    private Integer flags;


    /**
     * The parameters come in a different order from the fields: format, lang, sportradarIds,
     * flags, then the remaining five lists. Since the six lists share the type List<Integer>, two
     * swapped list arguments still compile and silently send the wrong filters. For example,
     * passing bookmaker ids where market registry ids belong is only caught by the server's
     * response.
     */
    public RequestOdds(String format, String lang, List<Integer> sportradarIds, Integer flags, List<Integer> marketRegistryIds, List<Integer> gameVarietyIds, List<Integer> gameTypeIds, List<Integer> gamePeriodNumbers, List<Integer> bookmakerIds) {
        this.format = format;
        this.lang = lang;
        this.sportradarIds = sportradarIds;
        this.flags = flags;
        this.marketRegistryIds = marketRegistryIds;
        this.gameVarietyIds = gameVarietyIds;
        this.gameTypeIds = gameTypeIds;
        this.gamePeriodNumbers = gamePeriodNumbers;
        this.bookmakerIds = bookmakerIds;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public List<Integer> getSportradarIds() {
        return sportradarIds;
    }

    public void setSportradarIds(List<Integer> sportradarIds) {
        this.sportradarIds = sportradarIds;
    }

    public Integer getFlags() {
        return flags;
    }

    public void setFlags(Integer flags) {
        this.flags = flags;
    }

    public List<Integer> getMarketRegistryIds() {
        return marketRegistryIds;
    }

    public void setMarketRegistryIds(List<Integer> marketRegistryIds) {
        this.marketRegistryIds = marketRegistryIds;
    }

    public List<Integer> getGameVarietyIds() {
        return gameVarietyIds;
    }

    public void setGameVarietyIds(List<Integer> gameVarietyIds) {
        this.gameVarietyIds = gameVarietyIds;
    }

    public List<Integer> getGameTypeIds() {
        return gameTypeIds;
    }

    public void setGameTypeIds(List<Integer> gameTypeIds) {
        this.gameTypeIds = gameTypeIds;
    }

    public List<Integer> getGamePeriodNumbers() {
        return gamePeriodNumbers;
    }

    public void setGamePeriodNumbers(List<Integer> gamePeriodNumbers) {
        this.gamePeriodNumbers = gamePeriodNumbers;
    }

    public List<Integer> getBookmakerIds() {
        return bookmakerIds;
    }

    public void setBookmakerIds(List<Integer> bookmakerIds) {
        this.bookmakerIds = bookmakerIds;
    }
}
