// Stand-in for io.realm:realm-android-library's DynamicRealm: an in-memory realm holding only its schema.
package io.realm;

public class DynamicRealm {
    private final RealmSchema schema = new RealmSchema();

    public RealmSchema getSchema() {
        return schema;
    }
}
