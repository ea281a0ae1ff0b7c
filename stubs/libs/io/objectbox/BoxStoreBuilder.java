/*
 * Stands in for ObjectBox's BoxStoreBuilder. ObjectBox serves its native library only for x86-64,
 * so the app uses this small pure-Java stand-in on Arm and x86 alike.
 * Collects the entity types and the app's files dir; build() opens the store file
 * <files dir>/objectbox/objectbox/data.json.
 */
package io.objectbox;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BoxStoreBuilder {

    private final byte[] model;
    private final List<EntityInfo<?>> entities = new ArrayList<>();
    private File directory;

    public BoxStoreBuilder(byte[] model) {
        this.model = model;
    }

    public void entity(EntityInfo<?> entityInfo) {
        entities.add(entityInfo);
    }

    public BoxStoreBuilder androidContext(Context context) {
        directory = new File(new File(context.getFilesDir(), "objectbox"), "objectbox");
        return this;
    }

    public BoxStore build() {
        directory.mkdirs();
        return new BoxStore(new File(directory, "data.json"), entities);
    }
}
