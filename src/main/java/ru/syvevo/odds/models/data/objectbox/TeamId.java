/*
 * ObjectBox entity, one team id per row; ObjectBox assigns the long id key on put while it is 0.
 */
package ru.syvevo.odds.models.data.objectbox;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class TeamId {

    @Id
    private long id;

    private Integer teamId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Integer getTeamId() {
        return teamId;
    }

    public void setTeamId(Integer teamId) {
        this.teamId = teamId;
    }
}
