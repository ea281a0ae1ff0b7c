/*
 * Stands in for ObjectBox's CursorFactory. ObjectBox serves its native library only for x86-64,
 * so the app uses this small pure-Java stand-in on Arm and x86 alike.
 * Makes the generated cursor that writes one entity type.
 */
package io.objectbox.internal;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public interface CursorFactory<T> {
    Cursor<T> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities);
}
