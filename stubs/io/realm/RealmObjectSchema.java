// Stand-in for io.realm:realm-android-library's RealmObjectSchema: one class's fields, required flags and primary key.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class RealmObjectSchema {
    private final String className;
    /** field name to its type and whether it is required (not nullable) */
    private final Map<String, Class<?>> types = new LinkedHashMap<>();
    private final Map<String, Boolean> required = new LinkedHashMap<>();
    private String primaryKey;

    RealmObjectSchema(String className) {
        this.className = className;
    }

    /** As in Realm, primitive fields are required; boxed, String and Date fields are nullable unless REQUIRED. */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        if (types.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
        types.put(fieldName, fieldType);
        required.put(fieldName, fieldType.isPrimitive());
        for (FieldAttribute attribute : attributes) {
            if (attribute == FieldAttribute.REQUIRED) setRequired(fieldName, true);
            if (attribute == FieldAttribute.PRIMARY_KEY) addPrimaryKey(fieldName);
        }
        return this;
    }

    public RealmObjectSchema addPrimaryKey(String fieldName) {
        checkField(fieldName);
        if (primaryKey != null) throw new IllegalStateException(className + " already has a primary key: " + primaryKey);
        primaryKey = fieldName;
        return this;
    }

    public boolean isRequired(String fieldName) {
        checkField(fieldName);
        return required.get(fieldName);
    }

    public RealmObjectSchema setRequired(String fieldName, boolean isRequired) {
        checkField(fieldName);
        // In Realm, setRequired(false) on a primitive field switches it to its nullable boxed
        // type, while this stub throws instead.
        if (!isRequired && types.get(fieldName).isPrimitive()) {
            throw new IllegalArgumentException("Primitive field '" + fieldName + "' is always required");
        }
        required.put(fieldName, isRequired);
        return this;
    }

    public Set<String> getFieldNames() {
        return types.keySet();
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    private void checkField(String fieldName) {
        if (!types.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field '" + fieldName + "' does not exist in " + className);
        }
    }
}
