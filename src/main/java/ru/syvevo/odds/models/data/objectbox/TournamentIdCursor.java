/*
 * Writes TournamentId objects through an ObjectBox cursor. The nested factory creates one per
 * transaction and handle, and put passes the entity's id and nullable tournamentId to the native
 * collect call, then stores the returned id on the entity.
 */
package ru.syvevo.odds.models.data.objectbox;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class TournamentIdCursor extends Cursor<TournamentId> {
    static final class Factory implements CursorFactory<TournamentId> {
        @Override
        public Cursor<TournamentId> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new TournamentIdCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final TournamentId_.TournamentIdIdGetter ID_GETTER = TournamentId_.__ID_GETTER;

    private final static int __ID_tournamentId = TournamentId_.tournamentId.id;

    public TournamentIdCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, TournamentId_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(TournamentId entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(TournamentId entity) {
        Integer tournamentId = entity.getTournamentId();
        // A null tournamentId sends property id 0 and value 0, matching the unused trailing slots.
        // Because __ID_tournamentId is 2, a non-zero __id2 means the value is non-null, so the
        // ternary never unboxes null.
        int __id2 = tournamentId != null ? __ID_tournamentId : 0;

        long __assignedId = collect004000(cursor, entity.getId(), 3, __id2, __id2 != 0 ? tournamentId : 0, 0, 0, 0, 0, 0, 0);
        // Writing the id back lets the caller read the assigned id, and a later put passes it in
        // as the existing id.
        entity.setId(__assignedId);
        return __assignedId;
    }


}
