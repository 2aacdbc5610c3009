package com.lanrobex.office.powerpoint.model;

/**
 * A property type set without property types of its own.
 * 
 */ 
public class EmptyProperties extends PropertyTypeSet {
    /**
     * Declares no ids, no type map and no defaults of its own.
     */
    private static final long serialVersionUID = -6118408867477617653L;

}
