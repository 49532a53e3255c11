// Stand-in for io.realm:realm-android-library's RealmSchema: the classes of an in-memory realm.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

public class RealmSchema {
    private final Map<String, RealmObjectSchema> classes = new LinkedHashMap<>();

    RealmSchema() {}

    public boolean contains(String className) {
        return classes.containsKey(className);
    }

    /** A new class with no fields; throws when the class exists already. */
    public RealmObjectSchema create(String className) {
        if (contains(className)) throw new IllegalArgumentException("Class already exists: " + className);
        RealmObjectSchema objectSchema = new RealmObjectSchema(className);
        classes.put(className, objectSchema);
        return objectSchema;
    }

    /** The class, or null when the realm has none of that name. */
    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }
}
