/*
 * Gson model pairing an integer id with a url string; it has only getters, and a key missing from
 * the reply leaves its field null.
 */
package ru.syvevo.odds.models.response.oddssiteapi.bookmaker;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookmakerUrl {

    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("url")
    private String url;

    public Integer getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

}
