/*
 * Declares which property class each fill id may hold and what its default is. The static block
 * registers the set with TypeRegistry under base 2800, fills typeMap with ids 2801 to 2812, and
 * stores a default for each on the shared INSTANCE. accepts then checks a value's class against
 * typeMap.
 */
package com.lanrobex.office.powerpoint.model;

import android.util.SparseArray;

import com.lanrobex.office.powerpoint.model.types.ChildValueKind;

/**
 * This is the {@link PropertyTypeSet} for the fill properties.
 * 
 */
public class FillProperties extends PropertyTypeSet {
	private static final long serialVersionUID = 3647116393510548456L;

	/**
	 * Must be declared before the static block that fills it. Being static, it is shared by all
	 * instances.
	 */
	private static final SparseArray<Class<? extends ShapeProperty>> typeMap = new SparseArray<Class<? extends ShapeProperty>>();

	public static final FillProperties INSTANCE = new FillProperties();

	public static final int FILL_ID_FIRST = 2801;

	public static final int FILL_ID_SECOND = 2802;
	public static final int FILL_ID_THIRD = 2803;
	public static final int FILL_ID_FOURTH = 2804;
	public static final int FILL_ID_FIFTH = 2805;
	public static final int FILL_ID_SIXTH = 2806;
	public static final int FILL_ID_SEVENTH = 2807;
	public static final int FILL_ID_EIGHTH = 2808;
	public static final int FILL_ID_NINTH = 2809;
	public static final int FILL_ID_TENTH = 2810;
	public static final int FILL_ID_ELEVENTH = 2811;
	public static final int FILL_ID_TWELFTH = 2812;

	static {
		// Ids are appended in ascending order, which is the case SparseArray.append handles
		// without reordering.
		TypeRegistry.getInstance().register(FillProperties.class, 2800);
		typeMap.append(FILL_ID_FIRST, ReferenceValue.class);
		typeMap.append(FILL_ID_SECOND, BooleanValue.class);
		typeMap.append(FILL_ID_THIRD, ReferenceValue.class);
		typeMap.append(FILL_ID_FOURTH, ReferenceValue.class);
		typeMap.append(FILL_ID_FIFTH, ReferenceValue.class);
		typeMap.append(FILL_ID_SIXTH, ReferenceValue.class);
		typeMap.append(FILL_ID_SEVENTH, ReferenceValue.class);
		typeMap.append(FILL_ID_EIGHTH, ReferenceValue.class);
		typeMap.append(FILL_ID_NINTH, ReferenceValue.class);
		typeMap.append(FILL_ID_TENTH, BooleanValue.class);
		typeMap.append(FILL_ID_ELEVENTH, ChildProperty.class);
		typeMap.append(FILL_ID_TWELFTH, BooleanValue.class);

		// Defaults go on INSTANCE, which already exists because its field initializer runs before
		// this block.
		INSTANCE.setDefault(FILL_ID_FIRST, ShapeProperty.NO_VALUE);
		INSTANCE.setDefault(FILL_ID_SECOND, BooleanValue.of(true));
		INSTANCE.setDefault(FILL_ID_THIRD,ShapeProperty.NO_VALUE);
		INSTANCE.setDefault(FILL_ID_FOURTH,ShapeProperty.NO_VALUE);
		INSTANCE.setDefault(FILL_ID_FIFTH,ShapeProperty.NO_VALUE);
		INSTANCE.setDefault(FILL_ID_SIXTH,ShapeProperty.NO_VALUE);
		INSTANCE.setDefault(FILL_ID_SEVENTH,ShapeProperty.NO_VALUE);
		INSTANCE.setDefault(FILL_ID_EIGHTH,ShapeProperty.NO_VALUE);
		INSTANCE.setDefault(FILL_ID_NINTH,ShapeProperty.NO_VALUE);
		INSTANCE.setDefault(FILL_ID_TENTH, BooleanValue.of(true));
		
		INSTANCE.setDefault(FILL_ID_ELEVENTH, ChildProperty.of(ChildValueKind.Zero)); 
		INSTANCE.setDefault(FILL_ID_TWELFTH, BooleanValue.of(true));
	}

	@Override
	public boolean accepts(int id, ShapeProperty property) {
		// An unknown id gets null from typeMap and is rejected, and a null property fails
		// isInstance and is rejected too. For example, id 2802 accepts BooleanValue.TRUE but not a
		// ReferenceValue.
		Class<? extends ShapeProperty> valueType = typeMap.get(id);

		return valueType != null && valueType.isInstance(property);
	}
}
