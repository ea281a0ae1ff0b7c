/*
 * Stands in for ObjectBox's QueryBuilder. ObjectBox serves its native library only for x86-64, so
 * the app uses this small pure-Java stand-in on Arm and x86 alike.
 * Collects conditions on a property's stored value; all of them must hold. A property whose value
 * was null (not stored) matches none.
 */
package io.objectbox;

import java.util.Map;
import java.util.function.Predicate;

public class QueryBuilder<T> {

    private final Box<T> box;
    private Predicate<Map<Integer, Long>> condition = row -> true;

    QueryBuilder(Box<T> box) {
        this.box = box;
    }

    public QueryBuilder<T> equal(Property<T> property, long value) {
        condition = condition.and(row -> Long.valueOf(value).equals(row.get(property.id)));
        return this;
    }

    public QueryBuilder<T> in(Property<T> property, int[] values) {
        condition = condition.and(row -> {
            Long stored = row.get(property.id);
            if (stored != null) {
                for (int value : values) {
                    if (value == stored) {
                        return true;
                    }
                }
            }
            return false;
        });
        return this;
    }

    public Query<T> build() {
        return new Query<>(box, condition);
    }
}
