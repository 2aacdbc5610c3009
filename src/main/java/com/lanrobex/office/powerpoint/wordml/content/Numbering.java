package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The root of the numbering part, w:numbering (CT_Numbering): the list definitions and the
 * numbering instances paragraphs refer to by numId. Picture bullets are skipped.
 */
public class Numbering extends XmlElementHandler {
	public DecimalNumber numIdMacAtCleanup;
	public List<AbstractNumbering> abstractNums = new ArrayList<AbstractNumbering>();
	public List<NumberingInstance> nums = new ArrayList<NumberingInstance>();

	@Override
	public XmlElementHandler createChild(String name) {
		if ("numIdMacAtCleanup".equals(name)) {
			numIdMacAtCleanup = new DecimalNumber();
			return numIdMacAtCleanup;
		} else if ("abstractNum".equals(name)) {
			AbstractNumbering item = new AbstractNumbering();
			abstractNums.add(item);
			return item;
		} else if ("num".equals(name)) {
			NumberingInstance item = new NumberingInstance();
			nums.add(item);
			return item;
		} else if ("numPicBullet".equals(name)) {
			return null;
		} else {
			throw new RuntimeException("Element 'CT_Numbering' sholdn't have child element '" + name + "'!");
		}
	}
}
