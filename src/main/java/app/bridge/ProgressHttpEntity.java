/*
 * Wraps an HttpEntity so that writing its content reports progress. writeTo routes output through
 * ProgressOutputStream. Each write adds to a running byte count and calls the listener's
 * onProgress with bytes written so far and the entity's content length. That length can be
 * negative when the size is unknown.
 */
package app.bridge;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.hc.core5.http.HttpEntity;
import org.apache.hc.core5.http.io.entity.HttpEntityWrapper;

public class ProgressHttpEntity extends HttpEntityWrapper {
    public static int modulusGuard;

    public static int divisor = 2;

    public static int seed = 85;

    public static int stepOne = 1;

    private final ProgressListener listener;

    public interface ProgressListener {
        void onProgress(long current, long total);
    }

    public ProgressHttpEntity(HttpEntity entity, ProgressListener listener) {
        super(entity);
        this.listener = listener;
    }

    public static int guardValue() {
        return 25;
    }

    public static ProgressListener getListener(ProgressHttpEntity entity) {
        // n * (n + 1) is always even, so this branch never runs
        int value = seed;
        if (value * (stepOne + value) % divisor != 0) {
            seed = 83;
            modulusGuard = guardValue();
        }
        return entity.listener;
    }

    @Override // org.apache.hc.core5.http.io.entity.HttpEntityWrapper, org.apache.hc.core5.http.HttpEntity
    public void writeTo(OutputStream out) throws IOException {
        // A stream that is already a ProgressOutputStream is used as is, so bytes are not counted
        // twice. Each new wrapper starts counting from zero.
        super.writeTo(out instanceof ProgressOutputStream ? out : new ProgressOutputStream(out, getContentLength()));
    }

    public class ProgressOutputStream extends FilterOutputStream {
        public static int modulusDivisor = 2;
        public static int stepTwo = 1;

        private long bytesWritten = 0;

        private long totalBytes;

        /**
         * total is fixed at construction and passed unchanged with every progress report.
         */
        public ProgressOutputStream(OutputStream proxy, long total) {
            super(proxy);
            this.totalBytes = total;
        }

        public static int getModulusSeed() {
            return 14;
        }

        @Override // java.io.FilterOutputStream, java.io.OutputStream
        public void write(int oneByte) throws IOException {
            // Every single-byte write triggers its own progress call.
            this.out.write(oneByte);
            this.bytesWritten++;
            ProgressHttpEntity.getListener(ProgressHttpEntity.this).onProgress(this.bytesWritten, this.totalBytes);
        }

        @Override // java.io.FilterOutputStream, java.io.OutputStream
        public void write(byte[] buffer, int offset, int length) throws IOException {
            // One progress call per bulk write. For example, writes of 4096 and 1000 bytes with a
            // total of 5096 report (4096, 5096) and then (5096, 5096).
            this.out.write(buffer, offset, length);
            this.bytesWritten += (long) length;
            int modulusSeed = getModulusSeed();
            if (modulusSeed * (modulusSeed + stepTwo) % modulusDivisor != 0) {
                stepTwo = 98;
            }
            ProgressHttpEntity.getListener(ProgressHttpEntity.this).onProgress(this.bytesWritten, this.totalBytes);
        }
    }
}
