/*
 * Writes TeamId objects through an ObjectBox cursor. Its factory builds one per transaction and
 * handle, and put sends the entity's id and nullable teamId to the native collect call, then
 * stores the returned id on the entity.
 */
package ru.syvevo.odds.models.data.objectbox;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class TeamIdCursor extends Cursor<TeamId> {
    static final class Factory implements CursorFactory<TeamId> {
        @Override
        public Cursor<TeamId> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new TeamIdCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final TeamId_.TeamIdIdGetter ID_GETTER = TeamId_.__ID_GETTER;

    private final static int __ID_teamId = TeamId_.teamId.id;

    public TeamIdCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, TeamId_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(TeamId entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(TeamId entity) {
        Integer teamId = entity.getTeamId();
        // A null teamId sends property id 0 and value 0, like the unused slots. Since __ID_teamId
        // is 2, a non-zero __id2 means teamId is non-null, so the ternary never unboxes null.
        int __id2 = teamId != null ? __ID_teamId : 0;

        long __assignedId = collect004000(cursor, entity.getId(), 3, __id2, __id2 != 0 ? teamId : 0, 0, 0, 0, 0, 0, 0);
        // The stored id is passed back in as the existing id on the next put of this object.
        entity.setId(__assignedId);
        return __assignedId;
    }


}
