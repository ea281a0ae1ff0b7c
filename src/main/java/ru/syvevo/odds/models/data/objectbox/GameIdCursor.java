/*
 * Writes GameId objects through an ObjectBox cursor. Its factory creates one per transaction and
 * handle, and put passes the entity's id and nullable gameId to the native collect call, then
 * stores the returned id on the entity.
 */
package ru.syvevo.odds.models.data.objectbox;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class GameIdCursor extends Cursor<GameId> {
    static final class Factory implements CursorFactory<GameId> {
        @Override
        public Cursor<GameId> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new GameIdCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final GameId_.GameIdIdGetter ID_GETTER = GameId_.__ID_GETTER;

    private final static int __ID_gameId = GameId_.gameId.id;

    public GameIdCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, GameId_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(GameId entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(GameId entity) {
        Integer gameId = entity.getGameId();
        // A null gameId sends property id 0 and value 0, matching the unused slots. Since
        // __ID_gameId is 2, a non-zero __id2 means gameId is non-null, so the ternary never
        // unboxes null.
        int __id2 = gameId != null ? __ID_gameId : 0;

        long __assignedId = collect004000(cursor, entity.getId(), 3, __id2, __id2 != 0 ? gameId : 0, 0, 0, 0, 0, 0, 0);
        // The stored id is passed back in as the existing id on the next put of the same object.
        entity.setId(__assignedId);
        return __assignedId;
    }


}
