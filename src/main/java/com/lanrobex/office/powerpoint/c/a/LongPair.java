/*
 * Immutable pair of longs with value equality, a matching hash and a "(first, second)" text form;
 * ZERO is a shared (0, 0) instance.
 */
package com.lanrobex.office.powerpoint.c.a;

import java.io.Serializable;

public class LongPair implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final LongPair ZERO = new LongPair(0, 0);

    public final long first;
    public final long second;

    public LongPair(long first, long second) {
        this.first = first;
        this.second = second;
    }

    public static LongPair of(long first, long second) {
        return new LongPair(first, second);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires an exact class match, so a LongPairAlt holding the same numbers is never equal
        // to a LongPair.
        if (LongPair.class != obj.getClass())
            return false;
        LongPair other = (LongPair) obj;
        if (first != other.first)
            return false;
        if (second != other.second)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Each long is folded to 32 bits by xoring its high and low halves. For (1, 2) the result
        // is 31*1+1 = 32, then 31*32+2 = 994.
        result = prime * result + (int) (first ^ (first >>> 32));
        result = prime * result + (int) (second ^ (second >>> 32));
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("(");
        builder.append(first);
        builder.append(", ");
        builder.append(second);
        builder.append(")");
        return builder.toString();
    }
}
