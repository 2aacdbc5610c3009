package com.lanrobex.office.powerpoint.model;

import java.io.Serializable;

/**
 * An object a {@link ReferenceValue} may point to.
 */
public interface ReferenceTarget extends Serializable {
}
