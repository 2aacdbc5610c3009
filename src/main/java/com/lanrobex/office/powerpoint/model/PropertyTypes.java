/*
 * Defines the shape ids under base 2000: 2001 holds an IntValue, 2002 and 2003 hold BooleanValue,
 * and 2004 to 2011 hold MeasureValue. The static block registers the set with TypeRegistry, fills
 * typeMap and stores defaults on the shared INSTANCE. accepts checks a value against the class
 * recorded for its id.
 */
package com.lanrobex.office.powerpoint.model;

import android.util.SparseArray;

import com.lanrobex.office.powerpoint.model.props.TypeWrapper;

/**
 * This is a <tt>PropertyTypeSet</tt> that checks the classes of the values
 * put in for its ids and holds their default values.
 */
public class PropertyTypes extends PropertyTypeSet {
    private static final long serialVersionUID = 7489448544232337064L;
    private static final SparseArray<Class<? extends ShapeProperty>> typeMap =
            new SparseArray<Class<? extends ShapeProperty>>();

    public static final int SHAPE_ID_FIRST = 2001;

    public static final int SHAPE_ID_SECOND = 2002;

    public static final int SHAPE_ID_THIRD = 2003;

    public static final int SHAPE_ID_FOURTH = 2004;

    public static final int SHAPE_ID_FIFTH = 2005;

    public static final int SHAPE_ID_SIXTH = 2006;

    public static final int SHAPE_ID_SEVENTH = 2007;

    public static final int SHAPE_ID_EIGHTH = 2008;

    public static final int SHAPE_ID_NINTH = 2009;

    public static final int SHAPE_ID_TENTH = 2010;

    public static final int SHAPE_ID_ELEVENTH = 2011;

    public static final PropertyTypes INSTANCE = new PropertyTypes();

    /**
     * Declared after INSTANCE so the wrapper receives the built instance. It is created before the
     * static block stores the defaults.
     */
    public static final TypeWrapper instanceWrapper = new TypeWrapper(INSTANCE);
    static {
    	TypeRegistry.getInstance().register(PropertyTypes.class, 2000);
        // The first id requires IntValue itself, so a plain TextBodyInfo is rejected there even
        // though IntValue extends it.
        typeMap.append(SHAPE_ID_FIRST, IntValue.class);
        typeMap.append(SHAPE_ID_SECOND, BooleanValue.class);
        typeMap.append(SHAPE_ID_THIRD, BooleanValue.class);
        typeMap.append(SHAPE_ID_FOURTH, MeasureValue.class);
        typeMap.append(SHAPE_ID_FIFTH, MeasureValue.class);
        typeMap.append(SHAPE_ID_SIXTH, MeasureValue.class);
        typeMap.append(SHAPE_ID_SEVENTH, MeasureValue.class);
        typeMap.append(SHAPE_ID_EIGHTH, MeasureValue.class);
        typeMap.append(SHAPE_ID_NINTH, MeasureValue.class);
        typeMap.append(SHAPE_ID_TENTH, MeasureValue.class);
        typeMap.append(SHAPE_ID_ELEVENTH, MeasureValue.class);

        // This default is a separate IntValue(0), not the shared IntValue.ZERO.
        INSTANCE.setDefault(SHAPE_ID_FIRST, new IntValue(0));
        INSTANCE.setDefault(SHAPE_ID_SECOND, BooleanValue.FALSE);
        INSTANCE.setDefault(SHAPE_ID_THIRD, BooleanValue.FALSE);
        // Every measure id defaults to the shared PROMILS_ZERO, a zero in the promils unit.
        INSTANCE.setDefault(SHAPE_ID_FOURTH, MeasureValue.PROMILS_ZERO);
        INSTANCE.setDefault(SHAPE_ID_FIFTH, MeasureValue.PROMILS_ZERO);
        INSTANCE.setDefault(SHAPE_ID_SIXTH, MeasureValue.PROMILS_ZERO);
        INSTANCE.setDefault(SHAPE_ID_SEVENTH, MeasureValue.PROMILS_ZERO);
        INSTANCE.setDefault(SHAPE_ID_EIGHTH, MeasureValue.PROMILS_ZERO);
        INSTANCE.setDefault(SHAPE_ID_NINTH, MeasureValue.PROMILS_ZERO);
        INSTANCE.setDefault(SHAPE_ID_TENTH, MeasureValue.PROMILS_ZERO);
        INSTANCE.setDefault(SHAPE_ID_ELEVENTH, MeasureValue.PROMILS_ZERO);
    }

    @Override
    public boolean accepts(int id, ShapeProperty property) {
        // Ids outside 2001 to 2011 have no entry, so accepts returns false for them and for a null
        // property.
        Class<? extends ShapeProperty> valueType = typeMap.get(id);

        return valueType != null &&
                valueType.isInstance(property);
    }
}
