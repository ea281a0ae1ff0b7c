/*
 * Stands in for ObjectBox's BoxStore. ObjectBox serves its native library only for x86-64, so the
 * app uses this small pure-Java stand-in on Arm and x86 alike.
 * Holds one table per entity type in memory (rows by id, each row property id -> value, plus the
 * last id given out) and writes them all as JSON to its file after every change; the file is read
 * back when the store opens.
 */
package io.objectbox;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class BoxStore {

    static class Table {
        long lastId;
        TreeMap<Long, Map<Integer, Long>> rows = new TreeMap<>();
    }

    private final Gson gson = new Gson();
    private final File file;
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();
    private Map<String, Table> tables = new HashMap<>();

    BoxStore(File file, List<EntityInfo<?>> entities) {
        this.file = file;
        if (file.exists()) {
            try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                tables = gson.fromJson(reader, new TypeToken<HashMap<String, Table>>() { }.getType());
            } catch (IOException e) {
                throw new RuntimeException("Cannot read " + file, e);
            }
        }
        for (EntityInfo<?> entityInfo : entities) {
            addBox(entityInfo);
        }
    }

    private <T> void addBox(EntityInfo<T> entityInfo) {
        boxes.put(entityInfo.getEntityClass(), new Box<>(this, entityInfo));
    }

    @SuppressWarnings("unchecked")
    public <T> Box<T> boxFor(Class<T> entityClass) {
        return (Box<T>) boxes.get(entityClass);
    }

    Table table(EntityInfo<?> entityInfo) {
        return tables.computeIfAbsent(entityInfo.getDbName(), name -> new Table());
    }

    void save() {
        try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            gson.toJson(tables, writer);
        } catch (IOException e) {
            throw new RuntimeException("Cannot write " + file, e);
        }
    }
}
