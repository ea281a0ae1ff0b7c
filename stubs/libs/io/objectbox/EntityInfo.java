/*
 * Stands in for ObjectBox's EntityInfo. ObjectBox serves its native library only for x86-64, so
 * the app uses this small pure-Java stand-in on Arm and x86 alike.
 * The generated *_ classes implement it: what a Box needs to know about one entity type.
 */
package io.objectbox;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public interface EntityInfo<T> {
    Class<T> getEntityClass();

    String getDbName();

    Property<T>[] getAllProperties();

    IdGetter<T> getIdGetter();

    CursorFactory<T> getCursorFactory();
}
