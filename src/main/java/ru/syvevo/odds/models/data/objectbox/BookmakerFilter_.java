/*
 * Describes the BookmakerFilter entity to ObjectBox: its class, names, entity id and two
 * properties, plus the id getter and the cursor factory the store uses to read ids and create
 * BookmakerFilterCursor instances. One shared instance is exposed as __INSTANCE, and each Property
 * refers back to it.
 */
package ru.syvevo.odds.models.data.objectbox;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class BookmakerFilter_ implements EntityInfo<BookmakerFilter> {

    /**
     * Declared before the properties because their constructors read __INSTANCE; placed below
     * them, the properties would receive null.
     */
    public final static BookmakerFilter_ __INSTANCE = new BookmakerFilter_();

    /**
     * After the owner, the arguments are the ordinal, the property id, the Java type, the name,
     * the id marker and the database name. Property ids 1 and 2 match those given for
     * BookmakerFilter in MyObjectBox, and the ordinals 0 and 1 follow the order of
     * __ALL_PROPERTIES.
     */
    public static final io.objectbox.Property<BookmakerFilter> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final io.objectbox.Property<BookmakerFilter> bookmakerId = new io.objectbox.Property<>(__INSTANCE, 1, 2, Integer.class, "bookmakerId");

    @SuppressWarnings("unchecked")
    public static final io.objectbox.Property<BookmakerFilter>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            id,
            bookmakerId
    };
    public static final io.objectbox.Property<BookmakerFilter> __ID_PROPERTY = id;

    public Class<BookmakerFilter> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public Property<BookmakerFilter>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<BookmakerFilter> getIdProperty() {
        return __ID_PROPERTY;
    }

    static final class BookmakerFilterIdGetter implements IdGetter<BookmakerFilter> {
        public long getId(BookmakerFilter object) {
            return object.getId();
        }
    }

    public IdGetter<BookmakerFilter> getIdGetter() {
        return __ID_GETTER;
    }

    public CursorFactory<BookmakerFilter> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    public static final Class<BookmakerFilter> __ENTITY_CLASS = BookmakerFilter.class;

    public static final String __DB_NAME = "BookmakerFilter";

    /**
     * The factory is the cursor's nested class, and the store reaches it through getCursorFactory.
     */
    public static final CursorFactory<BookmakerFilter> __CURSOR_FACTORY = new BookmakerFilterCursor.Factory();

    static final BookmakerFilterIdGetter __ID_GETTER = new BookmakerFilterIdGetter();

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
     * Must equal the entity id 5 that MyObjectBox declares for BookmakerFilter.
     */
    public static final int __ENTITY_ID = 5;

    public static final String __ENTITY_NAME = "BookmakerFilter";

    
}
