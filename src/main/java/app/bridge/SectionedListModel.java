/*
 * Maps between absolute list rows and positions inside a vector of groups, where each group holds
 * items plus an optional footer and header widget. Rows run as the leading headerItems list, then
 * the group rows, then the trailing footerItems list. When hasFooterSection is set, each group
 * contributes its footer first, then its items, then its header last. Otherwise only item rows
 * count, and some lookups use just the first group. Row lookups recount through positionOf on each
 * call, and moveItem edits the shared groups vector in place.
 */
package app.bridge;

import com.solvavo.vm.LuaTable;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

public class SectionedListModel {
    public static final int PART_THREE       = 3;
    public static final int STATE_ONE        = 1;
    public static final int HEIGHT_STYLE     = 2;
    public static final int WIDTH_STYLE      = 1;
    public static final int MODE_THREE       = 3;
    public static final int MODE_TWO         = 2;
    /**
     * Held by reference from the constructor; moveItem changes the item vectors of these
     * containers directly.
     */
    private Vector<ItemContainer> groups;
    public Skin placeholderSpec              = null;
    private final int sectionCount;
    private final int rowCount;
    public Skin rowSpec                      = null;
    public Skin emptySpec                    = null;
    /**
     * Total row count cached by countAllRows, which flatWidgetIndex also calls when a lookup
     * misses.
     */
    public int itemCount                     = 0;
    public Skin sectionSpec                  = null;
    /**
     * Leading rows placed before all group rows, set by setGroups; its size is subtracted or added
     * when converting between absolute and group-relative rows.
     */
    private Vector<WidgetState> headerItems  = null;
    /**
     * Trailing rows placed after all group rows, set by setSpecialItems.
     */
    private Vector<WidgetState> footerItems  = null;
    public int headerRows                    = 0;
    public int footerRows                    = 0;
    public int headerStyle                   = 1;
    public int footerStyle                   = 1;
    public Skin headerSpec                   = null;
    public Skin footerSpec                   = null;
    /**
     * Switches between the sectioned layout, where group footers and headers take rows, and the
     * item-only layout.
     */
    public boolean hasFooterSection         = false;
    public boolean hasHeaderSection         = false;
    public boolean isLoaded                 = false;
    public int firstIndex                    = -1;
    public int lastIndex                     = -1;
    public WidgetState pendingGroup         = null;
    public LuaTable tableHeader             = null;
    public LuaTable tableFooter             = null;
    public LinkedHashMap<Integer, Object> itemCache;
    public static final int STATE_NONE       = 0;
    public static final Boolean FLAG_TRUE    = true;
    public static final Boolean FLAG_FALSE   = false;
    public static final int STATE_TWO        = 2;
    public static final int MODE_ONE         = 1;
    private WidgetState resolveItem(int i) {
        return hasFooterSection ? sectionItemAt(i) : flatItemAt(i);
    }
    /**
     * Finds a widget's offset in the sectioned layout, excluding headerItems, by identity.
     * Example: a group of footer, 2 items and header, then a group of footer and 1 item: the
     * second footer is at 4 and its item at 4+0+1=5.
     */
    private int flatWidgetIndex(WidgetState widget) {
        if (groups == null) return -1;
        int i = 0;
        int size = groups.size();
        for (int j = 0; j < size; j++) {
            ItemContainer container = groups.get(j);
            if (container.footer == widget) {
                // A footer is returned at the running offset i, which counts earlier items,
                // footers and headers.
                return j == 0 ? 0 : i;
            }
            int index = indexInVector(container.items, widget);
            if (index != -1) {
                return i + index + (container.footer != null ? 1 : 0);
            }
            i += container.items.size();
            if (container.footer != null) i++;
            if (container.header != null) i++;
        }
        // not found: refresh the cached row count
        countAllRows();
        return -1;
    }
    /**
     * An indexInGroup of -1 selects the group's footer row and yields -1 when the group has no
     * footer; an item index past the group's end also yields -1. Earlier groups add their items,
     * footer and header, so item 1 of a footered group after a 2-item group with footer and header
     * is 4+1+1=6.
     */
    private int flatIndexOf(int groupIndex, int indexInGroup) {
        if (groups.size() <= 0 || groupIndex < 0 || groupIndex >= groups.size()) return -1;
        int count = groups.size();
        int index = 0;
        for (int i = 0; i < count; i++) {
            ItemContainer container = groups.get(i);
            int size = container.items.size();
            if (i == groupIndex) {
                if (indexInGroup != -1 && indexInGroup < size) {
                    index += indexInGroup + (container.footer != null ? 1 : 0);
                } else if (indexInGroup == -1) {
                    if (container.footer != null) break;
                    return -1;
                } else {
                    return -1;
                }
                break;
            } else {
                index += size;
                if (container.footer != null) index++;
                if (container.header != null) index++;
            }
        }
        return index < 0 ? -1 : index;
    }
    /**
     * With reload the row at position is replaced by removing then inserting; otherwise type 0
     * appends, type 1 prepends, any other type does nothing, and position is ignored.
     */
    private void insertRow(Vector<Item> items, int position, Item item, boolean reload, int type) {
        if (reload) { removeRowAt(items, position); insertAt(items, position, item); return; }
        if (type == 0) items.add(items.size(), item);
        else if (type == 1) items.add(0, item);
    }
    /**
     * Walks item rows across all groups, ignoring footers and headers. Example with item counts 2
     * and 3: index 3 drops to 1 and returns the second group's item 1.
     */
    private WidgetState flatItemAt(int index) {
        int count = groups.size();
        for (int i = 0; i < count; i++) {
            Vector<Item> items = groups.get(i).items;
            if (index < items.size()) return items.get(index).widget;
            index -= items.size();
        }
        return null;
    }
    private int countGroupHeaders() {
        int count = groups.size();
        int total = 0;
        for (int i = 0; i < count; i++) {
            if (groups.get(i).header != null) total++;
        }
        return total;
    }
    private int indexOfWidget(WidgetState widget) {
        return hasFooterSection ? flatWidgetIndex(widget) : indexInFirstGroup(widget);
    }

    /**
     * Within a group, slot 0 is the footer and the last slot is the header. Example: footer, 2
     * items and header give total 4, so 0 is the footer, 1 and 2 are items 0 and 1, and 3 is the
     * header.
     */
    private WidgetState sectionItemAt(int flatIndex) {
        int count = groups.size();
        int i = 0;
        while (i < count) {
            ItemContainer container = groups.get(i);
            Vector<Item> items = container.items;
            int total = items.size()
                + (container.footer != null ? 1 : 0)
                + (container.header != null ? 1 : 0);
            if (flatIndex < total) {
                if (flatIndex == 0 && container.footer != null) return container.footer;
                if (flatIndex == total - 1 && container.header != null) return container.header;
                return items.get(flatIndex - (container.footer != null ? 1 : 0)).widget;
            }
            flatIndex -= total;
            i++;
        }
        return null;
    }

    private int countGroupFooters() {
        int count = groups.size();
        int total = 0;
        for (int i = 0; i < count; i++) {
            if (groups.get(i).footer != null) {
                total++;
            }
        }
        return total;
    }
    /**
     * Only the first group is searched; an empty groups vector makes Vector.get throw.
     */
    private int indexInFirstGroup(WidgetState widget) {
        if (groups == null) return -1;
        return indexInVector(groups.get(0).items, widget);
    }
    /**
     * An out-of-range index appends the item at the end instead of failing.
     */
    private void insertAt(Vector<Item> items, int index, Item item) {
        if (index >= 0 && index <= items.size()) items.add(index, item);
        else items.add(item);
    }
    /**
     * A groupIndex past the group count makes Vector.get throw rather than return null.
     */
    private Item itemAtRow(int groupIndex, int itemIndex) {
        Item result = null;
        if (groupIndex >= 0 && itemIndex >= 0) {
            Vector<Item> items = groups.get(groupIndex).items;
            // A negative group or item index, or an item index past the group's end, yields null.
            if (items == null || items.size() <= itemIndex) return null;
            result = items.get(itemIndex);
        }
        return result;
    }

    /**
     * Out-of-range indexes are ignored without error.
     */
    private void removeRowAt(Vector<Item> items, int index) {
        if (index >= 0 && index <= items.size() - 1) {
            items.remove(index);
        }
    }
    /**
     * Keeps the passed vector itself, so changes made through it by the caller or by moveItem are
     * seen on both sides.
     */
    public SectionedListModel(Vector<ItemContainer> flatGroups) {
        sectionCount = 0;
        rowCount = 1;
        headerStyle = 1;

        footerStyle = 1;
        groups = flatGroups;
        itemCache = new LinkedHashMap<Integer, Object>();
    }
    /**
     * Casts whatever itemCache holds at that key: a missing key yields null and a value of another
     * type throws ClassCastException.
     */
    public WidgetState getGroupAt(int index) {
        return (WidgetState) itemCache.get(index);
    }
    /**
     * Returns {group, index in group} after skipping headerItems, with -1 as the index of a footer
     * row. Example with two header items and a first group of footer plus 3 items: row 2 gives
     * {0,-1} and row 4 gives {0,1}.
     */
    public int[] rowPosition(int absoluteRow) {
        if (groups == null || groups.isEmpty()) return null;

        int effectiveRow = absoluteRow;
        if (headerItems != null) effectiveRow -= headerItems.size();
        if (effectiveRow < 0) return null;

        if (!hasFooterSection) {
            if (effectiveRow < groups.get(0).items.size()) {
                return new int[] { 0, effectiveRow };
            }
            return null;
        }

        int groupCount = groups.size();
        for (int g = 0; g < groupCount; g++) {
            ItemContainer container = groups.get(g);
            int rowsInGroup = container.items.size();
            if (container.footer != null) rowsInGroup++;
            if (container.header != null) rowsInGroup++;
            if (effectiveRow >= rowsInGroup) {
                effectiveRow -= rowsInGroup;
                continue;
            }
            if (container.footer == null) return new int[] { g, effectiveRow };
            if (effectiveRow == 0) return new int[] { g, -1 };
            return new int[] { g, effectiveRow - 1 };
        }
        return null;
    }

    /**
     * Replaces the leading headerItems list, not the groups.
     */
    public void setGroups(Vector<WidgetState> header) {
        headerItems = header;
    }
    /**
     * Counts item rows only, ignoring footers, headers and headerItems, and advances the group
     * index only with hasFooterSection, so otherwise every hit reports group 0. Example with item
     * counts 2 and 3 and sections on: row 3 becomes row 1 of group 1, giving {1,1}.
     */
    public int[] rowToGroup(int row) {
        if (row < 0) return null;
        int[] result = null;
        int lastGroupIndex = groups.size() - 1;
        int groupIndex = 0;
        boolean found = false;
        for (Iterator<ItemContainer> it = groups.iterator(); it.hasNext(); ) {
            ItemContainer container = it.next();
            int size = container.items.size();
            if (row < size) {
                found = true;
                break;
            }
            row -= size;
            // A row exactly equal to the total item count is reported as not found.
            if (row == 0 && groupIndex == lastGroupIndex) {
                found = false;
                break;
            }
            if (hasFooterSection) groupIndex++;
        }
        if (found) result = new int[] { groupIndex, row };
        return result;
    }
    /**
     * Searches headerItems, then the group layout, then footerItems, and returns the position
     * within whichever matched first, not an absolute row.
     */
    public int indexOfGroup(WidgetState widget) {
        if (widget == null) return -1;

        if (headerItems != null && headerItems.size() > 0) {
            int index = headerItems.indexOf(widget);
            if (index != -1) return index;
        }

        int flatIndex = indexOfWidget(widget);
        if (flatIndex != -1) return flatIndex;

        if (footerItems != null && footerItems.size() > 0) {
            return footerItems.indexOf(widget);
        }

        return flatIndex;
    }
    /**
     * headerStyle 1 (WIDTH_STYLE) sets width and 2 (HEIGHT_STYLE) sets height to 100%; any other
     * value leaves the item untouched.
     */
    public void applyStyle(GestureWidget item) {
        String key;
        if (headerStyle == 1) {
            key = "width";
        } else if (headerStyle != 2) {
            return;
        } else {
            key = "height";
        }
        item.setTable(key, "100%");
    }
    /**
     * Uses the same three bands as getItemOrNull and returns that widget's sectionIndex; a null
     * group widget, or a row past the groups when no footer list is set, yields 0.
     */
    public int getSectionOfRow(int row) {
        int headerCount = headerItems != null ? headerItems.size() : 0;
        int groupRows = positionOf();

        if (row < headerCount) return headerItems.get(row).sectionIndex;
        if (row < headerCount + groupRows) {
            WidgetState widget = resolveItem(row - headerCount);
            return widget != null ? widget.sectionIndex : 0;
        }
        if (footerItems != null && footerItems.size() > 0 && row >= headerCount + groupRows) {
            return footerItems.get(row - (headerCount + groupRows)).sectionIndex;
        }
        return 0;
    }
    /**
     * Counts group rows only, without headerItems or footerItems; group footers and headers count
     * only in the sectioned layout.
     */
    public int positionOf() {
        int count = groups.size();
        int total = 0;
        for (int i = 0; i < count; i++) {
            total += groups.get(i).items.size();
        }
        if (hasFooterSection) {
            total += countGroupFooters() + countGroupHeaders();
        }
        return total;
    }
    public void setSpecialItems(Vector<WidgetState> footer) {
        footerItems = footer;
    }
    /**
     * Adds the headerItems count so the result matches getItemOrNull's row numbering; -1 passes
     * through unchanged.
     */
    public int flatRowIndex(int groupIndex, int indexInGroup) {
        int row = flatIndexOf(groupIndex, indexInGroup);
        if (row != -1) {
            row += headerItems != null ? headerItems.size() : 0;
        }
        return row;
    }
    /**
     * Both arguments are {group, row} pairs, and two rows of the same group are swapped in place.
     * Otherwise the source item is removed and prepended to the target group. A same-group move
     * toward row -1 instead appends to the previous group and decrements index[0] in the caller's
     * array, and it does nothing for group 0. A source row of -1 finds no item, so nothing moves.
     */
    public void moveItem(int[] fromRow, int[] index) {
        int style = 1;
        Item fromItem = itemAtRow(fromRow[0], fromRow[1]);
        Item toItem = itemAtRow(index[0], index[1]);
        boolean skipFirst = false;
        if (fromRow[0] != index[0] || fromRow[1] <= -1 || index[1] <= -1) {
            if (fromRow[0] == index[0]) {
                if (index[0] == 0) return;
                style = 0;
                index[0] = index[0] - 1;
            }
            if (fromItem == null) return;
            removeRowAt(groups.get(fromRow[0]).items, fromRow[1]);
            insertRow(groups.get(index[0]).items, index[1], fromItem, skipFirst, style);
            return;
        }
        // same group: swap the two rows
        if (fromItem == null || toItem == null) return;
        insertRow(groups.get(fromRow[0]).items, fromRow[1], toItem, true, -1);
        insertRow(groups.get(index[0]).items, index[1], fromItem, true, -1);
    }
    /**
     * Row 0 is the first headerItems entry, then come positionOf group rows, then footerItems; a
     * negative index, or one past the groups when no footer list is set, yields null.
     */
    public WidgetState getItemOrNull(int index) {
        if (index < 0) return null;
        int headerCount = headerItems != null ? headerItems.size() : 0;
        int groupRows = positionOf();
        if (index < headerCount) return headerItems.get(index);
        if (index < headerCount + groupRows) return resolveItem(index - headerCount);
        if (footerItems != null && footerItems.size() > 0 && index >= headerCount + groupRows) {
            return footerItems.get(index - (headerCount + groupRows));
        }
        return null;
    }
    /**
     * Sums headerItems, all group items, footerItems and, when sectioned, group footers and
     * headers, and stores the result in itemCount.
     */
    public int countAllRows() {
        int total = headerItems != null ? 0 + headerItems.size() : 0;
        int count = groups.size();
        for (int i = 0; i < count; i++) total += groups.get(i).items.size();
        if (footerItems != null) total += footerItems.size();
        if (hasFooterSection) total += countGroupFooters() + countGroupHeaders();
        itemCount = total;
        return total;
    }
    /**
     * Returns the offset where the group containing index begins, counting each group's items and
     * footer but not its header; past the end it returns the total. Example with sizes 2 and 3,
     * each with a footer: index 4 gives 3.
     */
    public int groupStartOf(int index) {
        int count = groups.size();
        if (count <= 0) return -1;
        int result = 0;
        for (int i = 0; i < count; i++) {
            ItemContainer container = groups.get(i);
            int total = container.items.size() + (container.footer != null ? 1 : 0);
            if (index < total) return result;
            index -= total;
            result += total;
        }
        return result;
    }
    /**
     * Compares widgets by identity, not equals; a null widget yields -1.
     */
    public int indexInVector(Vector<Item> items, WidgetState widget) {
        if (widget == null) return -1;
        int result = -1;
        int size = items.size();
        int i = 0;
        while (i < size) {
            if (items.get(i).widget == widget) {
                result = i;
                break;
            }
            i++;
        }
        return result;
    }
}
