/*
 * Describes one part of a package by its root format, its kind and its content of type T.
 */
package com.lanrobex.office.powerpoint;

import com.lanrobex.office.FileFormat;

public interface DocumentPart<T> {

	/**
	 * 指示 包 中的一部分的类型.
	 */
	public enum PartType {

		PRESENTATION,

		SLIDE_MASTER,

		NOTE_MASTER,

		HANDOUT_MASTER,
		
		SLIDE_NOTE,

	}

	FileFormat getRoot();

	PartType getType();

	T getContent();
}
