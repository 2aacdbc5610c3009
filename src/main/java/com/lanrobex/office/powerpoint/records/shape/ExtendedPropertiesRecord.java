/*
 * Wraps an ExtendedPropertySet in a record of type 4020. Reading parses the 8-byte header and
 * hands the bytes after it to the set, and writing emits the header followed by the set's own
 * encoding.
 */
package com.lanrobex.office.powerpoint.records.shape;

import com.lanrobex.office.powerpoint.format.binary.records.base.BaseRecord;
import java.io.IOException;
import java.io.OutputStream;

public class ExtendedPropertiesRecord extends BaseRecord
{
    public static final int RECORD_TYPE = 4020;

    private ExtendedPropertySet properties;

    public static final int INSTANCE_NONE = 0;

    public ExtendedPropertiesRecord()
    {
        setOptions((short) INSTANCE_NONE);
        setType((short) RECORD_TYPE);
        this.properties = new ExtendedPropertySet();
    }

    public ExtendedPropertiesRecord(final byte[] data,
        final int offset, final int recordId)
    {
        // Read the header.
        this.readHeader(data, offset);

        // Read the property set.
        this.properties = new ExtendedPropertySet();
        // The set begins right after the 8-byte header. Its returned byte count is not needed here
        // because nothing else is read after it in this record.
        this.properties.readFrom(data, offset + 8);
    }

    @Override
    public long getRecordType()
    {
        return RECORD_TYPE;
    }

    public void setProperties(final ExtendedPropertySet properties)
    {
        this.properties = properties;
    }

    @Override
    public void write(final OutputStream os) throws IOException
    {
        this.writeHeader(os);
        this.properties.write(os);
    }

    public ExtendedPropertySet getProperties()
    {
        return this.properties;
    }
}
