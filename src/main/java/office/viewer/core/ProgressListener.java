package office.viewer.core;

/**
 * Receives a document load's progress, from 0 to 10000 (done).
 */
public interface ProgressListener {

    void onWrongPassword();

    void onProgress(int progress);

    void onError(String message, Throwable t);
}
