package com.lanrobex.office.powerpoint.model;

import java.io.Serializable;

/**
 * A value of a shape or document property.
 */
public interface ShapeProperty extends Serializable {

    /**
     * Stands for "no value"; it matches only itself.
     */
    ShapeProperty NO_VALUE = new NoValue();

    boolean matches(ShapeProperty other);

    final class NoValue implements ShapeProperty {
        private static final long serialVersionUID = 1L;

        private NoValue() {
        }

        @Override
        public boolean matches(ShapeProperty other) {
            return other == this;
        }

        @Override
        public String toString() {
            return "NO_VALUE";
        }
    }
}
