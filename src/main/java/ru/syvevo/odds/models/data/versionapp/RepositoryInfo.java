/*
 * Describes one release entry as Gson reads it from or writes it to JSON, covering the repository
 * name, numeric version code, version name, output file, availability, file location and release
 * notes. Each field carries @SerializedName and @Expose, so the mapping still works when Gson only
 * includes exposed fields.
 */
package ru.syvevo.odds.models.data.versionapp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RepositoryInfo {

    /**
     * The JSON keys match the field names exactly, so renaming a Java field leaves the JSON key
     * unchanged as long as its annotation is kept.
     */
    @SerializedName("nameRepository")
    @Expose
    private String nameRepository;
    /**
     * Integer rather than int, so a missing key leaves null here instead of 0.
     */
    @SerializedName("versionCode")
    @Expose
    private Integer versionCode;
    @SerializedName("versionName")
    @Expose
    private String versionName;
    @SerializedName("outputFile")
    @Expose
    private String outputFile;
    /**
     * Kept as text; no conversion to a boolean happens here, so callers must read the string
     * themselves.
     */
    @SerializedName("available")
    @Expose
    private String available;
    /**
     * A nested JSON object that Gson maps into a UrlFile instance; it stays null when the key is
     * absent.
     */
    @SerializedName("urlFile")
    @Expose
    private UrlFile urlFile;
    @SerializedName("whatsNew")
    @Expose
    private String whatsNew;

    public String getNameRepository() {
        return nameRepository;
    }

    public void setNameRepository(String nameRepository) {
        this.nameRepository = nameRepository;
    }

    public Integer getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getOutputFile() {
        return outputFile;
    }

    public void setOutputFile(String outputFile) {
        this.outputFile = outputFile;
    }

    public String getAvailable() {
        return available;
    }

    public void setAvailable(String available) {
        this.available = available;
    }

    public UrlFile getUrlFile() {
        return urlFile;
    }

    public void setUrlFile(UrlFile urlFile) {
        this.urlFile = urlFile;
    }

    public String getWhatsNew() {
        return whatsNew;
    }

    public void setWhatsNew(String whatsNew) {
        this.whatsNew = whatsNew;
    }

}
