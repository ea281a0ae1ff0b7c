/*
 * ObjectBox entity holding one person id per row; id is the box key, assigned by ObjectBox on put
 * when it is 0.
 */
package ru.syvevo.odds.models.data.objectbox;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class PersonId {

    @Id
    private long id;

    private Integer personId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Integer getPersonId() {
        return personId;
    }

    public void setPersonId(Integer personId) {
        this.personId = personId;
    }
}
