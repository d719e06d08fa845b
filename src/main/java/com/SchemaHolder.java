package com;

/**
 * This class is a holder for the schema factories.
 */
public abstract class SchemaHolder {

    /**
     * Initialised once when the class loads, so the reflection below runs once; the field stays
     * null if that failed.
     */
    public static final InstanceFactory fullSchema = createFullSchema();

    public static final InstanceFactory liteSchema = new LiteInstanceFactory();

    /**
     * Returns the Full Schema, or null when it is not available.
     *
     * @return The schema.
     */
    public static InstanceFactory getFullSchema() {
        return fullSchema;
    }

    /**
     * Returns the Lite Schema.
     *
     * @return The schema.
     */
    public static InstanceFactory getLiteSchema() {
        return liteSchema;
    }

    /**
     * Creates the full schema by reflection; returns null in the lite runtime or when loading fails.
     */
    public static InstanceFactory createFullSchema() {
        if (ProtobufFlags.liteRuntime) {
            return null;
        }
        try {
            Class<?> cls =
                    Class.forName("androidx.datastore.preferences.protobuf.NewInstanceSchemaFull");
            // Any exception from lookup or construction is caught and turned into null rather than
            // propagated.
            return (InstanceFactory) cls.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
