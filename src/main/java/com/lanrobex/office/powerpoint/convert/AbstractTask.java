package com.lanrobex.office.powerpoint.convert;

import android.util.Log;

import com.lanrobex.office.powerpoint.SyncPPTFacade;
import com.lanrobex.office.powerpoint.storage.EntityManager;

/**
 * A task to call converter. Can be cancelled.
 */
public abstract class AbstractTask {
    protected SyncPPTFacade target;
    protected EntityManager source;
    protected TaskListener listener;

    /**
     * Set once this task has been cancelled.
     */
    private volatile boolean cancelled = false;

    /**
     * Cancel this task. The task does not support a resume function, so it's recommended to create
     * new task if this task been cancelled.
     */
    public void cancel() {
        // Volatile, so a cancel from another thread is seen by checkCancelled on the worker
        // thread.
        cancelled = true;
    }

    /**
     * Listener order is onTaskStart, then at most one of onTaskCancelled or onTaskError, then
     * onFinished. dispose always runs before onFinished, even on failure. Errors are reported
     * wrapped and are not rethrown.
     */
    public void run(SyncPPTFacade target, EntityManager source) {
        try {
            if (this.listener != null) {
                this.listener.onTaskStart();
            }
            // Checked after onTaskStart, so a cancel made before run still gives onTaskStart and
            // then onTaskCancelled.
            checkCancelled();
            load(target, source);
        } catch (CancelledException e) {
            if (this.cancelled) {
                if (this.listener != null) {
                    this.listener.onTaskCancelled();
                }
            } else {
                // thrown without a cancel request: report it as an error
                if (this.listener != null) {
                    try {
                        this.listener.onTaskError(new IllegalStateException(e));
                    } catch (Exception err) {
                        // A failing listener is only logged, so dispose and onFinished still run.
                        Log.e("Lanrobex", null, e);
                    }
                }
            }
        } catch (Exception err) {
            if (this.listener != null) {
                try {
                    this.listener.onTaskError(err);
                } catch (Exception err2) {
                    Log.e("Lanrobex", null, err);
                }
            }
        } catch (Error err) {
            if (this.listener != null) {
                try {
                    this.listener.onTaskError(new RuntimeException(err));
                } catch (Exception err2) {
                    Log.e("Lanrobex", null, err);
                }
            }
            err.printStackTrace();
        } finally {
            try {
                dispose();
            } catch (Exception e) {
                Log.e("Lanrobex", "Convert dispose", e);
            }

            if (listener != null) {
                try {
                    listener.onFinished();
                } catch (Exception e) {
                    Log.e("Lanrobex", "Extract finish but some problems..", e);
                }
            }
        }
    }

    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    // clear resources
    protected void dispose() {
    }

    public abstract void load(SyncPPTFacade target, EntityManager source);

    /**
     * Throws {@link CancelledException} if this task has been cancelled.
     */
    public void checkCancelled() {
        // Cancellation only takes effect where load calls this method.
        if (cancelled)
            throw new CancelledException();
    }

    /**
     * Listener interface for task events.
     */
    public interface TaskListener {
        void onTaskStart();
        void onTaskCancelled();

        /**
         * Called when the task fails.
         *
         * @param ex the failure
         */
        void onTaskError(Exception ex);

        void onFinished();
    }
}
