/*
 * Binds a person's role id and team id from JSON and carries the resolved DTPersonRole, which
 * DataProcessing.generateResults sets from the "person.role" dictionary section.
 */
package ru.syvevo.odds.models.response.bcm.teams.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.syvevo.odds.models.response.bcm.teams.data.DTPersonRole;

public class RTRole {

    @SerializedName("role")
    @Expose
    private Integer role;
    /**
     * Has no Gson annotations and stays unset until a role lookup succeeds; a null role id is
     * looked up as 0.
     */
    private DTPersonRole roleData;
    @SerializedName("team")
    @Expose
    private Integer team;

    public Integer getRole() {
        return role;
    }

    public void setRole(Integer role) {
        this.role = role;
    }

    public DTPersonRole getRoleData() {
        return roleData;
    }

    public void setRoleData(DTPersonRole roleData) {
        this.roleData = roleData;
    }

    public Integer getTeam() {
        return team;
    }

    public void setTeam(Integer team) {
        this.team = team;
    }

}
