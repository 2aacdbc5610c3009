/*
 * Wraps a UUID as a shape property.
 */
package com.lanrobex.office.powerpoint.model;

import java.util.UUID;

public class UuidValue implements ShapeProperty {
    private static final long serialVersionUID = -7797034399647712894L;

    private UUID uuid;

    public UuidValue(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUuid() {
        return uuid;
    }

    @Override
    public boolean matches(ShapeProperty other) {
        if (UuidValue.class.isInstance(other)) {
            UuidValue otherValue = (UuidValue) other;

            // Compares with UUID.equals, so two distinct objects holding equal UUIDs match. The
            // other value's uuid must be non-null.
            return otherValue.uuid.equals(uuid);
        }

        return false;
    }

}
