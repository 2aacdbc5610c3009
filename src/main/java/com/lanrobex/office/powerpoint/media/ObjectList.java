package com.lanrobex.office.powerpoint.media;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * A list that can be split at an iterator's position.
 */
public class ObjectList<E> extends ArrayList<E> {
	private static final long serialVersionUID = 1L;

	/**
	 * Moves the elements from the iterator's next one to the end into a new list; the iterator
	 * must not be used afterwards.
	 */
	public ObjectList<E> splitAt(ListIterator<E> iterator) {
		int index = iterator.nextIndex();
		ObjectList<E> tail = new ObjectList<E>();
		List<E> range = subList(index, size());
		tail.addAll(range);
		range.clear();
		return tail;
	}

	public ListIterator<E> listIteratorAtEnd() {
		return listIterator(size());
	}
}
