/*
 * Describes the TeamId entity to ObjectBox: its class, names, entity id and two properties, plus
 * the id getter and cursor factory the store uses to create TeamIdCursor instances. Every Property
 * points back to the shared __INSTANCE.
 */
package ru.syvevo.odds.models.data.objectbox;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class TeamId_ implements EntityInfo<TeamId> {

    /**
     * Must precede the Property fields, whose constructors read it; otherwise they would receive
     * null.
     */
    public final static TeamId_ __INSTANCE = new TeamId_();

    /**
     * After the owner come the ordinal, the property id, the type, the name, the id marker and the
     * database name. Ids 1 and 2 match the TeamId entry in MyObjectBox.
     */
    public static final io.objectbox.Property<TeamId> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final io.objectbox.Property<TeamId> teamId = new io.objectbox.Property<>(__INSTANCE, 1, 2, Integer.class, "teamId");

    @SuppressWarnings("unchecked")
    public static final io.objectbox.Property<TeamId>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            id,
            teamId
    };
    public static final io.objectbox.Property<TeamId> __ID_PROPERTY = id;

    public Class<TeamId> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public Property<TeamId>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<TeamId> getIdProperty() {
        return __ID_PROPERTY;
    }

    static final class TeamIdIdGetter implements IdGetter<TeamId> {
        public long getId(TeamId object) {
            return object.getId();
        }
    }

    public IdGetter<TeamId> getIdGetter() {
        return __ID_GETTER;
    }

    public CursorFactory<TeamId> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    public static final Class<TeamId> __ENTITY_CLASS = TeamId.class;

    public static final String __DB_NAME = "TeamId";

    public static final CursorFactory<TeamId> __CURSOR_FACTORY = new TeamIdCursor.Factory();

    static final TeamIdIdGetter __ID_GETTER = new TeamIdIdGetter();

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
     * Must equal the entity id 7 that MyObjectBox declares for TeamId.
     */
    public static final int __ENTITY_ID = 7;

    public static final String __ENTITY_NAME = "TeamId";

    
}
