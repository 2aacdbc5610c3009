/*
 * Keeps one process-wide map from a property type's class to its first id; ConcurrentHashMap lets
 * threads register without locking.
 */
package com.lanrobex.office.powerpoint.model;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The first property id of each property type.
 */
public class TypeRegistry {

    private static final TypeRegistry INSTANCE = new TypeRegistry();

    private final Map<Class<?>, Integer> bases = new ConcurrentHashMap<Class<?>, Integer>();

    public static TypeRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * A later call for the same type replaces the earlier base.
     */
    public void register(Class<?> type, int base) {
        bases.put(type, base);
    }
}
