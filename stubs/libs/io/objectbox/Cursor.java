/*
 * Stands in for ObjectBox's Cursor. ObjectBox serves its native library only for x86-64, so the
 * app uses this small pure-Java stand-in on Arm and x86 alike.
 * The generated *Cursor classes extend it; their put() hands the entity's values to collect004000,
 * which writes them as one row (property id -> value) into the store's table for the entity.
 */
package io.objectbox;

import java.util.HashMap;
import java.util.Map;

public abstract class Cursor<T> {

    protected final long cursor;
    private final EntityInfo<T> entityInfo;
    private final BoxStore boxStore;

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.cursor = cursor;
        this.entityInfo = entityInfo;
        this.boxStore = boxStore;
    }

    public abstract long getId(T entity);

    public abstract long put(T entity);

    /**
     * Stores the row with id keyId, or, when keyId is 0, under the next id of the table (1, 2, ...)
     * and returns the id used. Each pair is a property id and its value; property id 0 means the
     * pair is unused (a null value). The generated cursors send the whole row in one call (flags 3:
     * first and last part), so the handle and flags are not needed here.
     */
    protected long collect004000(long cursor, long keyId, int flags,
                                 int idLong1, long valueLong1, int idLong2, long valueLong2,
                                 int idLong3, long valueLong3, int idLong4, long valueLong4) {
        BoxStore.Table table = boxStore.table(entityInfo);
        long id = keyId != 0 ? keyId : table.lastId + 1;
        table.lastId = Math.max(table.lastId, id);

        Map<Integer, Long> row = new HashMap<>();
        int[] ids = {idLong1, idLong2, idLong3, idLong4};
        long[] values = {valueLong1, valueLong2, valueLong3, valueLong4};
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] != 0) {
                row.put(ids[i], values[i]);
            }
        }
        table.rows.put(id, row);
        return id;
    }
}
