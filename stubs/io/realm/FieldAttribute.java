// Stand-in for io.realm:realm-android-library's FieldAttribute.
package io.realm;

public enum FieldAttribute {
    PRIMARY_KEY,
    REQUIRED
}
