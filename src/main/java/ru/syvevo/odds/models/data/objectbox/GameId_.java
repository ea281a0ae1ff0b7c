/*
 * Describes the GameId entity to ObjectBox: its class, names, entity id and two properties, along
 * with the id getter and cursor factory the store uses for GameIdCursor. One shared instance,
 * __INSTANCE, is referenced by every Property.
 */
package ru.syvevo.odds.models.data.objectbox;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class GameId_ implements EntityInfo<GameId> {

    /**
     * Must come before the Property fields, whose constructors read it; otherwise they would see
     * null.
     */
    public final static GameId_ __INSTANCE = new GameId_();

    /**
     * After the owner come the ordinal, the property id, the type, the name, the id marker and the
     * database name. Ids 1 and 2 match the GameId entry in MyObjectBox.
     */
    public static final io.objectbox.Property<GameId> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final io.objectbox.Property<GameId> gameId = new io.objectbox.Property<>(__INSTANCE, 1, 2, Integer.class, "gameId");

    @SuppressWarnings("unchecked")
    public static final io.objectbox.Property<GameId>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            id,
            gameId
    };
    public static final io.objectbox.Property<GameId> __ID_PROPERTY = id;

    public Class<GameId> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public Property<GameId>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<GameId> getIdProperty() {
        return __ID_PROPERTY;
    }

    static final class GameIdIdGetter implements IdGetter<GameId> {
        public long getId(GameId object) {
            return object.getId();
        }
    }

    public IdGetter<GameId> getIdGetter() {
        return __ID_GETTER;
    }

    public CursorFactory<GameId> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    public static final Class<GameId> __ENTITY_CLASS = GameId.class;

    public static final String __DB_NAME = "GameId";

    public static final CursorFactory<GameId> __CURSOR_FACTORY = new GameIdCursor.Factory();

    static final GameIdIdGetter __ID_GETTER = new GameIdIdGetter();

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
     * Must equal the entity id 9 that MyObjectBox declares for GameId.
     */
    public static final int __ENTITY_ID = 9;

    public static final String __ENTITY_NAME = "GameId";

    
}
