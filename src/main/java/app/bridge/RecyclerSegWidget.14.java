package app.bridge;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.recyclerview.KonyRecyclerView;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

public class RecyclerSegWidget extends LuaWidget
        implements KonyRecyclerView.KonyRecyclerView$u3acu3acu3bbu3acu3acu3acu3ac, RowDataStore {
    private SegmentConfig config;
    private int bindMode;
    public static int defaultSectionIndex = 0;
    private KonyRecyclerView recyclerView;
    private SegmentAdapter adapter2;
    private ArrayList<LuaWidget> widgets;

    private GestureWidget headerWidget;
    private Vector<RowBatch> sections2;
    private int currentSectionIndex;

    private static String prevScrollPositionKey = "prevScrollPosition";
    private static String onRowDisplayKey = "onRowDisplay";
    public static String dataKey = "data";

    public static String separatorColorKey2 = "separatorColor";

    public static String selectionBehaviorConfigKey = "selectionBehaviorConfig";
    public static String sectionHeaderTemplateKey = "sectionHeaderTemplate";

    public static String selectedRowIndexProperty = "selectedRowIndex";
    public static String focusedIndexKey = "focusedIndex";
    public static String retainSelectionKey = "retainSelection";
    public static String selectedRowIndicesProperty = "selectedRowIndices";
    public static String widgetDataMapKey = "widgetDataMap";
    public static String separatorRequiredKey = "separatorRequired";
    public static String selectionBehaviorKey = "selectionBehavior";
    public static String rowTemplateKey = "rowTemplate";
    public static String selectedIndicesKey = "selectedIndices";
    public static String contentOffsetKey = "contentOffset";
    public static String separatorThicknessKey = "separatorThickness";
    public static String selectedIndexKey = "selectedIndex";
    private GestureWidget footerWidget;

    private LuaTable segmentData;
    public Function rowClickCallback;

    private Map<LuaWidget.LuaWidget$u3ceu3c3u3c3u3ceu3ceu3c3u3c3, HashSet<String>> bindings;
    private Object bindData;

    private Hashtable idMap;

    private GestureListener detachListener;

    public PullRefreshViewCallbacks customScrollListener;

    private LuaTable searchResults;

    public class ParentDetacher implements GestureListener {
        @Override
        public void detachFromParent(GestureWidget widget) {
            // Climbs to the outermost GestureWidget ancestor. Only that widget's parentRef is
            // cleared, not the one passed in.
            while (widget.getParent() instanceof GestureWidget) {
                widget = (GestureWidget) widget.getParent();
            }

            widget.parentRef = null;
        }

    }

    @Override
    public void setTable(Object key, Object value) {
        // Interning lets every branch below compare by identity (==) against the string-literal
        // key constants.
        String interned = ((String) key).intern();
        if (interned == RecyclerSegWidget.dataKey) {
            class SectionRunnable implements Runnable {
                @Override
                public void run() {
                    setTable2(value != LuaNil.nil ? (LuaTable) value : null, null);
                }
            }
            // The update runs on the main thread through a latch, and this thread then awaits that
            // latch.
            RunnableLatch latch = new RunnableLatch(new SectionRunnable());
            KonyMain.runOnMainThread(latch);
            latch.await();
        } else if (interned == RecyclerSegWidget.contentOffsetKey) {
            // An explicit offset discards the remembered previous scroll position.
            super.setTable(prevScrollPositionKey, null);
            super.setTable(interned, value);
        } else if (interned == selectedRowIndexProperty) {
            applyRowProperty(value != LuaNil.nil ? (LuaTable) value : null, selectedRowIndexProperty);
            super.setTable(prevScrollPositionKey, null);
        } else if (interned == selectedRowIndicesProperty) {
            setEventListeners(value != LuaNil.nil ? (LuaTable) value : null, selectedRowIndicesProperty);
        } else if (interned == widgetDataMapKey) {
            if (value != null && value != LuaNil.nil) {
                segmentData = (LuaTable) value;
            } else {
                segmentData = null;
            }
        } else if (interned == rowTemplateKey) {
            // A nil template is ignored: the current template stays and nothing is stored.
            if (value == null || value == LuaNil.nil) {
                return;
            }
            // A String is resolved through cacheValue. Any other value must already be a
            // GestureWidget.
            rebuildSections((GestureWidget) (value instanceof String ? cacheValue(value) : value));
        } else if (interned == sectionHeaderTemplateKey) {
            if (value == null || value == LuaNil.nil) {
                return;
            }
            refreshSections((GestureWidget) (value instanceof String ? cacheValue(value) : value));
        } else if (interned == retainSelectionKey) {
            // Nil or absent resets the flag to false.
            config.retainSelectionFlag = value != null && value != LuaNil.nil ? ((Boolean) value).booleanValue() : false;
        } else if (interned == focusedIndexKey) {
            applyRowProperty(value != LuaNil.nil ? (LuaTable) value : null, focusedIndexKey);
        } else if (interned == selectedIndexKey) {
            applySectionSettings(value != LuaNil.nil ? (LuaTable) value : null, selectedIndexKey);
        } else if (interned == selectedIndicesKey) {
            // Selection modes 0 and 1 route selectedIndices through applySectionSettings. Every
            // other mode goes to setEventListeners.
            if (config.selectionBehaviorMode != 0 && config.selectionBehaviorMode != 1) {
                setEventListeners(value != LuaNil.nil ? (LuaTable) value : null, selectedIndicesKey);
            } else {
                applySectionSettings(value != LuaNil.nil ? (LuaTable) value : null, selectedIndicesKey);
            }
        } else if (interned == RecyclerSegWidget.onRowDisplayKey) {
            // Nil clears the callback. The rows are then re-bound either way.
            bindData = value != null && value != LuaNil.nil ? value : null;
            bindRowView(null, null);
        } else {
            // These keys return before super.setTable when separatorRequired is nil or false. The
            // value is then not stored, and the block after the chain is skipped.
            if (interned == RecyclerSegWidget.separatorColorKey2 || interned == RecyclerSegWidget.separatorThicknessKey) {
                // Separator styling only applies when separators are enabled.
                Object data = super.getTable(separatorRequiredKey);
                if (data == LuaNil.nil || !(Boolean) data) {
                    return;
                }
            } else if (interned == RecyclerSegWidget.selectionBehaviorKey) {
                if (value != null && value != LuaNil.nil) {
                    // Lua numbers arrive as Double and are truncated, so 2.0 gives mode 2.
                    setSelectionBehavior(((Double) value).intValue());
                }
            } else if (interned == RecyclerSegWidget.selectionBehaviorConfigKey) {
                if (value != null && value != LuaNil.nil) {
                    // A selection config forces selection mode 1 before its images are applied.
                    setSelectionMode(1);
                    applyStateImages((LuaTable) value);
                }
            } else if (key == "enableCloneControllerForRowTemplates") {
                config.cloneControllerFlag = (Boolean) CommonUtil.Њ040A040AЊЊ040A040A040A(value, 0, false);
            }
            super.setTable(interned, value);
        }

        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            ѣ046304630463046304630463ѣ(interned, value);
        }
    }

    @Override
    public void setVisibility(boolean visible) {
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            recyclerView.setWidgetVisibility(с04410441044104410441сс(visible));
        }

        // Stored even when the view itself was not updated.
        super.setTable(ї0457ї0457їїї, new Boolean(visible));
    }

    @Override
    public void setWeight() {

    }

    @Override
    public String toString() {
        return "SegmentedUI2: " + super.getTable(її0457їїїї);
    }

    public boolean hasEntries(LuaTable v) {
        // Counts only the hash part of the table.
        return v.map.size() > 0;
    }

    public PullRefreshViewCallbacks getWidgetBehavior() {
        return this.customScrollListener;
    }

    public GestureListener createDetacher() {
        return new ParentDetacher();
    }

    public void setData(LuaTable data, Object sectionType) {

        bindMode = 2;
        KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(0, "LuaRecyclerSegUI", "Setting data at SetData()");

        // Throws error 9999 when widgetDataMap is missing or empty, before any state changes.
        if (segmentData == null || segmentData.map.size() == 0) {
            throw new LuaError(RecyclerSegWidget.widgetDataMapKey + " is not set for the Segment widget " + toString(), 9999);
        }

        // While on the default section with no sections built yet, the data is only stored through
        // the base table.
        if (currentSectionIndex == defaultSectionIndex && sections2.size() == 0) {
            super.setTable(dataKey, data);
        } else {
            LuaTable extraData = null;
            // The selection is reset before the empty-list check. An empty list therefore returns
            // with the old rows still present and the data key untouched.
            resetSelection(null);
            if (data != null) {
                Vector values = data.list;
                if (values.size() <= 0) {
                    return;
                }

                // Whether sections exist is decided from the first element only.
                config.hasSections = this.hasItemsFrom(values, 0);
                removeChildren();
                // Only a LuaTable or null is accepted here. Any other type throws error 11001
                // after removeChildren has already run.
                if (sectionType != null) {
                    if (sectionType instanceof LuaTable) {
                        extraData = (LuaTable) sectionType;
                    } else {
                        throw new LuaError("Invalid type of arguments to Segment addAll() method", 11001);
                    }
                }

                this.addDataToSections(values, extraData);
            }

            // The data key is stored as nil after rows are rebuilt, so the base table never holds
            // the applied data on this path.
            super.setTable(RecyclerSegWidget.dataKey, LuaNil.nil);
        }
    }

    public GestureWidget addTemplate(Hashtable properties) {
        Object template = properties.get("template");
        if (template instanceof String) {
            template = cacheValue(template);
            // The resolved widget is written back so applyTemplateProperties sees the widget
            // rather than its name.
            properties.put("template", template);
        }

        GestureWidget widget;
        // A template that is nil, not a GestureWidget, or the header itself falls back to
        // headerWidget and is not added to widgets.
        if (template != LuaNil.nil && template != null && template instanceof GestureWidget && template != headerWidget) {
            if (widgets == null) {
                widgets = new ArrayList<>();
            }

            widget = (GestureWidget) template;
            widgets.add(widget);
            widget.setGestureMode(100);
            applyProperties(widget);
        } else {
            widget = headerWidget;
        }

        // Can be null when the fallback headerWidget is unset.
        if (widget != null) {
            if (bindings != null) {
                applyTemplateProperties(widget, properties);
            }

            widget.setGestureListener(detachListener);
        }

        return widget;
    }

    public void refreshRows() {
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E && adapter2 != null) {
            adapter2.refreshAdapter();
        }
    }

    public ArrayList<LuaWidget> getChildWidgets2() {
        // Outside debug mode with flex conversion enabled, this always returns null.
        if (KonyMain.DEBUG && KonyMain.enableBox2FlexConversion && adapter2 != null) {
            ArrayList<LuaWidget> children = adapter2.collectWidgets();
            // Header and footer are added only when the adapter returned no widgets.
            if (children.size() == 0) {
                if (headerWidget != null) {
                    children.add(headerWidget);
                }

                if (footerWidget != null) {
                    children.add(footerWidget);
                }
            }

            return children;
        } else {
            return null;
        }
    }

    public boolean searchSegment(Hashtable searchParams, Hashtable results) {
        Object searchList = searchParams.get("searchableWidgets");
        LuaTable listData = null;
        if (searchList instanceof LuaTable) {
            listData = (LuaTable) searchList;
        }

        Object caseParam = CommonUtil.Њ040AЊЊ040A040A040A040A(searchParams.get("caseSensitive"));
        // Case-sensitive unless told otherwise. A searchType that is not a Double becomes 0.
        boolean isCaseSensitive = caseParam != null ? (Boolean) caseParam : true;
        Object searchTypeParam = searchParams.get("searchType");
        int searchType = searchTypeParam instanceof Double ? ((Double) searchTypeParam).intValue() : 0;
        return applyTemplateValues(listData, results, searchParams.get("textToSearch"), searchType, isCaseSensitive);
    }

    public void sendRowClickMessage(int sectionIndex, int rowIndex, boolean isCustomAction) {
        if (KonyMain.DEBUG && AutomationHelper.currentMode() == AutomationHelper.AutomationState.RUNNING) {
            Map props = new HashMap();
            props.put("widgetType", "segmentedui");
            props.put("ActionType", "click");
            LuaTable data = new LuaTable();
            Hashtable map = new Hashtable();
            map.put("sectionIndex", (double) sectionIndex);
            map.put("rowIndex", (double) rowIndex);
            data.map = map;
            KonyApplication.getKonyAutomationVM().вввв0432в04320432(props, this, data);
        }

        int actualSection = sectionIndex;
        int actualRow = rowIndex;
        // While search results are shown, idMap maps a displayed "section row" key to the original
        // one. For example, displayed 0,2 looks up "0 2", and a stored "1 5" reports section 1,
        // row 5.
        if (searchResults != null) {
            // Translate the displayed position back to the original "section row" position.
            String key = (String) idMap.get(sectionIndex + " " + rowIndex);
            String[] parts = key.split(" ");
            actualSection = Integer.parseInt(parts[0]);
            actualRow = Integer.parseInt(parts[1]);
        }

        // Delivered on the Lua handler as what=1, with the row-click callback as obj.
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = rowClickCallback;
        Bundle bundle = new Bundle(4);
        bundle.putSerializable("key0", this);
        bundle.putSerializable("key1", actualSection);
        bundle.putSerializable("key2", actualRow);
        bundle.putSerializable("key3", isCustomAction);
        // Flags the handler to drop repeated taps.
        bundle.putSerializable("DropMultipleTaps", true);
        msg.setData(bundle);
        KonyMain.getLuaHandler().sendMessage(msg);
    }

    public Vector<RowBatch> getRowList() {
        return sections2;
    }

    public View createRowView(RowState state) {
        TextView textView = new TextView(recyclerView.getContext());
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        textView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        // Without a state, the row keeps this single-space placeholder.
        textView.setText(" ");
        applyTextStyle(textView);
        if (state != null) {
            // The payload must be a String.
            String text = (String) state.payload;
            textView.setText(text);
            textView.setContentDescription(с0441сс0441сс0441(state.cells, text));
        }

        textView.setBackgroundDrawable(createDefaultBackground());
        return textView;
    }

    public boolean isListTable(LuaTable v) {
        // Counts only the array part of the table.
        return v.list.size() > 0;
    }

}
