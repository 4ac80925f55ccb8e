package app.bridge;

import android.content.Context;

import com.solvavo.libintf.Library;

/**
 * The delegate of the pass-through libraries (GlobalLibrary, WidgetTypeLibrary, KonyNamespaceLibrary, ...).
 * The libraries they forwarded to are not in the code, so each delegate is a Library without methods:
 * every forwarded call answers null.
 */
public class LibraryFactory extends Library {

    public LibraryFactory() {
    }

    public LibraryFactory(Context context) {
    }

    public static Library create() {
        return new LibraryFactory();
    }

    public static Library createLibrary() {
        return new LibraryFactory();
    }

    public static Library createCached() {
        return new LibraryFactory();
    }

    public static Library createStatic() {
        return new LibraryFactory();
    }

    public static Library getProxyDelegate() {
        return new LibraryFactory();
    }

    public static Library getWidgetDelegate() {
        return new LibraryFactory();
    }
}
