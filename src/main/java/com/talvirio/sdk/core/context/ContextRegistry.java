/*
 * Static map from name to object, shared across the SDK; register and get(name) both hold the
 * class lock.
 */
package com.talvirio.sdk.core.context;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's contexts by name. get() with no name returns the main context.
 */
public class ContextRegistry {

    private static final Map<String, Object> contexts = new HashMap<>();

    public static synchronized void register(String name, Object context) {
        // Registering again under the same name replaces the earlier object.
        contexts.put(name, context);
    }

    public static synchronized Object get(String name) {
        return contexts.get(name);
    }

    public static Object get() {
        return get("aiad_main_context");
    }
}
