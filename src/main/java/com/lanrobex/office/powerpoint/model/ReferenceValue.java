package com.lanrobex.office.powerpoint.model;

/**
 * This <tt>ShapeProperty</tt> stores a reference to another object.
 *
 * @param <T> The type of object this shape property is referencing.
 *
 */
public class ReferenceValue<T extends ReferenceTarget> implements ShapeProperty {



	private static final long serialVersionUID = 4042258787873969457L;


	protected T value;

	/**
     * Creates a new instance and populates the initial reference value.
     */
    public ReferenceValue(T value) {
        this.value = value;
    }

    /**
     * Creates a new instance and populates the initial reference value.
     */
    public static<T extends ReferenceTarget> ReferenceValue<T> of(T value) {
        // Always builds a new wrapper; no shared instance is reused.
        return new ReferenceValue<T>(value);
    }

    /**
     * @return the object this instance is pointing to.
     */
    public T getValue() {
        return this.value;
    }

    @Override
    public boolean matches(ShapeProperty other) {
        if (other instanceof ReferenceValue<?>) {
            // Delegates to equals on the referenced objects, so two references match only if their
            // targets are equal.
            return ((ReferenceValue<?>) other).value.equals(value);
        }

        return false;
    }

    @Override
    public String toString() {
        return "[" + value.toString() + "]";
    }

}
