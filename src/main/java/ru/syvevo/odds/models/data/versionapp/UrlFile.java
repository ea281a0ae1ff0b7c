package ru.syvevo.odds.models.data.versionapp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Where the new app file lies: base (a url ending in "/") plus path give the download, full is the
 * same url whole, for the browser and the clipboard.
 */
public class UrlFile {

    @SerializedName("base")
    @Expose
    private String base;
    @SerializedName("path")
    @Expose
    private String path;
    @SerializedName("full")
    @Expose
    private String full;

    public String getBase() {
        return base;
    }

    public String getPath() {
        return path;
    }

    public String getFull() {
        return full;
    }

}
