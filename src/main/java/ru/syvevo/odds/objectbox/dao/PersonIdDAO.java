/*
 * Keeps a set of person ids in an ObjectBox box held in a static field, which init must set before
 * any other call. putPersonId adds a PersonId row only when isContainsPersonId reports no match.
 * removePersonId deletes every row that findPersonId returns.
 */
package ru.syvevo.odds.objectbox.dao;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

import ru.syvevo.odds.models.data.objectbox.PersonId;
import ru.syvevo.odds.models.data.objectbox.PersonId_;

@SuppressWarnings("unused")
public class PersonIdDAO {

    private static Box<PersonId> personIdBox;

    public static void init(Box<PersonId> personIdBox) {
        PersonIdDAO.personIdBox = personIdBox;
    }

    public static boolean putPersonId(Integer id) {
        boolean put = false;

        // Returns true only when the id was not yet stored and a row was written.
        if (!isContainsPersonId(id)) {
            PersonId personId = new PersonId();
            personId.setPersonId(id);
            personIdBox.put(personId);

            put = true;
        }

        return put;
    }

    /**
     * A null id returns false without running a query.
     */
    public static boolean isContainsPersonId(Integer id) {
        if (id == null) return false;

        List<PersonId> list = personIdBox
                .query()
                .equal(PersonId_.personId, id)
                .build()
                .find();

        return !list.isEmpty();
    }

    public static List<PersonId> findPersonId(Integer id) {
        return personIdBox
                .query()
                .equal(PersonId_.personId, id)
                .build()
                .find();
    }

    /**
     * Reads all rows and unwraps each one into its person id.
     */
    public static List<Integer> getAllPersonId() {
        List<PersonId> personIdBoxAll = personIdBox.getAll();
        List<Integer> personIds = new ArrayList<>(0);

        for (PersonId personId : personIdBoxAll) {
            personIds.add(personId.getPersonId());
        }

        return personIds;
    }

    public static void removePersonId(Integer personId) {
        List<PersonId> personIds = findPersonId(personId);
        personIdBox.remove(personIds);
    }

}
