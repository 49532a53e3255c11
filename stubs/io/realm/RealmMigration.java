// Stand-in for io.realm:realm-android-library's RealmMigration (the library's native code runs only on Android).
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
