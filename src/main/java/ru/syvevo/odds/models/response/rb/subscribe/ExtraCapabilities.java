/*
 * Holds one nullable Boolean that Gson reads from the subscriber key; when the key is absent,
 * getSubscriber returns null and unboxing it to boolean would throw.
 */
package ru.syvevo.odds.models.response.rb.subscribe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExtraCapabilities {

    @SerializedName("subscriber")
    @Expose
    private Boolean subscriber;

    public Boolean getSubscriber() {
        return subscriber;
    }

    public void setSubscriber(Boolean subscriber) {
        this.subscriber = subscriber;
    }

}
