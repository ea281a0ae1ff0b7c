/*
 * Writes BookmakerFilter objects through an ObjectBox cursor. The nested factory makes one cursor
 * per transaction and handle, and put sends the entity's id and its single nullable Integer field
 * to the native collect call, then stores the returned id on the entity.
 */
package ru.syvevo.odds.models.data.objectbox;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class BookmakerFilterCursor extends Cursor<BookmakerFilter> {
    static final class Factory implements CursorFactory<BookmakerFilter> {
        @Override
        public Cursor<BookmakerFilter> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new BookmakerFilterCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final BookmakerFilter_.BookmakerFilterIdGetter ID_GETTER = BookmakerFilter_.__ID_GETTER;

    /**
     * Property id of bookmakerId taken from BookmakerFilter_, which is 2 and so never 0.
     */
    private final static int __ID_bookmakerId = BookmakerFilter_.bookmakerId.id;

    public BookmakerFilterCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BookmakerFilter_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(BookmakerFilter entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(BookmakerFilter entity) {
        Integer bookmakerId = entity.getBookmakerId();
        // A null bookmakerId sends property id 0 and value 0, like the unused trailing slots.
        // Because the property id is 2, a non-zero __id2 means bookmakerId is non-null, so the
        // ternary below never unboxes null.
        int __id2 = bookmakerId != null ? __ID_bookmakerId : 0;

        long __assignedId = collect004000(cursor, entity.getId(), 3, __id2, __id2 != 0 ? bookmakerId : 0, 0, 0, 0, 0, 0, 0);
        // Writing the assigned id back lets the caller read it from the entity, and a later put
        // passes it in as the existing id.
        entity.setId(__assignedId);
        return __assignedId;
    }


}
