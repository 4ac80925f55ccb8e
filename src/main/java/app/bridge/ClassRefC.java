package app.bridge;

/** A key of a JsonStore's nested trees: the store files a tree under the key's name. */
public class ClassRefC {
    private final String name;

    public ClassRefC(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
