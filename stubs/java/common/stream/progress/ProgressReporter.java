/*
 * Stand-in for the stream library's progress base class that crypt.KeyDeriver reports to and
 * EncryptedPackageReader's decryption context extends (outside code).
 */
package common.stream.progress;

public abstract class ProgressReporter {

    public void reportProgress(int progress) {
        onProgress(progress);
    }

    public abstract void onProgress(int progress);
}
