/*
 * Describes the PersonId entity to ObjectBox: its class, names, entity id and two properties, plus
 * the id getter and cursor factory the store uses to make PersonIdCursor instances. Every Property
 * refers back to the one shared __INSTANCE.
 */
package ru.syvevo.odds.models.data.objectbox;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class PersonId_ implements EntityInfo<PersonId> {

    /**
     * Declared before the properties, whose constructors read it; placed below them, they would
     * get null.
     */
    public final static PersonId_ __INSTANCE = new PersonId_();

    /**
     * After the owner come the ordinal, the property id, the type, the name, the id marker and the
     * database name. Ids 1 and 2 match the PersonId entry in MyObjectBox.
     */
    public static final io.objectbox.Property<PersonId> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final io.objectbox.Property<PersonId> personId = new io.objectbox.Property<>(__INSTANCE, 1, 2, Integer.class, "personId");

    @SuppressWarnings("unchecked")
    public static final io.objectbox.Property<PersonId>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            id,
            personId
    };
    public static final io.objectbox.Property<PersonId> __ID_PROPERTY = id;

    public Class<PersonId> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public Property<PersonId>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<PersonId> getIdProperty() {
        return __ID_PROPERTY;
    }

    static final class PersonIdIdGetter implements IdGetter<PersonId> {
        public long getId(PersonId object) {
            return object.getId();
        }
    }

    public IdGetter<PersonId> getIdGetter() {
        return __ID_GETTER;
    }

    public CursorFactory<PersonId> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    public static final Class<PersonId> __ENTITY_CLASS = PersonId.class;

    public static final String __DB_NAME = "PersonId";

    public static final CursorFactory<PersonId> __CURSOR_FACTORY = new PersonIdCursor.Factory();

    static final PersonIdIdGetter __ID_GETTER = new PersonIdIdGetter();

    public String getDbName() {
        return __DB_NAME;
    }

    public String getEntityName() {
        return __ENTITY_NAME;
    }

    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Must equal the entity id 8 that MyObjectBox declares for PersonId.
     */
    public static final int __ENTITY_ID = 8;

    public static final String __ENTITY_NAME = "PersonId";

    
}
