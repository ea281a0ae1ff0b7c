package ru.syvevo.odds.models.response.bcm.teams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Getter;
import ru.syvevo.odds.models.response.bcm.general.Dictionary;
import ru.syvevo.odds.models.response.bcm.teams.data.TeamData;

/**
 * One section of the response's "dictionary" list: its title (for example "country" or
 * "image.size") and its entries, looked up by id.
 */
@Getter
public class DictionaryTeam implements Dictionary {

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("data")
    @Expose
    private List<TeamData> data = null;

}
