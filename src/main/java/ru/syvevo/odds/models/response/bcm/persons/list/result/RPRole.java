/*
 * Pairs a role id with a team id read from JSON by Gson, plus roleData, which DataProcessing fills
 * by looking the role id up in the person.role dictionary; ResultPerson.getRolesTitle reads
 * roleData.
 */
package ru.syvevo.odds.models.response.bcm.persons.list.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.syvevo.odds.models.response.bcm.persons.list.data.DPRole;

public class RPRole {

    @SerializedName("role")
    @Expose
    private Integer role;
    @SerializedName("team")
    @Expose
    private Integer team;

    private DPRole roleData;

    public Integer getRole() {
        return role;
    }

    public void setRole(Integer role) {
        this.role = role;
    }

    public void setRoleData(DPRole roleData) {
        this.roleData = roleData;
    }

    public DPRole getRoleData(){
        return roleData;
    }

    public Integer getTeam() {
        return team;
    }

    public void setTeam(Integer team) {
        this.team = team;
    }

}
