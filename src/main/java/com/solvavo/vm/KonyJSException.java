/*
 * Turns a script-side error into a Java exception that holds the script file, source line, line
 * and column, the raw script stack text, a wrapped Java cause and a native handle. Both
 * constructors capture the current thread's handler, which finalize later uses to post disposal of
 * a non-zero handle. setCoreException merges the cause's Java frames with script frames, either
 * parsed from the stack text or built from the file and source line. getStackTrace serves that
 * merged array once it exists, and toString joins whichever location fields are set with the
 * message.
 */
package com.solvavo.vm;

import com.solvavo.android.KonyMain;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.bridge.RingSeedGenerator;
import app.bridge.SplitMix64;
import app.bridge.Xoroshiro128Plus;
import app.bridge.XorShiftRandom;
import app.bridge.PersistentDisposer;
import app.bridge.StringDecoder;
import app.bridge.HandlerWrapper;

public class KonyJSException extends Exception {
    public String fileName = null;
    public String sourceLine = null;
    public int lineNumber = -1;
    public int columnPos = -1;
    public Throwable javaException;
    /**
     * Native handle, where 0 means none, so finalize posts no disposal. It is set only through
     * setJSObject.
     */
    private long jsObject = 0;
    public String stackTrack = null;
    /**
     * Kept apart from the super message: the seven-argument constructor passes coreMessage to
     * super but stores message here, and toString reads only this field.
     */
    public String message;

    public KonyJSException(String exceptionMessage){
        super(exceptionMessage);
        message = exceptionMessage;
        // Captures the constructing thread's handler, which finalize needs to release jsObject.
        threadHandler = KonyMain.getCurrentThreadHandler();
    }

    public KonyJSException(String coreMessage, String file, String line, String message, int lineNo, int colPos, String stackt){
        super(coreMessage);
        fileName = file;
        sourceLine = line;
        this.message = message;
        lineNumber = lineNo;
        columnPos = colPos;
        stackTrack = stackt;
        threadHandler = KonyMain.getCurrentThreadHandler();
    }

    private StackTraceElement parseStackTraceElement(String text) {
        String className =
            StringDecoder.decode("\u0014", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf108), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1fe), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4));
        // Shadows the fileName field; only this local is changed here.
        String fileName =
            StringDecoder.decodeInterned("\u001f", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a1), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104));
        String[] parts =
            text.split(StringDecoder.decode("\tU", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e48b), (char) (XorShiftRandom.nextInt() ^ 0xc8e61ba0), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)));
        String methodName = text;
        int lineNumber = 0;
        if (parts.length > 1) {
            methodName = parts[parts.length - 2];
            String[] location =
                parts[parts.length - 1].split(StringDecoder.decode("m", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bd7), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)));
            if (location.length <= 1) {
                // A single location part is used as the file name and the line stays 0.
                fileName = location[0];
            } else {
                String filePart;
                String linePart;
                // Two parts carry no line number; three or more end in line and column
                if (location.length <= 2) {
                    filePart = location[location.length - 2];
                    linePart = null;
                } else {
                    filePart = location[location.length - 3];
                    linePart = location[location.length - 2];
                }

                if (linePart != null) {
                    try {
                        lineNumber = Integer.parseInt(linePart);
                    } catch (NumberFormatException ex) {
                        lineNumber = 0;
                    }
                }

                // Keeps only the last path segment as the file name; with no separator the whole
                // part is kept.
                String[] pathParts =
                    filePart.split(StringDecoder.decode("j", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e421), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)));
                if (pathParts.length > 1) {
                    fileName = pathParts[pathParts.length - 1];
                } else {
                    fileName = pathParts[0];
                }
            }
        }
        return new StackTraceElement(className, methodName, fileName, lineNumber);
    }

    /**
     * @see java.lang.Object#finalize()
     */
    @Override
    public void finalize() throws Throwable
    {
        super.finalize();
        // Disposal is posted only when a handle was set and the handler captured at construction
        // reports a handler; otherwise the handle is not released here.
        if (jsObject != 0 && threadHandler != null && threadHandler.hasHandler()) {
            /* Dispose off the native resource associated with the handle */
            threadHandler.post(new PersistentDisposer(jsObject));
        }
    }

    public Throwable getCoreException() {
        return javaException;
    }

    public long getJSObject() {
        return jsObject;
    }
    
    /**
     * Null until setCoreException gets a non-null cause; while null, getStackTrace falls back to
     * the trace recorded by Throwable.
     */
    private StackTraceElement[] stackTraceElements = null;
    
    /**
     * Transient, so it is left out of serialization; both constructors set it.
     */
    public transient HandlerWrapper threadHandler = null;

    @Override
    public StackTraceElement[] getStackTrace() {
        return stackTraceElements != null ? stackTraceElements : super.getStackTrace();
    }

    /**
     * A null cause returns before touching stackTraceElements, so any earlier merged trace stays.
     * Otherwise the Java frames come first and script frames are appended: a cause with 3 frames
     * and stack text splitting into 2 lines gives 5 frames.
     */
    public void setCoreException(Throwable ex) {
        javaException = ex;
        if (javaException == null)
            return;
        
        StackTraceElement[] javaTrace = javaException.getStackTrace();
        List<StackTraceElement> elems = new ArrayList<>(Arrays.asList(javaTrace));

        if (stackTrack != null) {
            String[] traceLines =
                stackTrack.split(StringDecoder.decode("X[", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be71), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bf0), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)));
            if (traceLines.length > 1) {
                for (String line : traceLines) {
                    elems.add(parseStackTraceElement(line));
                }
            } else {
                // With a single part, or none, the whole text is parsed as one frame.
                elems.add(parseStackTraceElement(stackTrack));
            }
        } else if (fileName != null && sourceLine != null) {
            // Without stackTrack, a script frame is added only when fileName and sourceLine are
            // both set.
            String[] fileNameParts =
                fileName.split(StringDecoder.decodeInterned("I", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1e0), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)));
            String file = fileName;
            if (fileNameParts.length > 1) {
                file = fileNameParts[fileNameParts.length - 1];
            }

            // Removes every match of a decoded regex from the source line before it is split into
            // class and method names.
            String line =
                sourceLine.replaceAll(StringDecoder.decode("\u0017Y", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be32), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e433), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)),
                                  "");
            String className =
                StringDecoder.decodeInterned("\u001f", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf184), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102));
            String methodName = line;
            String[] lineParts =
                line.split(StringDecoder.decode("F\u0019", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bd1), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b59), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)));
            // With at least two parts the last two give class and method; otherwise the decoded
            // default class and the whole cleaned line stay.
            if (lineParts.length > 1) {
                className = lineParts[lineParts.length - 2];
                methodName = lineParts[lineParts.length - 1];
                if (methodName.contains(StringDecoder.decode("}", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e438), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106)))) {
                    // Keeps only the text before the separator as the method name.
                    methodName = methodName.split(StringDecoder.decode("h=", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ed), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b79), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6)))[0];
                }
            }
            // Uses the lineNumber field, which is -1 if that is what the constructor received.
            elems.add(new StackTraceElement(className, methodName, file, lineNumber));
        }
        // Replaces any earlier merged trace; getStackTrace returns this array from now on.
        stackTraceElements = elems.toArray(new StackTraceElement[elems.size()]);
    }

    public void setJSObject(long obj) {
        jsObject = obj;
    }
    
    public String stackTrace() {
        return stackTrack;
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Each set location part is followed by a decoded separator. Null parts and a line number
        // of -1 are skipped, so an exception with nothing set gives an empty string.
        String returnString = "";
        if (fileName != null) {
            returnString += (fileName + StringDecoder.decode("G`E", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b56), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf124), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)));
        }
        if (lineNumber != -1) {
            returnString += (lineNumber + StringDecoder.decodeInterned("\"", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b96), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)));
        }
        if (sourceLine != null) {
            returnString += (sourceLine + StringDecoder.decodeInterned("e", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be51), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be82)));
        }
        if (message != null) {
            returnString += message;
        }
        return returnString;
    }
}
