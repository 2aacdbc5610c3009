/*
 * Declares six geometry ids under base 3400, mapping five of them to TextBodyInfo and one to
 * BooleanValue, and sets their defaults on the shared INSTANCE. accepts allows a value only if its
 * class matches the entry for its id.
 */
package com.lanrobex.office.powerpoint.model;

import android.util.SparseArray;

public class GeometryProperties extends PropertyTypeSet {
    private static final long serialVersionUID = -429215054893162055L;

    private static final SparseArray<Class<? extends ShapeProperty>> typeMap =
            new SparseArray<Class<? extends ShapeProperty>>();

    public static final int GEOMETRY_ID_FIRST = 3401;

    public static final int GEOMETRY_ID_SECOND = 3402;

    public static final int GEOMETRY_ID_THIRD = 3403;

    public static final int GEOMETRY_ID_FOURTH = 3404;

    public static final int GEOMETRY_ID_FIFTH = 3405;

    public static final int GEOMETRY_ID_SIXTH = 3406;

    /**
     * Built before the static block runs, so the setDefault calls below have an instance to write
     * to.
     */
    public static final GeometryProperties INSTANCE =
            new GeometryProperties();
    static {
    	TypeRegistry.getInstance().register(GeometryProperties.class, 3400);
        // Since IntValue extends TextBodyInfo, an IntValue is accepted for any of the TextBodyInfo
        // ids.
        typeMap.append(GEOMETRY_ID_FIRST, TextBodyInfo.class);
        typeMap.append(GEOMETRY_ID_SECOND, TextBodyInfo.class);
        typeMap.append(GEOMETRY_ID_THIRD, TextBodyInfo.class);
        typeMap.append(GEOMETRY_ID_FOURTH, TextBodyInfo.class);
        typeMap.append(GEOMETRY_ID_FIFTH, BooleanValue.class);
        typeMap.append(GEOMETRY_ID_SIXTH, TextBodyInfo.class);

        INSTANCE.setDefault(GEOMETRY_ID_FIRST, TextBodyInfo.valueOf(0));
        INSTANCE.setDefault(GEOMETRY_ID_SECOND, TextBodyInfo.valueOf(100));
        INSTANCE.setDefault(GEOMETRY_ID_THIRD, TextBodyInfo.valueOf(0));
        INSTANCE.setDefault(GEOMETRY_ID_FOURTH, TextBodyInfo.valueOf(100));
        INSTANCE.setDefault(GEOMETRY_ID_FIFTH, BooleanValue.of(true));
        INSTANCE.setDefault(GEOMETRY_ID_SIXTH, TextBodyInfo.valueOf(30));
    }

    @Override
    public boolean accepts(int id, ShapeProperty property) {
        // Ids outside 3401 to 3406 have no entry and are rejected, and so is a null property.
        Class<? extends ShapeProperty> valueType = typeMap.get(id);

        return valueType != null &&
                valueType.isInstance(property);
    }
}
