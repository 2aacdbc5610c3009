/*
 * Declares the shadow ids under base 2600 and the property class each one accepts, and the static
 * block stores their defaults on the shared INSTANCE. Sixteen id constants exist, but only 2601 to
 * 2613 are put in typeMap, so accepts rejects any value for 2614 to 2616. accepts looks up the
 * class for the id and checks the value against it.
 */
package com.lanrobex.office.powerpoint.model;

import android.util.SparseArray;

/**
 * The <tt>PropertyTypeSet</tt> for the shadow type properties.
 *
 */
public class ShadowProperties extends PropertyTypeSet {
    private static final long serialVersionUID = -4664544190068698916L;
    public static final int SHADOW_ID_FIRST = 2601;

    public static final int SHADOW_ID_SECOND = 2602;

    public static final int SHADOW_ID_THIRD = 2603;

    public static final int SHADOW_ID_FOURTH = 2604;

    public static final int SHADOW_ID_FIFTH = 2605;

    public static final int SHADOW_ID_SIXTH = 2606;

    public static final int SHADOW_ID_SEVENTH = 2607;

    public static final int SHADOW_ID_EIGHTH = 2608;

    public static final int SHADOW_ID_NINTH = 2609;

    public static final int SHADOW_ID_TENTH = 2610;

    public static final int SHADOW_ID_ELEVENTH = 2611;

    public static final int SHADOW_ID_TWELFTH = 2612;

    public static final int SHADOW_ID_THIRTEENTH = 2613;

    public static final int SHADOW_ID_FOURTEENTH = 2614;

    public static final int SHADOW_ID_FIFTEENTH = 2615;

    public static final int SHADOW_ID_SIXTEENTH = 2616;

    /**
     * Declared before INSTANCE and the static block, so it exists when the block appends to it.
     */
    private static final SparseArray<Class<? extends ShapeProperty>> typeMap =
            new SparseArray<Class<? extends ShapeProperty>>();

    public static final ShadowProperties INSTANCE = new ShadowProperties();
    static {
    	TypeRegistry.getInstance().register(ShadowProperties.class, 2600);
    	
        typeMap.append(SHADOW_ID_FIRST, BooleanValue.class);
        typeMap.append(SHADOW_ID_SECOND, TextRun.class);
        typeMap.append(SHADOW_ID_THIRD, BooleanValue.class);
        typeMap.append(SHADOW_ID_FOURTH, TextBodyInfo.class);
        typeMap.append(SHADOW_ID_FIFTH, ReferenceValue.class);
        typeMap.append(SHADOW_ID_SIXTH, ReferenceValue.class);
        typeMap.append(SHADOW_ID_SEVENTH, ReferenceValue.class);
        typeMap.append(SHADOW_ID_EIGHTH, ReferenceValue.class);
        typeMap.append(SHADOW_ID_NINTH, ReferenceValue.class);
        typeMap.append(SHADOW_ID_TENTH, ReferenceValue.class);
        typeMap.append(SHADOW_ID_ELEVENTH, ReferenceValue.class);
        // The twelfth id takes a Fill, the only entry here that uses that class. Its default comes
        // from Fill.FillColorNone.toProperty().
        typeMap.append(SHADOW_ID_TWELFTH, Fill.class);
        typeMap.append(SHADOW_ID_THIRTEENTH, ReferenceValue.class);


        // Defaults are set for every mapped id except 2605 and 2606, which get none in this block.
        INSTANCE.setDefault(SHADOW_ID_FIRST, BooleanValue.of(true));
        INSTANCE.setDefault(SHADOW_ID_SECOND, TextRun.DEFAULT);
        INSTANCE.setDefault(SHADOW_ID_THIRD, BooleanValue.of(true));
        INSTANCE.setDefault(SHADOW_ID_FOURTH, ShapeProperty.NO_VALUE);
        INSTANCE.setDefault(SHADOW_ID_SEVENTH, ShapeProperty.NO_VALUE);
        INSTANCE.setDefault(SHADOW_ID_EIGHTH, ShapeProperty.NO_VALUE);
        INSTANCE.setDefault(SHADOW_ID_NINTH, ShapeProperty.NO_VALUE);
        INSTANCE.setDefault(SHADOW_ID_TENTH, ShapeProperty.NO_VALUE);
        INSTANCE.setDefault(SHADOW_ID_ELEVENTH, ShapeProperty.NO_VALUE);

        INSTANCE.setDefault(SHADOW_ID_TWELFTH, Fill.FillColorNone.toProperty());
        // ReferenceValue.of creates a fresh wrapper, so this default is a new object rather than a
        // shared constant.
        INSTANCE.setDefault(SHADOW_ID_THIRTEENTH, ReferenceValue.of(
                Anchor.DEFAULT));
    }

    @Override
    public boolean accepts(int id, ShapeProperty property) {
        // A missing entry, as for 2614, yields null and a false result. A null property also fails
        // isInstance.
        Class<? extends ShapeProperty> valueType = typeMap.get(id);
        
        return valueType != null &&
                valueType.isInstance(property);
    }
}
