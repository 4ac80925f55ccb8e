/*
 * Replaces the process-wide System.out and System.err with one LogPrintStream writing into a fresh
 * in-memory buffer.
 */
package app.bridge;

import android.content.Context;

import java.io.ByteArrayOutputStream;

public class LogRedirector {

    // Routes System.out and System.err into an in-memory log stream
    public static void redirectOutput(Context context) {
        try {
            ByteArrayOutputStream baos  = new ByteArrayOutputStream();
            LogPrintStream m_logPrintStream = new LogPrintStream(baos);
            System.setOut(m_logPrintStream);
            // An exception is swallowed, leaving whatever streams were set by then.
            System.setErr(m_logPrintStream);
        } catch (Exception e) {
        }
    }
}
