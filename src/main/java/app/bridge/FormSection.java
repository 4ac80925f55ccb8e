package app.bridge;

/**
 * LuaForm only declares a field of this type; nothing in the program creates one or calls it.
 */
public class FormSection {
}
