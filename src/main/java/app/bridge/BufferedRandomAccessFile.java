package app.bridge;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;

/** A read-only RandomAccessFile, opened in try-with-resources by ElfReader. */
public class BufferedRandomAccessFile extends RandomAccessFile {
    public BufferedRandomAccessFile(File file) throws FileNotFoundException {
        super(file, "r");
    }
}
