/*
 * ChunkedList that reports each non-null element returned by getElement, and therefore by get, to
 * an optional listener. Reads through the list iterator bypass getElement and are not reported.
 * The listener is written after the list data, so it must be Serializable or null, or writeObject
 * throws NotSerializableException.
 */
package com.lanrobex.office.powerpoint.collection;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

public class ListenableChunkedList<T extends Serializable> extends ChunkedList<T> {

    public interface Listener<T> {

        public void onElementRead(T element);
    }

    private Listener<T> listener;

    public ListenableChunkedList() {
        super();
    }

    public ListenableChunkedList(Listener<T> listener) {
        super();
        this.listener = listener;
    }

    @Override
    public T getElement(int position) {
        T element = super.getElement(position);
        // Null results, for positions with no entry, are not reported.
        if (element != null && listener != null) {
            listener.onElementRead(element);
        }
        return element;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void readExternal(ObjectInput input) throws IOException,
            ClassNotFoundException {
        super.readExternal(input);
        // Read back in the order writeExternal wrote it, after the list data.
        listener = (Listener<T>) input.readObject();
    }

    @Override
    public void writeExternal(ObjectOutput output) throws IOException {
        super.writeExternal(output);
        output.writeObject(listener);
    }

}
