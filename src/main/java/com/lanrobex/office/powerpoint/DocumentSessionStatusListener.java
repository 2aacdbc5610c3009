package com.lanrobex.office.powerpoint;

/**
 * <p/>
 * 监听 DocumentSession 创建执行解析的状态
 *
 */
public interface DocumentSessionStatusListener {


	/**
	 * Session lifecycle callbacks. onDocumentReady and onDocumentException are called while the
	 * session lock is held.
	 */
	void onSessionStarted();

	void onSessionEnded();

	void onDocumentReady();

	void onDocumentException(Exception e);
}
