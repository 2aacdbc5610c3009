/*
 * Immutable pair of longs with the same shape as LongPair, but equality and hashing read the
 * second value before the first.
 */
package com.lanrobex.office.powerpoint.c.a;

import java.io.Serializable;

public class LongPairAlt implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final LongPairAlt ZERO = new LongPairAlt(0, 0);

    public final long first;
    public final long second;

    public LongPairAlt(long first, long second) {
        this.first = first;
        this.second = second;
    }

    public static LongPairAlt of(long first, long second) {
        return new LongPairAlt(first, second);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires the exact class, so it never equals a LongPair that holds the same values.
        if (LongPairAlt.class != obj.getClass())
            return false;
        LongPairAlt other = (LongPairAlt) obj;
        if (second != other.second)
            return false;
        if (first != other.first)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Because second is hashed first, (1, 2) gives 31*1+2 = 33, then 31*33+1 = 1024, unlike
        // 994 for LongPair(1, 2).
        result = prime * result + (int) (second ^ (second >>> 32));
        result = prime * result + (int) (first ^ (first >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // Prints first then second, for example "(3, 4)", even though equality checks second
        // first.
        StringBuilder builder = new StringBuilder();
        builder.append("(");
        builder.append(first);
        builder.append(", ");
        builder.append(second);
        builder.append(")");
        return builder.toString();
    }
}
