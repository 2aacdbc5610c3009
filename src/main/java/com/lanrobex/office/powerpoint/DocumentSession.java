/*
 * Opens a presentation file in two background steps: an Extractor that ExtractorRegistry picks for
 * the file fills the shared EntityManager, while a converter made by that extractor waits for
 * extraction to end and then runs. The session listens to the extractor, the EntityManager and the
 * converter; each callback ORs a flag into state under lock, and onFinished turns those flags into
 * at most one listener call. startSession submits both tasks; endSession cancels unfinished work,
 * waits for both threads, deletes the font provider's temporary files and drops the context.
 */
package com.lanrobex.office.powerpoint;

import android.util.Log;

import com.lanrobex.office.powerpoint.convert.AbstractTask;
import com.lanrobex.office.powerpoint.storage.EntityManager;
import com.lanrobex.office.powerpoint.storage.EntryPath;
import com.lanrobex.office.powerpoint.storage.Extractor;
import com.lanrobex.office.powerpoint.storage.ExtractorRegistry;
import com.lanrobex.office.util.AltChunk;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Responsibility:
 * 1. Hold the PPTContext of the document.
 * 2. Extract document from container, and convert to model.
 * 3. Handle exceptions.
 */
public class DocumentSession implements AbstractTask.TaskListener, Extractor.ExtractListener, EntityManager.EntityListener {

	/**
	 * Bit flags ORed into state; no bit is ever cleared. FLAG_STATE_IDLE is only the starting
	 * value, and startSession submits tasks only while state equals it exactly.
	 */
	private static final int FLAG_STATE_IDLE = 0x01;
	private static final int FLAG_EXTRACT_STARTED = 0x02;
	private static final int FLAG_EXTRACT_FAILED = 0x04;
	private static final int FLAG_EXTRACT_CANCELLED = 0x08;
	private static final int FLAG_EXTRACT_FINISHED = 0x10;
	private static final int FLAG_CONVERT_THREAD_RUNNING = 0x20;
	private static final int FLAG_CONVERT_STARTED = 0x040;
	private static final int FLAG_CONVERT_FAILED = 0x080;
	private static final int FLAG_CONVERT_CANCELLED = 0x100;
	private static final int FLAG_CONVERT_FINISHED = 0x200;
	private static final int FLAG_SESSION_ENDED = 0x400;

	/**
	 * Guards state only; the PPTContext lock is a separate object, which ConvertTask waits on
	 * until extraction ends.
	 */
	private Object lock;
	/**
	 * Opened in startSession and closed in endSession; finalize calls warnIfOpen before ending the
	 * session.
	 */
	private AltChunk tracker;
	/**
	 * Set by onError and onTaskError and handed to the listener by onFinished when the matching
	 * failure flag is set.
	 */
	private Exception extractException;
	private Exception convertException;

	private PPTContext context;

	private Extractor documentLoader;

	/**
	 * Shared by both tasks: ExtractTask clears it and passes it to extract, ConvertTask passes it
	 * to the converter, and onFinished clears it again.
	 */
	private EntityManager progress;

	private int state;

	private ExecutorService executor;

	DocumentSessionStatusListener listener;

	/**
	 * The password of an encrypted document, or null.
	 */
	String password;

	/**
	 * Created by ConvertTask on its worker thread, so endSession cancels it only once it is
	 * non-null.
	 */
	private AbstractTask converter;


	DocumentSession(PPTContext context) throws IOException {
		tracker = AltChunk.get();
		this.context = context;
		// A null extractor means the file type is not handled; the error text comes from the
		// context's message provider, which must already be set.
		documentLoader = ExtractorRegistry.getInstance().createExtractor(context.getFile());
		if (null == documentLoader)
			throw new IOException(context.getMessageProvider().getMessage(
				IMessageProvider.FILE_EXTENSION_NOT_CORRECT));
		documentLoader.setListener(this);

		progress = new EntityManager(this.context);
		progress.setListener(this);

		// 同时执行 extract 以及 convert。
		executor = Executors.newFixedThreadPool(2);

		lock = new Object();
		state = FLAG_STATE_IDLE;
	}

	/**
	 * Loads the host's built-in typefaces, then builds an open-event map whose label depends on
	 * the lower-cased file name ending, e.g. "DECK.PPT" gives "Open .ppt File" and "deck.odp"
	 * gives "Open Unknow File : deck.odp"; any exception is printed and the session goes on.
	 */
	private void initSession() {
		context.getHost().loadAllBuildInTypeface();
		if (AppInfo.ENABLED) {
			try {
				File file2 = context.getFile();
				Map<String, String> map = new HashMap<String, String>();
				map.put("action", "open");
				map.put("filesize", String.valueOf(file2.length()));
				map.put("value", "1");
				String filename = file2.getName();

				String label = filename.toLowerCase().endsWith("ppt") ? "Open .ppt File"
					: filename.toLowerCase().endsWith("pptx") ? "Open .pptx File"
						: "Open Unknow File : " + filename;
				map.put("label", label);

			} catch (Exception ignored) {
				ignored.printStackTrace();
			}
		}
	}

	public void pause() {
		throw new UnsupportedOperationException();
	}

	@Override
	public synchronized void onAdded(EntryPath entry) {
		Log.i("Lanrobex", "Append : " + entry);
	}

	@Override
	public void onError(Exception e) {
		synchronized (lock) {
			state |= FLAG_EXTRACT_FAILED;
		}
		extractException = e;
		Log.i("Lanrobex", "ExtractException");
		Log.e("Lanrobex", null, e);
	}

	public void resume() {
		throw new UnsupportedOperationException();
	}

	@Override
	public void onRemoved(EntryPath entry) {
		Log.i("Lanrobex", "Remove : " + entry);
	}

	@Override
	public void onTaskError(Exception e) {
		synchronized (lock) {
			state |= FLAG_CONVERT_FAILED;
		}
		convertException = e;
		Log.i("Lanrobex", "ConvertException");
		Log.e("Lanrobex", null, e);
	}

	public void release() {
	}

	@Override
	public void onChanged(EntryPath entry) {
		Log.i("Lanrobex", "Modified : " + entry);
	}

	public void dispose() {
	}

	@Override
	public void onStart() {
		synchronized (lock) {
			state |= FLAG_EXTRACT_STARTED;
		}
		Log.i("Lanrobex", "ExtractStart");
	}

	/**
	 * 通知关闭，可能 end 之后，还要 dispose，并做一些 clear 的工作。
	 */
	public void endSession() {
		// prevent twice call. we need clean up some resources(e.g. we need deleting some files).
		// if endSession call twice, these operations will be called twice, that is not allowed.
		synchronized (lock) {
			if ((state & FLAG_SESSION_ENDED) == FLAG_SESSION_ENDED)
				return;

			tracker.close();
			state |= FLAG_SESSION_ENDED;
		}
		// Shutdown stops new submissions but lets running tasks continue; the cancels below ask
		// unfinished extraction and conversion to stop.
		executor.shutdown();
		synchronized (lock) {
			if ((state & FLAG_EXTRACT_FINISHED) != FLAG_EXTRACT_FINISHED
				&& null != documentLoader)
				documentLoader.cancel();
			if ((state & FLAG_CONVERT_FINISHED) != FLAG_CONVERT_FINISHED
				&& null != converter)
				converter.cancel();
		}
		// Polls every 100 ms, ignoring interrupts, so temporary files are deleted and the context
		// dropped only after both tasks are done.
		while (!executor.isTerminated()) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException utilized) {
			}
		}

		context.getFontProvider().deleteTempFiles();
		context = null;
		if (null != listener)
			listener.onSessionEnded();
	}

	@Override
	public void onCancelled() {
		synchronized (lock) {
			state |= FLAG_EXTRACT_CANCELLED;
		}
		Log.i("Lanrobex", "ExtractCancel");
	}

	/**
	 * Calls warnIfOpen, then endSession, which returns at once if the session already ended.
	 */
	@Override
	protected void finalize() throws Throwable {
		try {
			tracker.warnIfOpen();
			endSession();
		} finally {
			super.finalize();
		}
	}

	@Override
	public void onFinish() {
		synchronized (lock) {
			state |= FLAG_EXTRACT_FINISHED;
		}
		Log.i("Lanrobex", "ExtractFinish");

		// Wakes ConvertTask waiting on the context lock; the flag is set before notifyAll so the
		// woken task sees it.
		synchronized (context.getLock()) {
			context.getLock().notifyAll();
		}
	}

	public PPTContext getPPTContext() {
		return context;
	}

	@Override
	public void onTaskStart() {
		synchronized (lock) {
			state |= FLAG_CONVERT_STARTED;
		}
		Log.i("Lanrobex", "ConvertStart");
	}

	@Override
	public void onTaskCancelled() {
		synchronized (lock) {
			state |= FLAG_CONVERT_CANCELLED;
		}
		Log.i("Lanrobex", "ConvertCancel");
	}

	/**
	 * Marks conversion finished and clears progress, then checks in this order: ended or
	 * extraction cancelled gives no call, extraction failed gives extractException, conversion
	 * failed gives convertException, conversion cancelled gives no call, else onDocumentReady.
	 * E.g. after a failed extraction ConvertTask cancels the converter, yet the listener gets
	 * extractException because that check comes first.
	 */
	@Override
	public void onFinished() {
		synchronized (lock) {

			state |= FLAG_CONVERT_FINISHED;

		}
		Log.i("Lanrobex", "ConvertFinish");
		progress.clear();
		if (null != listener) {
			synchronized (lock) {

				state |= FLAG_CONVERT_FINISHED;

				if ((state & FLAG_SESSION_ENDED) == FLAG_SESSION_ENDED) {
					return;
				} else if ((state & DocumentSession.FLAG_EXTRACT_CANCELLED) == DocumentSession.FLAG_EXTRACT_CANCELLED) {
					return;
				} else if ((state & DocumentSession.FLAG_EXTRACT_FAILED) == DocumentSession.FLAG_EXTRACT_FAILED) {
					listener.onDocumentException(extractException);
					return;
				} else if ((state & DocumentSession.FLAG_CONVERT_FAILED) == DocumentSession.FLAG_CONVERT_FAILED) {
					listener.onDocumentException(convertException);
					return;
				} else if ((state & DocumentSession.FLAG_CONVERT_CANCELLED) == DocumentSession.FLAG_CONVERT_CANCELLED) {
					return;
				}
				listener.onDocumentReady();
			}
		}
	}

	/**
	 * Submits tasks only from the idle state, but calls onSessionStarted on every call when a
	 * listener is set.
	 */
	public void startSession() {
		synchronized (lock) {
			if (state == FLAG_STATE_IDLE) {
				tracker.open("endSession");
				initSession();
				executor.submit(new ExtractTask());
				executor.submit(new ConvertTask());
			}
		}
		if (null != listener)
			listener.onSessionStarted();
	}

	/**
	 * Any Throwable escaping clear or extract is only logged, so nothing here sets a failure flag.
	 */
	private class ExtractTask implements Runnable {
		@Override
		public void run() {
			try {
				progress.clear();
				documentLoader.extract(context, progress, password);
			} catch (Throwable t) {
				Log.e("Lanrobex", "Ooo Extract", t);
			}
		}
	}

	/**
	 * Waits for extraction to finish, then runs the converter over the filled EntityManager; any
	 * Throwable is only logged.
	 */
	private class ConvertTask implements Runnable {
		@Override
		public void run() {
			try {
				converter = documentLoader.createModel();
				converter.setListener(DocumentSession.this);

				synchronized (lock) {
					state |= FLAG_CONVERT_THREAD_RUNNING;
				}
				while (true) {
					// 等待直到输入流已经冻结
					boolean extractFinished;
					synchronized (lock) {
						extractFinished = (state & FLAG_EXTRACT_FINISHED) == FLAG_EXTRACT_FINISHED;
					}

					if (extractFinished) {
						boolean extractSucceeded = false;
						synchronized (lock) {
							if ((state & FLAG_EXTRACT_CANCELLED) != FLAG_EXTRACT_CANCELLED
								&& (state & FLAG_EXTRACT_FAILED) != FLAG_EXTRACT_FAILED)
								extractSucceeded = true;
						}
						// A cancelled or failed extraction still reaches run, but only after the
						// converter is cancelled.
						if (!extractSucceeded)
							converter.cancel();

						converter.run(SyncPPTFacade.wrap(context), progress);
						return;
					}
					// The flag is rechecked while holding the context lock: onFinish sets it
					// before taking that lock to notify, so a finish between the first check and
					// wait is seen here instead of missed. An interrupt is printed and the loop
					// checks again.
					synchronized (context.getLock()) {
						try {
							synchronized (lock) {
								extractFinished = (state & FLAG_EXTRACT_FINISHED) == FLAG_EXTRACT_FINISHED;
							}
							if (!extractFinished)
								context.getLock().wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}

				}
			} catch (Throwable t) {
				Log.e("Lanrobex", "Ooo Convert", t);
			}
		}
	}
}
