/*
 * Sorted map from non-negative int positions to elements, stored on two levels. ChunkTree holds
 * Chunks; each Chunk keeps its elements' keys relative to the previous chunk's last key, and the
 * tree keeps each chunk's last absolute key. A lookup searches the tree, converts the position to
 * a relative one, then searches inside the chunk. Inserts go into the found chunk and split it in
 * half once it holds 512 entries; removals drop entries and can shift later positions down.
 * modCount lets ChunkIteratorImpl detect changes, and writeExternal and readExternal store the
 * same two-level layout.
 */
package com.lanrobex.office.powerpoint.collection;

import com.google.common.base.Preconditions;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.util.ConcurrentModificationException;
import java.util.NoSuchElementException;

/**
 * Implements the raw EditableList, so insert(Object, int) is the interface override and the typed
 * insert is an overload.
 */
public class ChunkedList<T extends Serializable> implements EditableList, Externalizable {

    /**
     * Leaf level: elements keyed by positions relative to the previous chunk's last key, stored in
     * increasing key order.
     */
    protected static class Chunk<T extends Serializable> extends PrefixSumChunks<T> {

        private static final long serialVersionUID = 4361218462743265838L;

        public Chunk() {
            super();
        }

        protected Chunk(int initialCapacity) {
            super(initialCapacity);
        }

        @Override
        protected int getBlockSize() {
            return MIN_CHUNKS;
        }

        /**
         * Moves the upper half of this chunk into rightSide and inserts value at
         * pos into whichever half it belongs to.
         */
        public void splitInto(int pos, T value, Chunk<T> rightSide) {
            // A split needs at least two entries so that each half keeps one.
            if (chunkCount <= 1) {
                throw new IllegalStateException("At least two element.");
            }
            int insertIndex = findChunk(pos);
            // rightCount is the number of entries that stay in this chunk and leftCount the number
            // that move; with 5 entries, 2 stay and 3 move.
            int rightCount = chunkCount >> 1;
            int leftCount = chunkCount - rightCount;
            // Keys moved to rightSide are rebased on the last key that stays. With keys 10, 20,
            // 30, 40, startPos is 20 and the moved keys become 10 and 20, matching the tree's rule
            // that a chunk's keys are relative to its predecessor's last key.
            int startPos = prefixSums[rightCount - 1];
            // The new element belongs to the upper half: rightSide gets one extra slot, and the
            // element is placed among the moved entries at rightInsert.
            if (insertIndex >= rightCount) {
                int rightInsert = insertIndex - rightCount;
                rightSide.resizeAt(0, leftCount + 1);
                for (int i = 0; i < rightInsert; i++) {
                    rightSide.prefixSums[i] = prefixSums[rightCount + i] - startPos;
                }

                System.arraycopy(chunks, rightCount, rightSide.chunks, 0, rightInsert);
                rightSide.prefixSums[rightInsert] = pos - startPos;
                rightSide.chunks[rightInsert] = value;
                // Entries at or after the insertion point are written one slot further right,
                // leaving room for the new element.
                for (int i = rightInsert; i < leftCount; i++) {
                    rightSide.prefixSums[i + 1] = prefixSums[i + rightCount] - startPos;
                }

                System.arraycopy(chunks, insertIndex, rightSide.chunks, rightInsert + 1,
                        chunkCount - insertIndex);
                // The upper half is dropped from this chunk only after it has been copied.
                removeChunkRange(rightCount, chunkCount);
            } else {
                rightSide.resizeAt(0, leftCount);
                for (int i = 0; i < leftCount; i++) {
                    rightSide.prefixSums[i] = prefixSums[rightCount + i] - startPos;
                }
                System.arraycopy(chunks, rightCount, rightSide.chunks, 0, leftCount);
                removeChunkRange(rightCount, chunkCount);
                resizeAt(insertIndex, 1);
                prefixSums[insertIndex] = pos;
                chunks[insertIndex] = value;
            }
        }
    }

    /**
     * Read-only cursor over elements in key order, held as a chunk index plus an offset inside
     * that chunk; absolute keys come from nextPosition.
     */
    protected class ChunkIteratorImpl implements ChunkListIterator<T> {

        /**
         * The modCount value that the iterator believes that the backing List
         * should have. If this expectation is violated, the iterator has
         * detected concurrent modification.
         */
        private int expectedModCount;
        private int chunkIndex;
        private int offsetInChunk;

        public ChunkIteratorImpl(int insertionPoint) {
            super();
            expectedModCount = modCount;
            // Locates the chunk and the entry inside it for insertionPoint; when the lookup lands
            // past the last chunk, the cursor starts at the end with hasNext false.
            chunkIndex = tree.findChunk(insertionPoint);
            if (chunkIndex < tree.getChunkCount()) {
                @SuppressWarnings("unchecked")
			Chunk<T> child = (Chunk<T>) tree.getChunk(chunkIndex);
                offsetInChunk = child.findChunk(tree.toRelativePosition(
                        chunkIndex, insertionPoint));
                // Rejects a start point whose in-chunk index is not an existing entry.
                Preconditions.checkElementIndex(offsetInChunk, child.getChunkCount());
            }

        }

        protected final void checkModCount() {
            if (expectedModCount != modCount) {
                throw new ConcurrentModificationException();
            }
        }

        public void addElement(T value) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void add(T value) {
            addElement(value);
        }

        @Override
        public T next() {
            return nextElement();
        }

        @Override
        public boolean hasNext() {
            checkModCount();
            // chunkIndex alone marks the end, because nextElement moves to the next chunk as soon
            // as the offset passes a chunk's last entry.
            return chunkIndex < tree.getChunkCount();
        }

        public T nextElement() {
            checkModCount();
            Preconditions.checkElementIndex(chunkIndex, tree.getChunkCount());
            @SuppressWarnings("unchecked")
			Chunk<T> child = (Chunk<T>) tree.getChunk(chunkIndex);
            T element = child.getChunk(offsetInChunk);
            // After the last entry of a chunk, the cursor wraps to offset 0 of the next chunk.
            offsetInChunk++;
            if (offsetInChunk == child.getChunkCount()) {
                chunkIndex++;
                offsetInChunk = 0;
            }
            return element;
        }

        @Override
        public void set(T value) {
            setElement(value);
        }

        public void setElement(T value) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean hasPrevious() {
            checkModCount();
            // An earlier element exists when the offset is past the chunk start, or when a
            // previous chunk exists and chunk 0 holds elements.
            return offsetInChunk > 0
                    || chunkIndex > 0 && tree.getChunk(0).getChunkCount() > 0;
        }

        public T previousElement() {
            checkModCount();
            Chunk<T> child;
            // Steps back one entry, so previous() followed by next() returns the same element, as
            // ListIterator specifies.
            if (offsetInChunk > 0) {
                offsetInChunk--;
                child = (Chunk<T>) tree.getChunk(chunkIndex);
            } else {
                // At the start of the first chunk nothing lies before the cursor.
                if (chunkIndex <= 0) {
                    throw new NoSuchElementException();
                } else {
                    chunkIndex--;
                    child = (Chunk<T>) tree.getChunk(chunkIndex);
                    // Stepping back into an empty chunk is treated as an inconsistent tree.
                    if (child.getChunkCount() <= 0) {
                        throw new RuntimeException();
                    }
                    offsetInChunk = child.getChunkCount() - 1;
                }
            }
            return child.getChunk(offsetInChunk);
        }

        @Override
        public T previous() {
            return previousElement();
        }

        /**
         * Only keys are tracked, not ordinal indices, so the index methods throw.
         */
        @Override
        public int nextIndex() {
            throw new UnsupportedOperationException();
        }

        @Override
        public int nextPosition() {
            checkModCount();
            if (chunkIndex >= tree.getChunkCount()) {
                throw new NoSuchElementException();
            }
            Chunk<T> child = (Chunk<T>) tree.getChunk(chunkIndex);
            // The relative key is converted using the previous chunk's last key; relative key 7 in
            // chunk 2 whose predecessor ends at 100 gives 107.
            int bst = child.getPrefixSum(offsetInChunk);
            return tree.toAbsolutePosition(chunkIndex, bst);
        }

        @Override
        public int previousIndex() {
            throw new UnsupportedOperationException();
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Upper level: one entry per Chunk, whose key is the absolute position of that chunk's last
     * element; these keys are the bases for converting relative positions.
     */
    protected static class ChunkTree<T extends Serializable> extends PrefixSumChunks<Chunk<T>> {

        private static final long serialVersionUID = 8219296788957755681L;

        /**
         * A new tree starts with one empty chunk keyed Integer.MIN_VALUE, so the first insert has
         * a chunk to target and any real position compares greater than that key.
         */
        public ChunkTree() {
            super();
            Chunk<T> child = new Chunk<T>();
            prefixSums[0] = Integer.MIN_VALUE;
            chunks[0] = child;
            chunkCount = 1;
        }

        /**
         * Used by readExternal: reserves room for capacity chunks but holds none until append is
         * called.
         */
        protected ChunkTree(int capacity) {
            super(capacity);
        }

        @Override
        protected int getBlockSize() {
            return MIN_CHUNKS;
        }

        /**
         * Chunk 0's keys are already absolute; later chunks add the previous chunk's last key.
         */
        public int toAbsolutePosition(int chunkIndex, int bst) {
            return chunkIndex > 0 ? bst + prefixSums[chunkIndex - 1] : bst;
        }

        /**
         * Removes the entries found between positions start and end. With checkSum, keys after the
         * range move down by end - start; without it, they keep their values.
         */
        public void removeRange(int start, int end, boolean checkSum) {
            Preconditions.checkArgument(start <= end);
            int delta = end - start;
            int startChunk = findChunk(start);
            int endChunk = findChunk(end);
            // Both ends fall in one chunk: remove that chunk's entries between them and, when
            // shifting, lower the rest of that chunk and the tree keys from this chunk on.
            if (startChunk == endChunk) {
                if (startChunk < chunkCount) {
                    Chunk<T> child = getChunk(startChunk);
                    int startIndex = child.findChunk(toRelativePosition(startChunk, start));
                    int endIndex = child.findChunk(toRelativePosition(startChunk, end));
                    Preconditions.checkPositionIndexes(startIndex, endIndex, child.getChunkCount());
                    child.removeChunkRange(startIndex, endIndex);
                    if (checkSum) {
                        child.decrementPrefix(startIndex, delta);
                        decrementPrefix(startChunk, delta);
                    }
                }
            } else {
                // The range spans chunks: the start must lie in an existing chunk before the end
                // chunk and point at one of its entries.
                if (startChunk >= endChunk) {
                    throw new RuntimeException();
                }
                if (startChunk >= chunkCount) {
                    throw new RuntimeException();
                }
                Chunk<T> startChild = getChunk(startChunk);
                int startIndex = startChild.findChunk(toRelativePosition(startChunk, start));
                if (startIndex >= startChild.getChunkCount()) {
                    throw new RuntimeException();
                }
                // Both values are taken before any chunk changes; totalSize is the old base of the
                // end chunk, the last key of the chunk before it.
                int endRelative = toRelativePosition(endChunk, end);
                int totalSize = toAbsolutePosition(endChunk, 0);
                // A range that starts mid-chunk keeps that chunk's head: drop its tail, reset its
                // tree key to its new last absolute key, and exclude it from the chunks removed
                // below.
                if (startIndex > 0) {
                    startChild.removeChunkRange(startIndex, startChild.getChunkCount());
                    prefixSums[startChunk] = toAbsolutePosition(startChunk,
                            startChild.totalSize());
                    startChunk++;
                }
                // The range runs past the last chunk. If chunk 0 would be removed, it is emptied
                // and kept with key Integer.MIN_VALUE, the state of a new tree, and only later
                // chunks are removed.
                if (endChunk >= chunkCount) {
                    if (startChunk == 0) {
                        startChild.removeChunkRange(0, startChild.getChunkCount());
                        prefixSums[0] = Integer.MIN_VALUE;
                        startChunk++;
                    }
                } else {
                    // The end chunk survives: its entries before the end are removed and its
                    // remaining relative keys are rebased.
                    Chunk<T> endChild = getChunk(endChunk);
                    int endIndex = endChild.findChunk(endRelative);
                    if (endIndex >= endChild.getChunkCount()) {
                        throw new RuntimeException();
                    }
                    // amount is how far the end chunk's base falls once the chunks between are
                    // removed. With old base 300 and new base 100 it is 200, so relative key 5
                    // becomes 205 and still means 305, or 305 - delta when shifting.
                    int amount = totalSize - toAbsolutePosition(startChunk, 0);
                    endChild.removeChunkRange(0, endIndex);
                    if (!checkSum) {
                        endChild.incrementPrefix(0, amount);
                    } else {
                        endChild.addToPrefixSums(0, amount - delta);
                    }
                }
                // Drops the whole chunks between the kept start and the end chunk.
                removeChunkRange(startChunk, endChunk);
                if (checkSum) {
                    // Tree keys from the first surviving chunk on drop by delta, matching the
                    // shifted absolute positions.
                    decrementPrefix(startChunk, delta);
                }
            }
            // Consistency check: the chunk at startChunk must still have a tree key equal to its
            // last absolute key.
            if (startChunk != chunkCount
                    && toAbsolutePosition(startChunk, getChunk(startChunk).totalSize()) != prefixSums[startChunk]) {
                throw new IllegalStateException();
            } else {
                return;
            }
        }

        /**
         * Adds element at absolute position pos, replacing an entry that already sits at exactly
         * that position.
         */
        public void insert(T element, int pos) {
            if (chunkCount <= 0) {
                throw new IllegalStateException();
            }
            // A lookup that lands past every chunk goes to the last chunk.
            int insertIndex = findChunk(pos);
            if (insertIndex == chunkCount) {
                insertIndex--;
            }
            Chunk<T> insertChunk = getChunk(insertIndex);
            int relInsert = toRelativePosition(insertIndex, pos);
            // A full chunk is split unless pos hits an existing entry, which would only be
            // replaced.
            if (insertChunk.getChunkCount() >= MAX_CHUNK_SIZE
                    && !insertChunk.hasBoundaryAt(relInsert)) {
                int totalSize = totalSize();
                int splitIndex = insertIndex + 1;
                Chunk<T> newChild = new Chunk<T>();
                // pos is within the current keys: reserve a tree slot after the chunk and move the
                // chunk's upper half into a new chunk there.
                if (pos <= totalSize) {
                    resizeAt(splitIndex, 1);
                    try {
                        insertChunk.splitInto(relInsert, element, newChild);
                    } catch (Error err) {
                        resizeAt(splitIndex + 1, -1);
                        throw err;
                    } catch (RuntimeException err) {
                        resizeAt(splitIndex + 1, -1);
                        throw err;
                    }
                    // The left chunk's key is set first because the new chunk's absolute key is
                    // computed from it.
                    prefixSums[insertIndex] = toAbsolutePosition(insertIndex,
                            insertChunk.totalSize());
                    chunks[splitIndex] = newChild;
                    prefixSums[splitIndex] = toAbsolutePosition(splitIndex,
                            newChild.totalSize());
                } else {
                    if (splitIndex != chunkCount) {
                        throw new IllegalStateException();
                    }
                    // splice opens the slot, but its returned count is committed only after the
                    // slot is filled.
                    int oldCount = splice(splitIndex, 1);
                    newChild.append(toRelativePosition(splitIndex, pos),
                            element);
                    chunks[splitIndex] = newChild;
                    prefixSums[splitIndex] = toAbsolutePosition(splitIndex,
                            newChild.totalSize());
                    chunkCount = oldCount;
                }
            } else {
                // The chunk has room or pos is an exact match: insert or replace, then raise the
                // chunk's tree key if pos became its new last key.
                insertChunk.insertAt(relInsert, element);
                if (pos > prefixSums[insertIndex]) {
                    prefixSums[insertIndex] = pos;
                }
            }
        }

        /**
         * Inverse of toAbsolutePosition; position 107 in chunk 2 whose predecessor ends at 100
         * gives 7.
         */
        public int toRelativePosition(int index, int pos) {
            return index > 0 ? pos - prefixSums[index - 1] : pos;
        }
    }

    /**
     * Growth step for the arrays at both levels.
     */
    protected static final int MIN_CHUNKS = 2;

    /**
     * Entry count at which insert splits a chunk.
     */
    protected static final int MAX_CHUNK_SIZE = 512;

    protected static final int BLOCK_SIZE = 2;

    /**
     * Incremented on removals and on inserts before the last position, so that
     * iterators over the list can detect concurrent modification.
     */
    protected int modCount;

    /**
     * The tree containing all the chunks.
     */
    protected ChunkTree<T> tree;

    /**
     * The tree begins with one empty chunk, so a new list is empty.
     */
    public ChunkedList() {
        super();
        tree = new ChunkTree<T>();
    }

    /**
     * Finds the chunk, then the entry for the relative position; returns null when no chunk or
     * entry is found.
     */
    public T getElement(int index) {
        Preconditions.checkArgument(index >= 0, "position");
        T value = null;
        int chunkIndex = tree.findChunk(index);
        if (chunkIndex < tree.getChunkCount()) {
            @SuppressWarnings("unchecked")
        Chunk<T> chunk = (Chunk<T>) tree.getChunk(chunkIndex);
            int relti = tree.toRelativePosition(chunkIndex, index);
            value = chunk.getAt(relti);
        }
        return value;
    }

    /**
     * Removes the entries in the range and moves every later position down by end - start, so an
     * entry at 20 sits at 15 after removeRange(5, 10).
     */
    @Override
    public void removeRange(int start, int end) {
        Preconditions.checkArgument(start >= 0, "start");
        Preconditions.checkArgument(end >= start, "end");
        modCount++;
        tree.removeRange(start, end, true);
    }

    /**
     * Appending at or beyond the current last position leaves modCount alone, so open iterators
     * stay valid. On a new list totalSize is Integer.MIN_VALUE, so the first insert never counts.
     */
    public void insert(T element, int index) {
    	Preconditions.checkNotNull(element);
    	Preconditions.checkArgument(index >= 0, "position");
        if (index < tree.totalSize()) {
            modCount++;
        }
        tree.insert(element, index);
    }

    /**
     * Untyped entry point for the raw EditableList; the cast is unchecked, so a value of another
     * type is stored as is.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void insert(Object element, int index) {
        insert((T) element, index);
    }

    /**
     * Looks only at chunk 0.
     */
    @Override
    public boolean isEmpty() {
        return tree.getChunk(0).getChunkCount() == 0;
    }

    /**
     * Returns the absolute key of the entry found for index, or -1 when no chunk is found for it.
     */
    @Override
    public int segmentStart(int index) {
        Preconditions.checkArgument(index >= 0, "position");
        int chunkIndex = tree.findChunk(index);
        if (chunkIndex < tree.getChunkCount()) {
            Chunk<T> chunk = tree.getChunk(chunkIndex);
            Preconditions.checkNotNull(chunk);
            int innerIndex = chunk.findChunk(tree.toRelativePosition(chunkIndex, index));
            Preconditions.checkElementIndex(innerIndex, chunk.getChunkCount());
            return tree.toAbsolutePosition(chunkIndex, chunk.getPrefixSum(innerIndex));
        } else {
            return -1;
        }
    }

    /**
     * Counts entries from the one found for the start to the one found for the end: the tail of
     * the first chunk, every whole chunk between, and the head of the last. Returns 0 when no
     * chunk is found for the start.
     */
    @Override
    public int countRange(int startContainer, int endContainer) {
        Preconditions.checkArgument(startContainer >= 0, "start");
        Preconditions.checkArgument(endContainer >= startContainer, "end");
        int c1 = tree.findChunk(startContainer);
        if (c1 < tree.getChunkCount()) {
            Chunk<T> chunk1 = tree.getChunk(c1);
            Preconditions.checkNotNull(chunk1);
            int result;
            int c2 = tree.findChunk(endContainer);
            // In a single chunk the count is the difference of the two in-chunk indices.
            if (c2 == c1) {
                int endIndexInChunk = chunk1.findChunk(tree.toRelativePosition(c1, endContainer));
                int startIndexInChunk = chunk1.findChunk(tree.toRelativePosition(c1,
                    startContainer));
                result = endIndexInChunk - startIndexInChunk;
            } else {
                result = chunk1.getChunkCount()
                        - chunk1.findChunk(tree.toRelativePosition(c1, startContainer));
                for (int i = c1 + 1; i < c2; i++) {
                    result += tree.getChunk(i).getChunkCount();
                }

                // An end past the last chunk adds nothing beyond the chunks already counted.
                if (c2 < tree.getChunkCount()) {
                    Chunk<T> chunk2 = tree.getChunk(c2);
                    Preconditions.checkNotNull(chunk2);
                    result += chunk2.findChunk(tree.toRelativePosition(c2, endContainer));
                }
            }
            return result;
        } else {
            return 0;
        }
    }

    @Override
    public ChunkListIterator<T> listIterator(int insertionPoint) {
        Preconditions.checkArgument(insertionPoint >= 0);
        return new ChunkIteratorImpl(insertionPoint);
    }

    /**
     * Like removeRange, but later positions keep their values, leaving a gap; modCount still
     * changes.
     */
    @Override
    public void clearRange(int start, int end) {
        Preconditions.checkArgument(start >= 0, "start");
        Preconditions.checkArgument(end >= start, "end");
        modCount++;
        tree.removeRange(start, end, false);
    }

    /**
     * Returns the key of the entry before the one found for index. At the start of a chunk this is
     * the previous chunk's tree key, its last element's absolute position, and -1 when nothing
     * precedes.
     */
    @Override
    public int previousPosition(int index) {
        Preconditions.checkArgument(index >= 0, "position");
        int chunkIndex = tree.findChunk(index);
        if (chunkIndex < tree.getChunkCount()) {
            Chunk<T> chunk = tree.getChunk(chunkIndex);
            Preconditions.checkNotNull(chunk);
            int childIndex = chunk.findChunk(tree.toRelativePosition(chunkIndex, index));
            Preconditions.checkElementIndex(childIndex, chunk.getChunkCount());
            if (childIndex > 0) {
                int childPrevPos = chunk.getPrefixSum(childIndex - 1);
                return tree.toAbsolutePosition(chunkIndex, childPrevPos);
            }
        }
        // Also reached when no chunk is found for index, giving the last key of the last chunk.
        if (chunkIndex > 0 && tree.getChunk(chunkIndex - 1).getChunkCount() > 0) {
            return tree.getPrefixSum(chunkIndex - 1);
        } else {
            return -1;
        }
    }

    /**
     * Moves the entry found for index and every later key up by length. Only that chunk's keys and
     * the tree keys change, because later chunks' keys are relative to the shifted tree keys and
     * follow them. Does nothing when no chunk is found for index.
     */
    @Override
    public void insertGap(int index, int length) {
        Preconditions.checkArgument(index >= 0, "position");
        Preconditions.checkArgument(length >= 0, "count");
        int chunkIndex = tree.findChunk(index);
        if (chunkIndex < tree.getChunkCount()) {
            Chunk<T> child = tree.getChunk(chunkIndex);
            Preconditions.checkNotNull(child);
            int inChild = child.findChunk(tree.toRelativePosition(chunkIndex, index));
            Preconditions.checkElementIndex(inChild, child.getChunkCount());
            child.incrementPrefix(inChild, length);
            tree.incrementPrefix(chunkIndex, length);
        }
    }

    @Override
    public T get(int index) {
        return getElement(index);
    }

    /**
     * Reads the layout written by writeExternal: the chunk count, then for each chunk its tree
     * key, its entry count and key/element pairs. Chunks and entries are rebuilt with append in
     * stored order.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void readExternal(ObjectInput input) throws IOException,
            ClassNotFoundException {
        int treeCount = input.readInt();
        tree = new ChunkTree<T>(treeCount);
        for (int i = 0; i < treeCount; i++) {
            int treePrefix = input.readInt();
            int chunkCount = input.readInt();
            Chunk<T> child = new Chunk<T>(chunkCount);
            for (int j = 0; j < chunkCount; j++) {
                int startPos = input.readInt();
                T value = (T) input.readObject();
                child.append(startPos, value);
            }
            tree.append(treePrefix, child);
        }

    }

    /**
     * Prints only chunk 0's key array, one line per array slot, so unused capacity slots appear
     * too.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        Chunk<T> child = tree.getChunk(0);
        int[] prefixSums = child.prefixSums;

        for (int i = 0; i < prefixSums.length; i++) {
            sb.append("index ");
            sb.append(i);
            sb.append(" = ");
            sb.append(prefixSums[i]);
            sb.append("\n");
        }
        return sb.toString();
    }

    /**
     * Writes every chunk, including an empty chunk 0, and sends each element through writeObject
     * after its key.
     */
    @Override
    public void writeExternal(ObjectOutput output) throws IOException {
        int treeCount = tree.getChunkCount();
        output.writeInt(treeCount);
        for (int i = 0; i < treeCount; i++) {
            output.writeInt(tree.getPrefixSum(i));
            Chunk<T> child = tree.getChunk(i);
            int chunkCount = child.getChunkCount();
            output.writeInt(chunkCount);
            for (int j = 0; j < chunkCount; j++) {
                output.writeInt(child.getPrefixSum(j));
                output.writeObject(child.getChunk(j));
            }
        }
    }
}
