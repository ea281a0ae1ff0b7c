/*
 * ObjectBox entity, one game id per row; an id of 0 tells ObjectBox to assign a new key on put.
 */
package ru.syvevo.odds.models.data.objectbox;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class GameId {

    @Id
    private long id;

    private Integer gameId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Integer getGameId() {
        return gameId;
    }

    public void setGameId(Integer gameId) {
        this.gameId = gameId;
    }
}
