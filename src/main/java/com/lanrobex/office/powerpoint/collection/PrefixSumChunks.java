/*
 * Growable pair of parallel arrays holding entries sorted by int key: chunks holds the entries,
 * prefixSums their keys, and chunkCount the number in use. findChunk locates a key by binary
 * search, insertAt and append add entries, splice slides the tail to open or close slots, and
 * addToPrefixSums shifts every key from an index on. ChunkedList uses it at two levels, for
 * elements inside a chunk and for the chunks themselves.
 */
package com.lanrobex.office.powerpoint.collection;

import com.lanrobex.office.powerpoint.media.IntArrays;
import java.io.Serializable;

public abstract class PrefixSumChunks<T extends Serializable> implements Serializable {

    private static final long serialVersionUID = -5970205523118413670L;
    protected int chunkCount;
    protected Object[] chunks;
    protected int[] prefixSums;

    /**
     * getBlockSize is called from the constructors, so overrides must not depend on subclass
     * fields.
     */
    public PrefixSumChunks() {
        allocate(getBlockSize());
    }

    protected PrefixSumChunks(int capacity) {
        allocate(roundUpCapacity(capacity));
    }

    private void allocate(int capacity) {
        chunks = new Serializable[capacity];
        prefixSums = new int[capacity];
        chunkCount = 0;
    }

    /**
     * Rounds up to a multiple of the block size; with block size 2, capacity 5 becomes 6 and 4
     * stays 4.
     */
    private int roundUpCapacity(int capacity) {
        int blockSize = getBlockSize();
        return blockSize * ((capacity - 1 + blockSize) / blockSize);
    }

    protected abstract int getBlockSize();

    public int getPrefixSum(int chunkIndex) {
        return prefixSums[chunkIndex];
    }

    /**
     * Adds at the end without an order check or growth, so callers pass increasing keys within the
     * allocated capacity.
     */
    protected void append(int absoluteEndPos, T element) {
        prefixSums[chunkCount] = absoluteEndPos;
        chunks[chunkCount] = element;
        chunkCount++;
    }

    /**
     * The last entry's key; throws when there are no entries.
     */
    public int totalSize() {
        if (chunkCount <= 0) {
            throw new IllegalStateException("No element.");
        } else {
            return prefixSums[chunkCount - 1];
        }
    }

    /**
     * Replaces the entry when one has exactly this key; otherwise opens a slot at the index
     * findChunk returns and stores the entry there. Returns the index used.
     */
    public int insertAt(int absoluteInsertPos, T element) {
        int chunkIndex = findChunk(absoluteInsertPos);
        int count = -1;
        if (chunkIndex >= chunkCount || prefixSums[chunkIndex] != absoluteInsertPos) {
            count = splice(chunkIndex, 1);
        }
        chunks[chunkIndex] = element;
        prefixSums[chunkIndex] = absoluteInsertPos;
        if (count != -1) {
            chunkCount = count;
        }
        return chunkIndex;
    }

    @SuppressWarnings("unchecked")
	public T getChunk(int chunkIndex) {
        return (T) chunks[chunkIndex];
    }

    public int firstPrefixSum() {
        if (chunkCount <= 0) {
            throw new IllegalStateException("No element.");
        } else {
            return prefixSums[0];
        }
    }

    /**
     * Shifts keys from chunkIndex on down, refusing a shift that would leave that key not greater
     * than the one before. With keys 2, 5, 9, a decrement of 3 at index 1 throws, while 2 gives 2,
     * 3, 7.
     */
    public void decrementPrefix(int chunkIndex, int decrement) {
        if (decrement < 0) {
            throw new IllegalArgumentException("Decreament value must equal or large than zero. It is : "
                    + decrement);
        }

        if (chunkIndex != 0 && chunkIndex < chunkCount
                && prefixSums[chunkIndex] - decrement <= prefixSums[chunkIndex - 1]) {
            throw new IllegalArgumentException("Decrement index : " + chunkIndex
                    + ", decrement value : " + decrement);
        }

        addToPrefixSums(chunkIndex, -decrement);
    }

    public boolean hasBoundaryAt(int absolutePos) {
        int chunkIndex = findChunk(absolutePos);
        return chunkIndex < chunkCount && prefixSums[chunkIndex] == absolutePos;
    }

    public int getChunkCount() {
        return chunkCount;
    }

    /**
     * No entries gives 0 without searching; otherwise IntArrays.binarySearch runs over the used
     * part, and callers read a result equal to chunkCount as past the last key.
     */
    public int findChunk(int absolutePos) {
        return chunkCount > 0 ? IntArrays.binarySearch(prefixSums, absolutePos, 0, chunkCount)
                : 0;
    }

    public void incrementPrefix(int chunkIndex, int increament) {
        if (increament < 0) {
            throw new IllegalArgumentException("Increment value must equal or large than zero. It is : "
                    + increament);
        } else {
            addToPrefixSums(chunkIndex, increament);
        }
    }

    @SuppressWarnings("unchecked")
    public T getAt(int absolutePos) {
        // Returns the entry at the found index, or null when that index is past the end.
        int chunkIndex = findChunk(absolutePos);
        return chunkIndex >= chunkCount ? null : (T) chunks[chunkIndex];
    }

    /**
     * Adds increment to every key from chunkIndex to the end; unlike decrementPrefix, it accepts
     * either sign and checks no order.
     */
    protected void addToPrefixSums(int chunkIndex, int increment) {
        if (chunkIndex < 0) {
            throw new IllegalArgumentException("Index :" + chunkIndex);
        }
        for (; chunkIndex < chunkCount; chunkIndex++) {
            prefixSums[chunkIndex] += increment;
        }

    }

    /**
     * Removes entries start through end - 1 by sliding the tail from end down to start.
     */
    public void removeChunkRange(int start, int end) {
        if (start > end) {
            throw new IllegalArgumentException("End index large than start index.");
        } else if (start < 0) {
            throw new IllegalArgumentException("Start index less than zero.");
        } else if (end > chunkCount) {
            throw new IllegalArgumentException("End index large than count.");
        } else {
            resizeAt(end, start - end);
            return;
        }
    }

    /**
     * Applies splice and commits its new count.
     */
    protected void resizeAt(int chunkIndex, int delta) {
        chunkCount = splice(chunkIndex, delta);
    }

    /**
     * Moves entries from chunkIndex on by delta slots: a positive delta opens empty slots at
     * chunkIndex, a negative one overwrites the -delta entries before it. Grows the arrays to a
     * block-size multiple when needed and returns the new count without storing it. With count 5,
     * splice(3, -2) moves entries 3 and 4 to slots 1 and 2 and returns 3.
     */
    protected int splice(int chunkIndex, int delta) {
        if (chunkIndex < 0 || chunkIndex > chunkCount) {
            throw new IndexOutOfBoundsException("Element count " + chunkCount
                    + " but index is " + chunkIndex);
        }
        int endDelta = chunkCount - chunkIndex;
        int count = chunkCount + delta;
        if (count > chunks.length) {
            int newCapacity = roundUpCapacity(count);
            int[] newPrefixSums = new int[newCapacity];
            Serializable[] newChunks = new Serializable[newCapacity];
            System.arraycopy(chunks, 0, newChunks, 0, chunkIndex);
            System.arraycopy(prefixSums, 0, newPrefixSums, 0, chunkIndex);
            if (endDelta > 0) {
                int endStart = chunkIndex + delta;
                System.arraycopy(chunks, chunkIndex, newChunks, endStart, endDelta);
                System.arraycopy(prefixSums, chunkIndex, newPrefixSums, endStart,
                        endDelta);
            }
            chunks = newChunks;
            prefixSums = newPrefixSums;
        } else if (endDelta > 0) {
            int endStart = chunkIndex + delta;
            System.arraycopy(chunks, chunkIndex, chunks, endStart, endDelta);
            System.arraycopy(prefixSums, chunkIndex, prefixSums, endStart, endDelta);
        }
        // After shrinking, freed element slots are cleared so they hold no references; their keys
        // are left as they are.
        for (int i = count; i < chunkCount; i++) {
            chunks[i] = null;
        }

        return count;
    }

}
