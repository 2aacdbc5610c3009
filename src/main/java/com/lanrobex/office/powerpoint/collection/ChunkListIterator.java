/*
 * List iterator that can also report the absolute key of its next element.
 */
package com.lanrobex.office.powerpoint.collection;

import java.util.ListIterator;

public interface ChunkListIterator<T> extends ListIterator<T> {

    int nextPosition();
}
