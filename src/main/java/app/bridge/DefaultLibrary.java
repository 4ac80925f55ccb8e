package app.bridge;

import com.solvavo.libintf.Library;

/**
 * The library KonyNamespaceLibrary and NativeLuaBridge hold. What it served is not in the code:
 * it has no methods, so every call answers null.
 */
public class DefaultLibrary extends Library {
}
