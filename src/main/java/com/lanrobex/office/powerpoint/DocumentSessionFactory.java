package com.lanrobex.office.powerpoint;

import android.content.Context;

import com.lanrobex.office.TempFileManager;
import com.lanrobex.office.powerpoint.android.AndroidStorageContext;
import com.lanrobex.office.powerpoint.android.AndroidSystemColorProvider;
import com.lanrobex.office.powerpoint.android.AndroidTypefaceProvider;

import java.io.File;
import java.io.IOException;

/**
 * Opens presentations: sets up a context for the file with the Android providers and makes its
 * session.
 */
public final class DocumentSessionFactory {

	private DocumentSessionFactory() {
	}

	/**
	 * A session on the file, not started yet: the caller starts it with startSession(), reads
	 * getPPTContext() once the listener hears onDocumentReady(), and ends it with endSession(),
	 * which also deletes the session's temporary files.
	 *
	 * @param messages the host's texts for the IMessageProvider codes
	 * @throws IOException when no extractor takes the file's type
	 */
	public static DocumentSession create(File file, Context context, IMessageProvider messages,
			DocumentSessionStatusListener listener) throws IOException {
		return create(file, context, messages, listener, null);
	}

	/**
	 * As above, for a document encrypted with the password: a wrong one ends the session in
	 * onDocumentException.
	 */
	public static DocumentSession create(File file, Context context, IMessageProvider messages,
			DocumentSessionStatusListener listener, String password) throws IOException {
		PPTContext pptContext = new PPTContext(file, context);
		pptContext.setHost(new AndroidTypefaceProvider(context));
		pptContext.setFontProvider(new TempFileManager(new AndroidStorageContext(context)));
		pptContext.setMessageProvider(messages);
		pptContext.setSystemColorProvider(new AndroidSystemColorProvider());
		DocumentSession session = new DocumentSession(pptContext);
		session.listener = listener;
		session.password = password;
		return session;
	}
}
