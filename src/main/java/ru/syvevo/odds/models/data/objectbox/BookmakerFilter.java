/*
 * ObjectBox entity storing one bookmaker id per row; id is the box key, which ObjectBox assigns on
 * put while it is 0.
 */
package ru.syvevo.odds.models.data.objectbox;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class BookmakerFilter {

    @Id
    private long id;

    private Integer bookmakerId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Integer getBookmakerId() {
        return bookmakerId;
    }

    public void setBookmakerId(Integer bookmakerId) {
        this.bookmakerId = bookmakerId;
    }
}
