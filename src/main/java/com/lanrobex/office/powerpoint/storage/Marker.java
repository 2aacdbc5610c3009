/*
 * Empty interface with no members, so implementing it adds no behavior.
 */
package com.lanrobex.office.powerpoint.storage;

public interface Marker {
}
