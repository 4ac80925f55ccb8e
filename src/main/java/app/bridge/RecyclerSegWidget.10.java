package app.bridge;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.recyclerview.KonyRecyclerView;
import com.solvavo.vm.JSNull;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Vector;

public class RecyclerSegWidget extends LuaWidget implements KonyRecyclerView.KonyRecyclerView$u3acu3acu3bbu3acu3acu3acu3ac, RowActions {

    public static String rowFocusSkinKey = "rowFocusSkin";
    public static String alternateRowSkinKey = "alternateRowSkin";
    public static String rowSkinKey = "rowSkin";
    private static String sectionIndexKey = "sectionIndex";
    public static String sectionHeaderSkinKey = "sectionHeaderSkin";
    private static String rowIndexKey = "rowIndex";
    public static String pressedSkinKey = "pressedSkin";
    private SegmentState config;
    private int bindMode;
    private RecyclerSegWidget.SegmentAdapter adapter2;
    private Object defaultSubText;
    private Object dataSource;
    private LinkedHashSet<String> changedKeys;
    private Object lock;
    private Vector<RowBatch> sections2;
    private GestureWidget headerWidget;
    private GestureWidget defaultTemplate;
    private ViewTableFactory adapter;

    /**
     * Key matching is case-insensitive; a nil value clears the skin to null. Focus and pressed
     * skins trigger a full data refresh only when an alternate row skin is set, while the section
     * header skin is stored without any refresh.
     */
    private void applyTextProperty(String key) {
        Object value = super.getTable(key);
        Skin skin = value != LuaNil.nil ? ThemeManager.getSkinStyleFromObject(value) : null;
        if (key.equalsIgnoreCase(rowSkinKey)) {
            this.config.rowSkin = skin;
            Б041104110411БББ = ЅЅЅ0405Ѕ0405Ѕ0405(skin);
            if (this.adapter2 != null) {
                this.adapter2.invalidateRows();
            }
        } else if (key.equalsIgnoreCase(rowFocusSkinKey)) {
            this.config.rowFocusSkin = skin;
            if (this.adapter2 == null) {
                return;
            }

            this.adapter2.invalidateRows();
            if (this.config.alternateRowSkin == null) {
                return;
            }

            this.adapter2.notifyDataChanged();
        } else if (key.equalsIgnoreCase(pressedSkinKey)) {
            this.config.pressedSkin = skin;
            if (this.adapter2 == null) {
                return;
            }

            this.adapter2.invalidateRows();
            if (this.config.alternateRowSkin == null) {
                return;
            }

            this.adapter2.notifyDataChanged();
        } else {
            if (key.equalsIgnoreCase(alternateRowSkinKey)) {
                this.config.alternateRowSkin = skin;
                if (this.adapter2 == null) {
                    return;
                }

                this.adapter2.invalidateRows();
                this.adapter2.notifyDataChanged();
                return;
            }

            if (key.equalsIgnoreCase(sectionHeaderSkinKey)) {
                this.config.sectionHeaderSkin = skin;
            }
        }

    }

    /**
     * Kind 0, 1 and 2 store header, row and footer data and set mode to the same number; any other
     * kind, or a row with no tag, is ignored.
     */
    private void setRowData(int section, int row, LuaTable data, int kind) {
        ScrollPosition.SegmentTarget target = this.findRowTag(section, row);
        if (target != null) {
            if (kind == 0) {
                target.mode = 0;
                target.headerTable = data;
            } else if (kind == 1) {
                target.mode = 1;
                target.rowTable = data;
            } else if (kind == 2) {
                target.mode = 2;
                target.footerTable = data;
            }

        }
    }

    /**
     * Only FlexContainer segments with non-null data are bound. state.height receives the bind
     * mode (0, 1 or 2), not a pixel size.
     */
    private void bindRowTag(RowState state, LuaTable data, int section, int row) {
        if(state.segment instanceof FlexContainer && (data != null)) {
            ScrollPosition.SegmentTarget tag = null;
            if (state.view != null) {
                tag = (ScrollPosition.SegmentTarget) state.view.getTag();
            }

            if (bindMode == 0) {
                state.height = 0;
                state.headers = data;
                if (tag != null) {
                    tag.headerTable = state.headers;
                }
            } else if(bindMode == 1) {
                state.height = 1;
                state.rows = data;
                if(tag != null) {
                    tag.rowTable = state.rows;
                    // The section and row index table is built once per tag and reused on later
                    // binds of the same view.
                    if(tag.indexTable == null) {
                        LuaTable indexTable = new LuaTable();
                        int position = tag.getAdapterPosition();
                        int[] indices = this.config.indicesAt(position);
                        if (indices != null && indices.length > 0) {
                            indexTable.setTable(sectionIndexKey, new Double((double) indices[0]));
                            indexTable.setTable(rowIndexKey, new Double((double) indices[1]));
                            tag.indexTable = indexTable;
                        }
                    }
                }
            } else if (bindMode == 2) {
                state.height = 2;
                state.footers = data;
                if (tag != null) {
                    tag.footerTable = state.footers;
                }
            }

            if(data != null && state != null) {
                if(tag == null) {
                    // A view with no tag is still bound, with both arguments null.
                    this.bindRowView( null ,null);
                } else {
                    this.bindRowView(tag, state);
                }
            }
        }

    }

    /**
     * Depth-first: nested GestureWidgets and a SectionWidget's gesture are handled before the
     * child itself is passed to the adapter call.
     */
    private void propagateSection(GestureWidget container, GestureWidget template) {
        if (container == null)
            return;

        ArrayList<LuaWidget> children = container.childWidgets;
        int count = container.childWidgets.size();

        GestureWidget child;
        for (int i = 0; i < count; ++i) {
            LuaWidget widget = children.get(i);
            if (widget instanceof GestureWidget) {
                child = (GestureWidget) widget;
                this.propagateSection(child, template);
            } else if (widget instanceof SectionWidget) {
                child = ((SectionWidget) widget).gesture;
                this.propagateSection(child, template);
            }

            widget.ѣ046304630463ѣѣѣ0463(this.adapter, template);
        }

    }

    private void applyRowLabels(RowState state) {
        RowWidget rowWidget = state.widget;
        if (rowWidget != null) {
            rowWidget.checkedImagePath = (String) this.defaultSubText;
            rowWidget.uncheckedImagePath = (String) this.dataSource;
        }
    }

    private void pushToJs(final LuaTable target, final LuaTable source) {
        Object indexKey = null;
        Enumeration keys = source.map.keys();

        while (keys.hasMoreElements()) {
            // Keys are interned so the == comparisons below against the key constants match on
            // identity; a non-String key throws ClassCastException here.
            final Object key = ((String) keys.nextElement()).intern();
            // such targets receive the property on their JS object, posted to the Lua handler
            if (target.getTable("masterType") != LuaNil.nil && target.getTable("masterType").equals(1.0) || target.getTable(ю044E044Eюююю) != LuaNil.nil && (Boolean) target.getTable(ю044E044Eюююю)) {
                // The value is read from source when the runnable runs on the Lua handler, not
                // when it is posted, so later changes to source before then are what gets set.
                KonyMain.getLuaHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        KonyJSVM.setProperty(((LuaWidget) target).getJSObject(), key, source.getTable(key));
                    }
                });
            } else if (key != її04570457їїї && key != ї0457ї0457їїї) {
                if (key == RecyclerSegWidget.її045704570457її) {
                    target.setTable(RecyclerSegWidget.її045704570457її, source.getTable(key));
                } else if (key == їїїїї0457ї) {
                    target.setTable(ї0457045704570457її, AppUtils.getInstance(KonyMain.getAppContext()).invoke(new Object[]{source.getTable(key)}));
                } else {
                    Object value = source.getTable(key);
                    // JSNull from the JS side is stored as a Java null rather than as the marker
                    // object.
                    if (value == JSNull.jsNull) {
                        target.setTable(key, null);
                    } else {
                        target.setTable(key, value);
                    }
                }
            } else {
                indexKey = key;
            }
        }

        // Of the two keys set aside above, only the last one enumerated survives, and it is
        // written after every other key so it sees the rest already applied.
        if (indexKey != null) {
            target.setTable(ї0457ї0457їїї, source.getTable(indexKey));
        }

    }

    /**
     * Until sections are ready, the widget is only remembered as the header, and no properties are
     * applied.
     */
    private void refreshSections(GestureWidget widget) {
        if (!this.config.sectionsReady) {
            this.headerWidget = widget;
        } else {
            synchronized (this.lock) {
                this.changedKeys.clear();
            }

            int count = this.sections2 != null ? this.sections2.size() : 0;

            int i;
            RowState state;
            Vector<StateHolder> rows;
            int rowCount;
            for (i = 0; i < count; ++i) {
                RowBatch batch = this.sections2.get(i);
                state = batch.state;
                if (state.segment != null) {
                    // A section still pointing at the previous header is rewired to the new widget
                    // instead of being re-applied.
                    if (state.segment == this.headerWidget) {
                        state.segment = widget;
                    } else if (state.segment != null) {
                        this.applyProperties(state.segment);
                    }
                }

                rows = batch.rows;
                rowCount = rows.size();

                for (int j = 0; j < rowCount; ++j) {
                    state = rows.get(j).state;
                    // Rows sharing the default template are skipped here because that template
                    // gets one apply at the end, not one per row.
                    if (state.segment != null && state.segment != this.defaultTemplate) {
                        this.applyProperties(state.segment);
                    }
                }
            }

            this.initWidget(widget, this.headerWidget);
            this.applyProperties(this.headerWidget);
            this.applyProperties(this.defaultTemplate);
        }
    }

    /**
     * Section state is applied before its rows; a null section state is skipped, but the rows are
     * still applied.
     */
    private void applyRowBatch(RowBatch batch, LuaTable data) {
        RowState state = batch.state;
        if (state != null) {
            this.applySectionData(state, data);
        }

        Vector<StateHolder> rows = batch.rows;
        int count = rows.size();

        for (int i = 0; i < count; ++i) {
            this.applySectionData(rows.get(i).state, data);
        }
    }
}
