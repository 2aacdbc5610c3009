/*
 * Empty abstract base type with no members, so subclasses inherit nothing from it.
 */
package com.lanrobex.office.powerpoint.node;

public abstract class AbstractNode {

}
