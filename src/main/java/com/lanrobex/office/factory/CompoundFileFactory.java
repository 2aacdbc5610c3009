package com.lanrobex.office.factory;

import com.lanrobex.office.powerpoint.writer.compound.CompoundFileWriter;

/**
 * Makes the writers of compound files.
 */
public class CompoundFileFactory {

	public static CompoundFileWriter create() {
		return new CompoundFileWriter();
	}
}
