package com.lanrobex.office.powerpoint.common.shape;

/**
 * A group that is no shape of its own, such as the root of a page: it has no frame and its
 * children are placed on the page as they are.
 */
public interface NoOpShape extends GroupShape {
}
