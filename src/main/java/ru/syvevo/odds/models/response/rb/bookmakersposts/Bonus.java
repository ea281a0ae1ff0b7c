package ru.syvevo.odds.models.response.rb.bookmakersposts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A bookmaker's welcome bonus. The size is kept as text, so a number or a string both read.
 */
public class Bonus {

    @SerializedName("size")
    @Expose
    private String size;

    @SerializedName("currency")
    @Expose
    private String currency;

    public String getSize() {
        return size;
    }

    public String getCurrency() {
        return currency;
    }

}
