package com.lanrobex.office.powerpoint.collection;

import java.io.Serializable;

/**
 * Elements are keyed by non-negative int positions. ChunkedList returns -1 from segmentStart and
 * previousPosition when there is no such entry.
 */
public interface EditableList<T> extends Serializable {

    void removeRange(int start, int end);

    void insert(T val, int index);

    boolean isEmpty();

    int segmentStart(int position);

    int countRange(int start, int endContainer);

    ChunkListIterator<T> listIterator(int insertionPoint);

    void clearRange(int start, int end);

    int previousPosition(int length);

    void insertGap(int currentIndex, int hi);

    T get(int index);

}
