/*
 * Encodes a variable-length property group whose 32-bit flag word decides which later fields
 * exist. After the little-endian flags comes a short of secondary flags, present when any of bits
 * 0x1, 0x2, 0x4, 0x10, 0x20, 0x80, 0x200 or the instance bits 0x3c00 are set. Then come optional
 * fields in a fixed stream order: shorts for 0x10000, 0x200000, 0x400000, 0x800000 and 0x20000, a
 * 4-byte ColorRefProperty for 0x40000, and a closing short for 0x80000. The parsing constructor,
 * readFrom and write repeat the same tests in the same order, so any layout change must be made in
 * all three. Most value setters turn on the matching presence bit before the next write.
 */
package com.lanrobex.office.powerpoint.records.shape;

import com.lanrobex.office.powerpoint.format.binary.records.properties.ColorRefProperty;
import com.lanrobex.office.powerpoint.format.binary.util.LittleEndian;
import java.io.IOException;
import java.io.OutputStream;

public class PropertySet
{
    public static final int FLAG_1 = 0x1;

    public static final int FLAG_2 = 0x2;

    public static final int FLAG_4 = 0x4;

    public static final int FLAG_8 = 0x8;

    public static final int FLAG_16 = 0x10;

    public static final int FLAG_32 = 0x20;

    public static final int FLAG_64 = 0x40;

    public static final int FLAG_128 = 0x80;

    public static final int FLAG_256 = 0x100;

    public static final int FLAG_512 = 0x200;

    /**
     * Covers bits 10 to 13 of the flag word. INSTANCE_BITS_MASK has the same value but is applied
     * to the secondary flags short instead.
     */
    public static final int INSTANCE_MASK = 0x3c00;

    public static final int FLAG_65536 = 0x10000;

    public static final int FLAG_131072 = 0x20000;

    public static final int FLAG_262144 = 0x40000;

    public static final int FLAG_524288 = 0x80000;

    public static final int FLAG_1048576 = 0x100000;

    public static final int FLAG_2097152 = 0x200000;

    public static final int FLAG_4194304 = 0x400000;

    public static final int FLAG_8388608 = 0x800000;

    public static final int FLAG_16777216 = 0x1000000;

    public static final int FLAG_33554432 = 0x2000000;

    public static final int FLAG_67108864 = 0x4000000;

    public static final int INSTANCE_BITS_MASK = 0x3c00;

    private int flags;

    /**
     * Secondary flags short. Its bits 0x1 to 0x200 mirror the same-named flag-word bits through
     * the setFlagX methods, and its bits 10 to 13 can carry instance bits.
     */
    private short shortFlags;

    private short secondaryValue;

    private short thirdValue;

    private short fourthValue;

    private short fifthValue;

    private short sixthValue;

    /**
     * Four raw bytes wrapped in a ColorRefProperty. This stays null until it is read or set.
     */
    private ColorRefProperty complexValue;

    private short lastValue;

    public PropertySet()
    {
    }

    public PropertySet(final byte[] data, int offset, final int length)
    {
        this.flags = LittleEndian.getInt(data, offset);
        offset += 4;
        final boolean flag1 = this.hasFlag(FLAG_1);
        final boolean flag2 = this.hasFlag(FLAG_2);
        final boolean flag3 = this.hasFlag(FLAG_4);
        final boolean flag4 = this.hasFlag(FLAG_16);
        final boolean flag5 = this.hasFlag(FLAG_32);
        final boolean flag6 = this.hasFlag(FLAG_128);
        final boolean flag7 = this.hasFlag(FLAG_512);
        // Bits 0x3c00 shifted down give the 4-bit instance (0 to 15), and any nonzero instance
        // also requires the secondary flags short.
        final boolean flagX = (this.flags & INSTANCE_MASK) >> 10 != 0;
        if (flag1 || flag2 || flag3 || flag4 || flag5 || flag6 || flag7
            || flagX)
        {
            // The short is read only when the test above passes; otherwise shortFlags stays 0 on a
            // new object.
            this.shortFlags = LittleEndian.getShort(data, offset);
            offset += 2;
        }
        if (this.hasFlag(FLAG_65536))
        {
            this.secondaryValue = LittleEndian.getShort(data, offset);
            offset += 2;
        }
        if (this.hasFlag(FLAG_2097152))
        {
            this.thirdValue = LittleEndian.getShort(data, offset);
            offset += 2;
        }
        if (this.hasFlag(FLAG_4194304))
        {
            this.fourthValue = LittleEndian.getShort(data, offset);
            offset += 2;
        }
        if (this.hasFlag(FLAG_8388608))
        {
            this.fifthValue = LittleEndian.getShort(data, offset);
            offset += 2;
        }
        // The 0x20000 short is read after the 0x800000 short even though its bit is lower, because
        // stream order does not follow bit order.
        if (this.hasFlag(FLAG_131072))
        {
            this.sixthValue = LittleEndian.getShort(data, offset);
            offset += 2;
        }
        if (this.hasFlag(FLAG_262144))
        {
            // Only these four copied bytes are handed to ColorRefProperty, not the input buffer.
            final byte[] b = new byte[4];
            System.arraycopy(data, offset, b, 0, 4);
            offset += 4;
            this.complexValue = new ColorRefProperty(b);
        }
        if (this.hasFlag(FLAG_524288))
        {
            // The last field needs no offset advance because nothing is read after it.
            this.lastValue = LittleEndian.getShort(data, offset);
        }
    }

    public short getThirdValue()
    {
        return this.thirdValue;
    }

    public short getFourthValue()
    {
        return this.fourthValue;
    }

    public short getFifthValue()
    {
        return this.fifthValue;
    }

    public short getSixthValue()
    {
        return this.sixthValue;
    }

    public ColorRefProperty getComplexValue()
    {
        return this.complexValue;
    }

    public short getLastValue()
    {
        return this.lastValue;
    }

    /**
     * Performs the same parse as the constructor but returns the bytes consumed. For flags
     * 0x00410080 it reads the secondary short (bit 0x80), the 0x10000 short and the 0x400000
     * short, returning 4 + 2 + 2 + 2 = 10.
     */
    public int readFrom(final byte[] data, int offset)
    {
        int x = 0;
        // Fields whose bits are clear are not reset, so on a reused object they keep values from
        // an earlier read.
        this.flags = LittleEndian.getInt(data, offset);
        offset += 4;
        x += 4;
        final boolean flag1 = this.hasFlag(FLAG_1);
        final boolean flag2 = this.hasFlag(FLAG_2);
        final boolean flag3 = this.hasFlag(FLAG_4);
        final boolean flag4 = this.hasFlag(FLAG_16);
        final boolean flag5 = this.hasFlag(FLAG_32);
        final boolean flag6 = this.hasFlag(FLAG_128);
        final boolean flag7 = this.hasFlag(FLAG_512);
        final boolean flagX = (this.flags & INSTANCE_MASK) >> 10 != 0;
        if (flag1 || flag2 || flag3 || flag4 || flag5 || flag6 || flag7
            || flagX)
        {
            this.shortFlags = LittleEndian.getShort(data, offset);
            offset += 2;
            x += 2;
        }
        if (this.hasFlag(FLAG_65536))
        {
            this.secondaryValue = LittleEndian.getShort(data, offset);
            offset += 2;
            x += 2;
        }
        if (this.hasFlag(FLAG_2097152))
        {
            this.thirdValue = LittleEndian.getShort(data, offset);
            offset += 2;
            x += 2;
        }
        if (this.hasFlag(FLAG_4194304))
        {
            this.fourthValue = LittleEndian.getShort(data, offset);
            offset += 2;
            x += 2;
        }
        if (this.hasFlag(FLAG_8388608))
        {
            this.fifthValue = LittleEndian.getShort(data, offset);
            offset += 2;
            x += 2;
        }
        if (this.hasFlag(FLAG_131072))
        {
            this.sixthValue = LittleEndian.getShort(data, offset);
            offset += 2;
            x += 2;
        }
        if (this.hasFlag(FLAG_262144))
        {
            final byte[] b = new byte[4];
            System.arraycopy(data, offset, b, 0, 4);
            offset += 4;
            x += 4;
            this.complexValue = new ColorRefProperty(b);
        }
        if (this.hasFlag(FLAG_524288))
        {
            this.lastValue = LittleEndian.getShort(data, offset);
            x += 2;
        }
        return x;
    }

    public void setFlags(final int flags)
    {
        this.flags = flags;
    }

    /**
     * Sets or clears bits in the flag word only. The stored values stay, but a cleared presence
     * bit leaves its value out of the next write.
     */
    public void setFlag(final int flag, final boolean set)
    {
        final int f = getFlags();
        this.setFlags(set ? f | flag : (f & ~flag));
    }

    public void setComplexValue(final ColorRefProperty complexValue)
    {
        this.complexValue = complexValue;
        this.setComplexValueFlag(true);
    }

    /**
     * Emits the layout in the same order readFrom consumes it, testing the current flag word at
     * each step.
     */
    public void write(final OutputStream os) throws IOException
    {
        LittleEndian.writeInt(this.flags, os);
        final boolean flag1 = this.hasFlag(FLAG_1);
        final boolean flag2 = this.hasFlag(FLAG_2);
        final boolean flag3 = this.hasFlag(FLAG_4);
        final boolean flag4 = this.hasFlag(FLAG_16);
        final boolean flag5 = this.hasFlag(FLAG_32);
        final boolean flag6 = this.hasFlag(FLAG_128);
        final boolean flag7 = this.hasFlag(FLAG_512);
        final boolean flagX = (this.flags & INSTANCE_MASK) >> 10 != 0;
        if (flag1 || flag2 || flag3 || flag4 || flag5 || flag6 || flag7
            || flagX)
        {
            LittleEndian.writeShort(this.shortFlags, os);
        }
        if (this.hasFlag(FLAG_65536))
        {
            LittleEndian.writeShort(this.secondaryValue, os);
        }
        if (this.hasFlag(FLAG_2097152))
        {
            LittleEndian.writeShort(this.thirdValue, os);
        }
        if (this.hasFlag(FLAG_4194304))
        {
            LittleEndian.writeShort(this.fourthValue, os);
        }
        if (this.hasFlag(FLAG_8388608))
        {
            LittleEndian.writeShort(this.fifthValue, os);
        }
        if (this.hasFlag(FLAG_131072))
        {
            LittleEndian.writeShort(this.sixthValue, os);
        }
        if (this.hasFlag(FLAG_262144))
        {
            final ColorRefProperty value = this.complexValue;
            // If the presence bit is set but no ColorRefProperty is stored, nothing is written for
            // this field.
            if (value != null)
            {
                value.write(os);
            }
        }
        if (this.hasFlag(FLAG_524288))
        {
            LittleEndian.writeShort(this.lastValue, os);
        }
    }

    /**
     * Besides storing the short, this sets all four instance bits of the flag word (instance 15),
     * which makes write emit the short. Any earlier instance number in the flag word is
     * overwritten.
     */
    public void setShortFlags(final short shortFlags)
    {
        this.shortFlags = shortFlags;
        this.setFlag(INSTANCE_MASK, true);
    }

    public void setSixthValueFlag(final boolean set)
    {
        this.setFlag(FLAG_131072, set);
    }

    public boolean isFlagOne()
    {
        return this.hasFlag(FLAG_1);
    }

    /**
     * Reads the current short, applies the bit and stores the result through setShortFlags, so
     * both setting and clearing also force the flag-word instance bits to 15.
     */
    public void setShortFlag(final int flag, final boolean set)
    {
        final short f = getShortFlags();
        this.setShortFlags((short) (set ? f | flag : (f & ~flag)));
    }

    /**
     * ORs the value into bits 10 and up of the secondary flags without clearing them first and
     * without touching the flag word. With 0x0400 already there, setInstanceBits(2) leaves 0x0C00,
     * so getInstanceBits then returns 3.
     */
    public void setInstanceBits(final short instancebits)
    {
        this.shortFlags = (short) (instancebits << 10 | this.shortFlags);
    }

    public void setLastValueFlag(final boolean set)
    {
        this.setFlag(FLAG_524288, set);
    }

    public boolean isFlagTwo()
    {
        return this.hasFlag(FLAG_2);
    }

    /**
     * With a multi-bit mask this returns true when any one of the bits is set.
     */
    public boolean hasFlag(final int flag)
    {
        return (flag & this.getFlags()) != 0;
    }

    /**
     * Setters like this store the value and turn on its presence bit. The matching ...Flag method
     * can clear the bit later without erasing the stored value.
     */
    public void setSecondaryValue(final short value)
    {
        this.secondaryValue = value;
        this.setSecondaryValueFlag(true);
    }

    public void setComplexValueFlag(final boolean set)
    {
        this.setFlag(FLAG_262144, set);
    }

    public boolean isFlagFour()
    {
        return this.hasFlag(FLAG_4);
    }

    public boolean hasShortFlag(final int flag)
    {
        return (flag & this.shortFlags) != 0;
    }

    /**
     * Values outside 0 to 15 are ignored. Otherwise bits 10 to 13 are replaced and the other flag
     * bits are kept; for example, instance 5 becomes 0x1400.
     */
    public void setInstance(final int instance)
    {
        // Set instance and make sure the instance is only 4 bits.
        if (instance >= 0 && instance <= 15)
        {
            final int inst = instance << 10;
            this.flags = inst | (this.flags & ~INSTANCE_MASK);
        }
    }

    public void setThirdValue(final short value)
    {
        this.thirdValue = value;
        this.setThirdValueFlag(true);
    }

    public void setSecondaryValueFlag(final boolean set)
    {
        this.setFlag(FLAG_65536, set);
    }

    public boolean isFlag16()
    {
        return this.hasFlag(FLAG_16);
    }

    public void setFourthValue(final short value)
    {
        this.fourthValue = value;
        this.setFourthValueFlag(true);
    }

    public void setThirdValueFlag(final boolean set)
    {
        this.setFlag(FLAG_2097152, set);
    }

    public boolean isFlag32()
    {
        return this.hasFlag(FLAG_32);
    }

    public void setFifthValue(final short value)
    {
        this.fifthValue = value;
        this.setFifthValueFlag(true);
    }

    public void setFourthValueFlag(final boolean set)
    {
        this.setFlag(FLAG_4194304, set);
    }

    public boolean isFlag128()
    {
        return this.hasFlag(FLAG_128);
    }

    /**
     * The presence bit is turned on only for a positive value. Zero or a negative value is stored
     * but leaves the bit as it was, so it is written only if the bit was already set.
     */
    public void setSixthValue(final short value)
    {
        this.sixthValue = value;
        if (value > 0)
        {
            this.setSixthValueFlag(true);
        }
    }

    public void setFifthValueFlag(final boolean set)
    {
        this.setFlag(FLAG_8388608, set);
    }

    public boolean isFlag512()
    {
        return this.hasFlag(FLAG_512);
    }

    public void setLastValue(final short value)
    {
        this.lastValue = value;
        this.setLastValueFlag(true);
    }

    /**
     * Sets the bit in both the flag word and the secondary flags short. The second step goes
     * through setShortFlag, so it also forces the flag-word instance bits to 15.
     */
    public void setFlagOne(final boolean set)
    {
        this.setFlag(FLAG_1, set);
        this.setShortFlag(FLAG_1, set);
    }

    public boolean hasSixthValue()
    {
        return this.hasFlag(FLAG_131072);
    }

    public void setFlagTwo(final boolean set)
    {
        this.setFlag(FLAG_2, set);
        this.setShortFlag(FLAG_2, set);
    }

    public boolean hasLastValue()
    {
        return this.hasFlag(FLAG_524288);
    }

    public void setFlagFour(final boolean set)
    {
        this.setFlag(FLAG_4, set);
        this.setShortFlag(FLAG_4, set);
    }

    public boolean hasComplexValue()
    {
        return this.hasFlag(FLAG_262144);
    }

    public void setFlag16(final boolean set)
    {
        this.setFlag(FLAG_16, set);
        this.setShortFlag(FLAG_16, set);
    }

    public boolean hasSecondaryValue()
    {
        return this.hasFlag(FLAG_65536);
    }

    public void setFlag32(final boolean set)
    {
        this.setFlag(FLAG_32, set);
        this.setShortFlag(FLAG_32, set);
    }

    public boolean hasThirdValue()
    {
        return this.hasFlag(FLAG_2097152);
    }

    public void setFlag128(final boolean set)
    {
        this.setFlag(FLAG_128, set);
        this.setShortFlag(FLAG_128, set);
    }

    public boolean hasFourthValue()
    {
        return this.hasFlag(FLAG_4194304);
    }

    public void setFlag512(final boolean set)
    {
        this.setFlag(FLAG_512, set);
        this.setShortFlag(FLAG_512, set);
    }

    public boolean hasFifthValue()
    {
        return this.hasFlag(FLAG_8388608);
    }

    public int getFlags()
    {
        return this.flags;
    }

    public short getShortFlags()
    {
        return this.shortFlags;
    }

    public boolean isShortFlagOne()
    {
        return this.hasShortFlag(FLAG_1);
    }

    public boolean isShortFlagTwo()
    {
        return this.hasShortFlag(FLAG_2);
    }

    public boolean isShortFlagFour()
    {
        return this.hasShortFlag(FLAG_4);
    }

    public boolean isShortFlag16()
    {
        return this.hasShortFlag(FLAG_16);
    }

    public boolean isShortFlag32()
    {
        return this.hasShortFlag(FLAG_32);
    }

    public boolean isShortFlag128()
    {
        return this.hasShortFlag(FLAG_128);
    }

    public boolean isShortFlag512()
    {
        return this.hasShortFlag(FLAG_512);
    }

    /**
     * Checks the instance bits in the flag word, whereas getInstanceBits reads bits 10 to 13 of
     * the secondary flags short, so the two can differ.
     */
    public boolean hasInstanceBits()
    {
        return (this.flags & INSTANCE_MASK) >> 10 != 0;
    }

    public short getInstanceBits()
    {
        return (short) ((this.shortFlags & INSTANCE_BITS_MASK) >> 10);
    }

    public short getSecondaryValue()
    {
        return this.secondaryValue;
    }

}
