/*
 * Holds one parsed advert reply: a status with optional error text, an integer show flag and a
 * nested Data record that names a target by id, type, entity, sport id, url, title and path. Gson
 * fills the fields from JSON, and getData patches one league entry in place before handing Data
 * back.
 */
package ru.syvevo.odds.models.response.oddssiteapi.advert;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdvertResponse {

    public static final String STATUS_OK = "ok";

    public static final String STATUS_ERROR = "error";
    public static final int SHOW_NOT = 0;
    public static final int SHOW_YES = 1;
    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("error")
    private String error;

    @Expose
    @SerializedName("show")
    private Integer show;

    @Expose
    @SerializedName("data")
    private Data data;

    public String getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public void setShow(Integer show) {
        this.show = show;
    }

    public Integer getShow() {
        // A missing show key yields 0, the same value as SHOW_NOT, so callers can compare the
        // result with the constants without a null check.
        return show == null ? 0 : show;
    }

    public Data getData() {
        // League 38 is shown as the football European Championship 2021
        if(data != null) {
            // The id null check has to come first because == 38 unboxes the Integer. A match edits
            // the stored Data object itself, so the override persists and later calls find it
            // already applied.
            if (data.id != null && data.id == 38 && Data.ENTITY_LEAGUE.equals(data.entity)) {
                data.sportId = 1;
                data.title = "Чемпионат Европы 2021";
            }
        }

        return data;
    }

    public static class Data {

        public static final String TYPE_EXTERNAL = "external";
        public static final String TYPE_INNER = "inner";

        public static final String ENTITY_LEAGUE = "league";
        public static final String ENTITY_SPORT = "sport";

        public static final String ENTITY_EVENT = "event";
        @Expose
        @SerializedName("id")
        public Integer id;

        @Expose
        @SerializedName("type")
        public String type;

        @Expose
        @SerializedName("entity")
        public String entity;

        @Expose
        @SerializedName("sport_id")
        public Integer sportId;

        @Expose
        @SerializedName("url")
        public String url;

        @Expose
        @SerializedName("title")
        public String title;

        @Expose
        @SerializedName("path")
        public String path;

    }

}
