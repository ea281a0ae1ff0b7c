/*
 * Stands in for ObjectBox's Query. ObjectBox serves its native library only for x86-64, so the app
 * uses this small pure-Java stand-in on Arm and x86 alike.
 * A built query; find() returns the matching entities ordered by id.
 */
package io.objectbox;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Query<T> {

    private final Box<T> box;
    private final Predicate<Map<Integer, Long>> condition;

    Query(Box<T> box, Predicate<Map<Integer, Long>> condition) {
        this.box = box;
        this.condition = condition;
    }

    public List<T> find() {
        return box.find(condition);
    }
}
