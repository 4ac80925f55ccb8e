package app.bridge;

import java.io.OutputStream;
import java.io.PrintStream;

// The stream LogRedirector puts in place of System.out and System.err.
public class LogPrintStream extends PrintStream {
    public LogPrintStream(OutputStream out) {
        super(out, true);
    }
}
