package com.lanrobex.office.powerpoint.model.props;

import com.lanrobex.office.powerpoint.model.PropertyTypes;

/**
 * Holds the shared shape property types.
 */
public class TypeWrapper {

    private final PropertyTypes types;

    public TypeWrapper(PropertyTypes types) {
        this.types = types;
    }
}
