package ru.syvevo.odds.models.response.rb.gettipsbymatchid;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the tips of one match. The list stays null when the key is absent.
 */
public class TipsManager {

    @SerializedName("list")
    @Expose
    private List<Tip> list = null;

    public List<Tip> getList() {
        return list;
    }

}
