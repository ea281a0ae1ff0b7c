/*
 * Stands in for ObjectBox's Property. ObjectBox serves its native library only for x86-64, so the
 * app uses this small pure-Java stand-in on Arm and x86 alike.
 * One field of an entity: its property id (the key a cursor writes it under), Java type and name.
 */
package io.objectbox;

public class Property<T> {

    public final int id;
    final Class<?> type;
    final String name;
    final boolean isId;

    public Property(EntityInfo<T> entity, int ordinal, int id, Class<?> type, String name) {
        this(entity, ordinal, id, type, name, false, name);
    }

    public Property(EntityInfo<T> entity, int ordinal, int id, Class<?> type, String name, boolean isId, String dbName) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.isId = isId;
    }
}
