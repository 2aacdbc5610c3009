/*
 * Pairs a mutable name with a growable list of Integer values that can be iterated in insertion
 * order.
 */
package com.lanrobex.office.powerpoint.data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NamedIntList implements Iterable<Integer> {
    private String name;
    private List<Integer> values;

    public NamedIntList(String name) {
        this.name = name;

        values = new ArrayList<Integer>();
    }

    public String getName() {
        return name;
    }

    public void add(Integer i) {
        values.add(i);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void addAll(List<Integer> list) {
        values.addAll(list);
    }

	/**
	 * Comes straight from the backing ArrayList, so adding values during iteration makes it throw
	 * ConcurrentModificationException.
	 */
	@Override
	public Iterator<Integer> iterator() {
		return values.iterator();
	}
}
