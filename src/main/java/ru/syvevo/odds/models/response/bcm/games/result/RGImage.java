/*
 * Holds one image entry: a numeric size and a path read from the JSON keys "size" and "path", plus
 * a size code and a size title that carry no JSON annotation.
 */
package ru.syvevo.odds.models.response.bcm.games.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RGImage {

    private String imageSizeCode;
    private String imageSizeTitle;

    @SerializedName("size")
    @Expose
    private Integer size;
    @SerializedName("path")
    @Expose
    private String path;

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public String getImageSizeTitle() {
        return imageSizeTitle;
    }

    public void setImageSizeTitle(String imageSizeTitle) {
        this.imageSizeTitle = imageSizeTitle;
    }

    public String getImageSizeCode() {
        return imageSizeCode;
    }

    public void setImageSizeCode(String imageSizeCode) {
        this.imageSizeCode = imageSizeCode;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

}
