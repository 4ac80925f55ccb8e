package app.bridge;

import java.util.Vector;

/**
 * Maps between a segment's {section, row} pairs and the flat row positions its views show, over
 * the segment's sections in order.
 */
public class SegDataUtility {
    private final Vector<SegmentWidget2.Section> sections;
    public boolean cloneControllerEnabled;

    private final SegmentWidget2 widget;

    public SegDataUtility(Vector visibleRows, Vector<SegmentWidget2.Section> sections, SegmentWidget2 widget) {
        this.sections = sections;
        this.widget = widget;
    }

    /** Index in the flat list of a row: its position plus, with sections, the header entries up to its own. */
    public int toFlatIndex(int sectionIndex, int rowIndex) {
        int position = getAbsoluteIndex(sectionIndex, rowIndex);
        return position < 0 || !widget.hasSections ? position : position + sectionIndex + 1;
    }

    /** Index in the flat list of a row position: with sections, each header entry before it counts too. */
    public int toDataIndex(int position) {
        int section = widget.hasSections ? computeIndices(position, new int[2])[0] : -1;
        return section < 0 ? position : position + section + 1;
    }

    private int rowCount(int section) {
        Vector rows = sections.get(section).sections;
        return rows == null ? 0 : rows.size();
    }

    /** Flat position of a row, or -1 when the section or row does not exist. */
    public int getAbsoluteIndex(int sectionIndex, int rowIndex) {
        if (sections == null || sectionIndex < 0 || sectionIndex >= sections.size()
                || rowIndex < 0 || rowIndex >= rowCount(sectionIndex)) {
            return -1;
        }
        int position = rowIndex;
        for (int i = 0; i < sectionIndex; i++) {
            position += rowCount(i);
        }
        return position;
    }

    /** Writes the {section, row} of a flat position into location and returns it; -1s past the end. */
    public int[] computeIndices(int position, int[] location) {
        location[0] = -1;
        location[1] = -1;
        int count = sections == null ? 0 : sections.size();
        for (int i = 0; i < count && position >= 0; i++) {
            int rows = rowCount(i);
            if (position < rows) {
                location[0] = i;
                location[1] = position;
                break;
            }
            position -= rows;
        }
        return location;
    }
}
