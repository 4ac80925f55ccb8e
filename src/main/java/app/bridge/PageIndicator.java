/*
 * Contract for page indicators: callers set focused and unfocused indicators as untyped objects,
 * switch them on or off, and receive selected page numbers.
 */
package app.bridge;

public interface PageIndicator
{
    void setOffFocusPageIndicator(Object arg1);

    void setOnFocusPageIndicator(Object arg1);

    void setOnPageSelectionListener(PageSelectionListener arg1);

    void setPageIndicators(boolean arg1);

    public interface PageSelectionListener
    {
        void onPageSelected(int arg1);
    }

}
