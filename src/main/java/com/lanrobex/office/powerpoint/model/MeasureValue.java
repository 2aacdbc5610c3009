package com.lanrobex.office.powerpoint.model;

import com.google.common.base.Preconditions;

/**
 * This shape property stores a measure.
 */
public class MeasureValue implements ShapeProperty, AutoValued {
    private static final long serialVersionUID = 1248034332284073006L;

    public static final int UNIT_PROMILS = 1;
    public static final int UNIT_EMUS = 2;
    public static final int UNIT_POINTS = 3;
    /**
     * This unit is private, so outside code reaches an auto measure through AUTO_VALUE and detects
     * it with isAuto.
     */
    private static final int UNIT_AUTO = 4;

    /**
     * The measure unit of this value.
     */
    private int unit;

    private int value;

    public static final MeasureValue AUTO_VALUE =
            new MeasureValue(UNIT_AUTO, 0);

    public static final MeasureValue EMUS_ZERO =
            new MeasureValue(UNIT_EMUS, 0);

    public static final MeasureValue PROMILS_ZERO =
            new MeasureValue(UNIT_PROMILS, 0);

    private MeasureValue(int unit, int value) {
        this.unit = unit;
        this.value = value;
    }

    /**
     * Returns a shared instance for the auto unit (the value argument is dropped) and for zero
     * EMUs. Every other pair gets a new object, so compare with matches, not ==.
     */
    public static MeasureValue of(int unit, int value) {
        if (unit == UNIT_AUTO){
            return AUTO_VALUE;
        } else if (unit == UNIT_EMUS && value == 0) {
            return EMUS_ZERO;
        } else {
            return new MeasureValue(unit, value);
        }
    }

    @Override
    public boolean matches(ShapeProperty other) {
        if (other instanceof MeasureValue) {
            MeasureValue otherValue = (MeasureValue) other;

            // Unit and value must both agree, so a measure in points never matches the same length
            // expressed in EMUs.
            return this.unit == otherValue.unit &&
                    this.value == otherValue.value;
        }

        return false;
    }

    /**
     * Gets the measure unit.
     *
     * This method asserts that {@link #isAuto} returns false.
     */
    public final int getUnit() {
        Preconditions.checkState(unit != UNIT_AUTO);
        return this.unit;
    }

    /**
     * Gets the value of this measure value. The interpretation of this is
     * defined by {@link #getUnit}.
     *
     * This method asserts that {@link #isAuto} returns false.
     */
    public final int getValue() {
        Preconditions.checkState(unit != UNIT_AUTO);
        return this.value;
    }

    @Override
    public boolean isAuto() {
        return this.unit == UNIT_AUTO;
    }

    @Override
    public String toString() {
        if(unit == UNIT_PROMILS){
        	return "Width: PROMILS value "+value;
        } else if(unit == UNIT_EMUS){
        	return "Width: EMUS value "+value;
        } else if(unit == UNIT_POINTS){
        	return "Width: Point value "+value;
        } else { // (unit == UNIT_AUTO)
        	return "Width: AUTO value "+value;
        }
    }
}
