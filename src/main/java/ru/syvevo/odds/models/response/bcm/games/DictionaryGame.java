package ru.syvevo.odds.models.response.bcm.games;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.syvevo.odds.models.response.bcm.games.data.GameData;
import ru.syvevo.odds.models.response.bcm.general.Dictionary;

/**
 * One section of the response's "dictionary" list: its title (for example "country" or
 * "image.size") and its entries, looked up by id.
 */
public class DictionaryGame implements Dictionary {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("data")
    @Expose
    private List<GameData> data = null;

    public String getTitle() {
        return title;
    }

    public List<GameData> getData() {
        return data;
    }

}
