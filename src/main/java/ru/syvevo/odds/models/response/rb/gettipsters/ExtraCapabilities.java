/*
 * Wraps a single Boolean read from rb_member, the same key Capabilities also maps; a missing key
 * leaves it null rather than false.
 */
package ru.syvevo.odds.models.response.rb.gettipsters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExtraCapabilities {

    @Expose
    @SerializedName("rb_member")
    private Boolean rbMember;

    /**
     * 
     * @return
     *     The rb_member
     */
    public Boolean getRbMember() {
        return rbMember;
    }

    /**
     * 
     * @param rbMember
     *     The rb_member
     */
    public void setRbMember(Boolean rbMember) {
        this.rbMember = rbMember;
    }

}
