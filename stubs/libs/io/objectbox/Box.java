/*
 * Stands in for ObjectBox's Box. ObjectBox serves its native library only for x86-64, so the app
 * uses this small pure-Java stand-in on Arm and x86 alike.
 * Puts entities through their generated cursor and reads rows back into new entity objects
 * (no-arg constructor, fields set by property name). Calls are serialised on the store.
 */
package io.objectbox;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Box<T> {

    private final BoxStore store;
    private final EntityInfo<T> entityInfo;

    Box(BoxStore store, EntityInfo<T> entityInfo) {
        this.store = store;
        this.entityInfo = entityInfo;
    }

    /** Returns the entity's id; an id of 0 is replaced by the next free one (set on the entity). */
    public long put(T entity) {
        synchronized (store) {
            Transaction tx = new Transaction(store);
            long id = entityInfo.getCursorFactory().createCursor(tx, 0, store).put(entity);
            tx.commit();
            return id;
        }
    }

    /** All stored entities, ordered by id. */
    public List<T> getAll() {
        return find(row -> true);
    }

    public void remove(Collection<T> entities) {
        synchronized (store) {
            BoxStore.Table table = store.table(entityInfo);
            for (T entity : entities) {
                table.rows.remove(entityInfo.getIdGetter().getId(entity));
            }
            store.save();
        }
    }

    public void removeAll() {
        synchronized (store) {
            store.table(entityInfo).rows.clear();
            store.save();
        }
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }

    List<T> find(Predicate<Map<Integer, Long>> condition) {
        synchronized (store) {
            List<T> result = new ArrayList<>();
            for (Map.Entry<Long, Map<Integer, Long>> row : store.table(entityInfo).rows.entrySet()) {
                if (condition.test(row.getValue())) {
                    result.add(read(row.getKey(), row.getValue()));
                }
            }
            return result;
        }
    }

    private T read(long id, Map<Integer, Long> row) {
        try {
            T entity = entityInfo.getEntityClass().getDeclaredConstructor().newInstance();
            for (Property<T> property : entityInfo.getAllProperties()) {
                Field field = entityInfo.getEntityClass().getDeclaredField(property.name);
                field.setAccessible(true);
                Long value = property.isId ? Long.valueOf(id) : row.get(property.id);
                if (value == null) {
                    continue;
                }
                if (property.type == Integer.class || property.type == int.class) {
                    field.set(entity, value.intValue());
                } else {
                    field.set(entity, value);
                }
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot read " + entityInfo.getDbName() + " " + id, e);
        }
    }
}
