package com.lanrobex.office.powerpoint.c.c;

import com.lanrobex.office.powerpoint.c.AttributeKey;
import com.lanrobex.office.powerpoint.c.AttributeSet;
import com.lanrobex.office.powerpoint.util.Cursor;

import java.io.Serializable;

/**
 * Reads walk a chain of attribute sets; writes touch only the current one.
 */
public abstract class AttributeAccessor<E extends AttributeSet<E>> {
    private Cursor<E> attributes;

    public AttributeAccessor(Cursor<E> attributes) {
        this.attributes = attributes;
    }

    public Cursor<E> getAttributes() {
        return attributes;
    }

    /**
     * Resolves inheritance and return the resolved value. If the resolved value is null, returns
     * the default value.
     *
     * @param key The key of the attribute.
     * @return The resolved value.
     */
    protected <T extends Serializable> T resolve(AttributeKey<E, T> key) {
        Cursor<E> cursor = this.attributes;
        T value;
        while (true) {
            value = cursor.current().get(key);
            if (value != null) {
                return value;
            }
            // advance returns null past the last level, which ends the walk.
            cursor = cursor.advance();
            if (cursor == null) {
                break;
            }
        }
        value = key.getDefaultValue();
        return value;
    }

    protected <T extends Serializable> void set(AttributeKey<E, T> key, T value) {
        // Writes only the nearest level; inherited levels are left unchanged.
        attributes.current().put(key, value);
    }
}
