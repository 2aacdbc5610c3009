package com.lanrobex.office.powerpoint;

/**
 * <p/>
 * 用来返回对应格式化国际化文件的 String。
 *
 */
public interface IMessageProvider {


	/**
	 * Codes for getMessage. Code 103 is used when no extractor accepts the file.
	 */
	public static final int FILE_NOT_EXISTS = 101;
	public static final int FILE_ACCESS_FAIL = 102;
	public static final int FILE_EXTENSION_NOT_CORRECT = 103;

	String getMessage(int code);

}
