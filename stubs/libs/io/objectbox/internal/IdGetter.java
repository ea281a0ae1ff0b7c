/*
 * Stands in for ObjectBox's IdGetter. ObjectBox serves its native library only for x86-64, so the
 * app uses this small pure-Java stand-in on Arm and x86 alike.
 * Reads the id of an entity object.
 */
package io.objectbox.internal;

public interface IdGetter<T> {
    long getId(T object);
}
