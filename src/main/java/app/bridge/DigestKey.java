package app.bridge;

/** A byte pattern searched for by PatternSearcher, e.g. a symbol name ElfReader looks up. */
public class DigestKey {
    public final byte[] bytes;

    public DigestKey(byte[] bytes) {
        this.bytes = bytes;
    }
}
