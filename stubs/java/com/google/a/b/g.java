/*
 * Stand-in for the repackaged immutable list used by PPTContext and model.ColorValue (outside
 * code). It holds a Guava ImmutableList.
 */
package com.google.a.b;

import com.google.common.collect.ImmutableList;

import java.io.Serializable;
import java.util.Collection;

public class g<E> implements Serializable {

    private static final long serialVersionUID = 1L;

    private final ImmutableList<E> list;

    private g(ImmutableList<E> list) {
        this.list = list;
    }

    public static <E> g<E> a(Collection<? extends E> elements) {
        return new g<E>(ImmutableList.copyOf(elements));
    }

    public static <E> g<E> a(E element) {
        return new g<E>(ImmutableList.of(element));
    }

    public int size() {
        return list.size();
    }

    public E get(int index) {
        return list.get(index);
    }
}
