/*
 * An empty abstract base type that declares no members of its own.
 */
package com.lanrobex.office.powerpoint;

public abstract class DocumentElement {
}
