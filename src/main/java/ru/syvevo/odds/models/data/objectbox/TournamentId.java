/*
 * ObjectBox entity storing one tournament id per row; the long id is the box key, which ObjectBox
 * assigns on put while it is 0.
 */
package ru.syvevo.odds.models.data.objectbox;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class TournamentId {

    @Id
    private long id;

    private Integer tournamentId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Integer getTournamentId() {
        return tournamentId;
    }

    public void setTournamentId(Integer tournamentId) {
        this.tournamentId = tournamentId;
    }
}
