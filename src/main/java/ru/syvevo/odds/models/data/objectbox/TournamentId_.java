/*
 * Describes the TournamentId entity to ObjectBox: its class, names, entity id and two properties,
 * along with the id getter and cursor factory the store uses to create TournamentIdCursor
 * instances. One shared __INSTANCE is referenced by every Property.
 */
package ru.syvevo.odds.models.data.objectbox;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class TournamentId_ implements EntityInfo<TournamentId> {

    /**
     * Declared first because the Property constructors below read it; moved after them, they would
     * get null.
     */
    public final static TournamentId_ __INSTANCE = new TournamentId_();

    /**
     * After the owner come the ordinal, the property id, the type, the name, the id marker and the
     * database name. Ids 1 and 2 match the TournamentId entry in MyObjectBox, and the ordinals
     * follow the order of __ALL_PROPERTIES.
     */
    public static final io.objectbox.Property<TournamentId> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final io.objectbox.Property<TournamentId> tournamentId = new io.objectbox.Property<>(__INSTANCE, 1, 2, Integer.class, "tournamentId");

    @SuppressWarnings("unchecked")
    public static final io.objectbox.Property<TournamentId>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            id,
            tournamentId
    };
    public static final io.objectbox.Property<TournamentId> __ID_PROPERTY = id;

    public Class<TournamentId> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public Property<TournamentId>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<TournamentId> getIdProperty() {
        return __ID_PROPERTY;
    }

    static final class TournamentIdIdGetter implements IdGetter<TournamentId> {
        public long getId(TournamentId object) {
            return object.getId();
        }
    }

    public IdGetter<TournamentId> getIdGetter() {
        return __ID_GETTER;
    }

    public CursorFactory<TournamentId> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    public static final Class<TournamentId> __ENTITY_CLASS = TournamentId.class;

    public static final String __DB_NAME = "TournamentId";

    public static final CursorFactory<TournamentId> __CURSOR_FACTORY = new TournamentIdCursor.Factory();

    static final TournamentIdIdGetter __ID_GETTER = new TournamentIdIdGetter();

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
     * Must equal the entity id 10 that MyObjectBox declares for TournamentId, which is also the
     * highest id passed to lastEntityId.
     */
    public static final int __ENTITY_ID = 10;

    public static final String __ENTITY_NAME = "TournamentId";

    
}
