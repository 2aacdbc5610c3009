/*
 * Stand-in for the stream library's length-limited input stream, which crypt.EncryptedPackageReader
 * puts over the decrypting stream (outside code). It hands on to Guava's ByteStreams.limit.
 */
package common.stream;

import com.google.common.io.ByteStreams;

import java.io.FilterInputStream;
import java.io.InputStream;

public class LengthLimitedInputStream extends FilterInputStream {

    public LengthLimitedInputStream(InputStream in, long limit) {
        super(ByteStreams.limit(in, limit));
    }
}
