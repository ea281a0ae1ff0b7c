package ru.syvevo.odds.models.response.bcm.seasons;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.syvevo.odds.models.response.bcm.general.Dictionary;
import ru.syvevo.odds.models.response.bcm.seasons.data.SeasonData;

/**
 * One section of the response's "dictionary" list: its title (for example "country" or
 * "image.size") and its entries, looked up by id.
 */
public class DictionarySeason implements Dictionary {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("data")
    @Expose
    private List<SeasonData> data = null;

    public String getTitle() {
        return title;
    }

    public List<SeasonData> getData() {
        return data;
    }

}
