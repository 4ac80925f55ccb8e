package app.bridge;

public interface PaddingSettings extends TypedWidget {
    /**
     * Interface that indicates the presence of new padding settings In a
     * widget. Any widget that has new padding settings must implement this
     * interface.
     */

    public void determinePadding(int status);

    public void determinePadding();

    /**
     * Paired with setIsPaddingInPixels; implementers hold the flag that decides how padding values
     * are read.
     */
    public boolean isPaddingInPixels();

    public void setIsPaddingInPixels(boolean paddingInPixels);
}
