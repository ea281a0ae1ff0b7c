/*
 * Writes PersonId objects through an ObjectBox cursor. Its factory builds one per transaction and
 * handle, and put passes the entity's id and nullable personId to the native collect call, then
 * stores the returned id on the entity.
 */
package ru.syvevo.odds.models.data.objectbox;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class PersonIdCursor extends Cursor<PersonId> {
    static final class Factory implements CursorFactory<PersonId> {
        @Override
        public Cursor<PersonId> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new PersonIdCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final PersonId_.PersonIdIdGetter ID_GETTER = PersonId_.__ID_GETTER;

    private final static int __ID_personId = PersonId_.personId.id;

    public PersonIdCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, PersonId_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(PersonId entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(PersonId entity) {
        Integer personId = entity.getPersonId();
        // A null personId sends property id 0 and value 0, like the unused slots. Because
        // __ID_personId is 2, a non-zero __id2 means personId is non-null, so the ternary never
        // unboxes null.
        int __id2 = personId != null ? __ID_personId : 0;

        long __assignedId = collect004000(cursor, entity.getId(), 3, __id2, __id2 != 0 ? personId : 0, 0, 0, 0, 0, 0, 0);
        // The stored id becomes the existing id on the next put of this object.
        entity.setId(__assignedId);
        return __assignedId;
    }


}
