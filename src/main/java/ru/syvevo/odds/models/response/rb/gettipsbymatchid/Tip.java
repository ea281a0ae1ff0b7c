package ru.syvevo.odds.models.response.rb.gettipsbymatchid;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one tip (a forecast post). The list adapters also create an empty one as a
 * placeholder row.
 */
public class Tip {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("uri")
    @Expose
    private String uri;

    @SerializedName("picture")
    @Expose
    private String picture;

    /**
     * Kept as text; RBUtil.getFactorRbFormat shortens a "2,3333" style value.
     */
    @SerializedName("factor")
    @Expose
    private String factor;

    @SerializedName("moderation_status")
    @Expose
    private Integer moderationStatus;

    @SerializedName("source")
    @Expose
    private Source source;

    @SerializedName("author")
    @Expose
    private Author author;

    @SerializedName("vote")
    @Expose
    private Vote vote;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUri() {
        return uri;
    }

    public String getPicture() {
        return picture;
    }

    public String getFactor() {
        return factor;
    }

    public Integer getModerationStatus() {
        return moderationStatus;
    }

    public Source getSource() {
        return source;
    }

    public Author getAuthor() {
        return author;
    }

    /**
     * Where the tip comes from; only its label is shown.
     */
    public static class Source {

        @SerializedName("label")
        @Expose
        private String label;

        public String getLabel() {
            return label;
        }

    }

}
