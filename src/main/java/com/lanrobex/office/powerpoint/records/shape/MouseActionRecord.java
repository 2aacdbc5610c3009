/*
 * Record of type 4063 for a mouse action. Its header instance selects click (0) or hover (1), and
 * its 8-byte body is two ints, the action type and the action id. The action name is not stored in
 * the body: both constructors derive it from the instance, and write emits only the header and the
 * two ints, in the order the reading constructor expects.
 */
package com.lanrobex.office.powerpoint.records.shape;

import com.lanrobex.office.powerpoint.format.binary.records.base.BaseRecord;
import com.lanrobex.office.powerpoint.format.binary.records.base.Record;
import com.lanrobex.office.powerpoint.format.binary.util.LittleEndian;
import java.io.IOException;
import java.io.OutputStream;

public class MouseActionRecord extends BaseRecord {
	public static final int RECORD_TYPE = 4063;

	public static final int TYPE_CLICK = 0;

	public static final int TYPE_OVER = 1;

	private int actionType;

	private int actionId;

	private String actionName;

	public MouseActionRecord(final int type) {
		// Types other than 0 and 1 leave the header unset and the name null.
		if (TYPE_CLICK == type || TYPE_OVER == type) {
			setOptions((short) 0);
			setInstance(type);
			setType((short) RECORD_TYPE);
			setLength(8);

			if (type == TYPE_CLICK) {
				this.actionName = "MouseClick";
			} else if (TYPE_OVER == type) {
				this.actionName = "MouseOver";
			}
		}
	}

	public MouseActionRecord(final byte[] data, final int offset,
			final int recordId) {
		// Read the header.
		readHeader(data, offset);

		if (getInstance() == TYPE_CLICK) {
			this.actionName = "MouseClick";
		} else if (TYPE_OVER == getInstance()) {
			this.actionName = "MouseOver";
		}

		// The body starts after the 8-byte header, with the action type at +8 and the action id at
		// +12.
		this.actionType = LittleEndian.getInt(data, offset + 0 + 8);
		this.actionId = LittleEndian.getInt(data, offset + 4 + 8);
	}

	@Override
	public long getRecordType() {
		return RECORD_TYPE;
	}

	public void setActionType(final int value) {
		this.actionType = value;
	}

	@Override
	public void write(final OutputStream os) throws IOException {
		writeHeader(os);

		Record.write(this.actionType, os);
		Record.write(this.actionId, os);
	}

	public void setActionName(final String actionName) {
		this.actionName = actionName;
	}

	public int getActionType() {
		return this.actionType;
	}

	public void setActionId(final int id) {
		this.actionId = id;
	}

	public int getActionId() {
		return this.actionId;
	}

	public String getActionName() {
		return this.actionName;
	}
}
