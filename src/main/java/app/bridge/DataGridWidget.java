/*
 * Builds an Android data grid from the settings in the widget's Lua table and keeps it in step
 * with later writes. getWidget builds the KonyDataGrid only once: it sets up the header columns,
 * fills the rows through setData, installs the row click handler and caches the finished view.
 * After that, setTable forwards writes, so a new data value rebuilds every row while other keys go
 * to the superclass handler. cleanup releases the grid and drops both references.
 */
package app.bridge;

import android.view.View;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.KonyDataGrid;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

/**
 * The data grid widget (DataGrid): a KonyDataGrid with a header of the columnHeadersConfig
 * columns (columnID, columnHeaderText, columnType, columnWidthInPercentage) and a row a data
 * entry, each cell the entry's value under its column id; a row tap stores the row's index
 * under selectedIndex and calls onRowSelected.
 */
public class DataGridWidget extends LuaWidget {
    public static String columnHeadersConfigKey = "columnHeadersConfig";
    public static String dataKey = "data";
    public static String isMultiSelectKey = "isMultiSelect";
    public static String showColumnHeadersKey = "showColumnHeaders";
    public static String selectedIndexKey = "selectedIndex";
    public static String onRowSelectedKey = "onRowSelected";
    public static String columnTypeKey = "columnType";
    public static String columnIdKey = "columnID";
    public static String columnHeaderTextKey = "columnHeaderText";
    public static String columnWidthKey = "columnWidthInPercentage";
    /**
     * Both stay null until getWidget runs and are set to null again by cleanup; setData needs
     * both.
     */
    private KonyDataGrid grid;
    private KonyDataGrid.Header header;

    /**
     * Built from the three Lua tables that the type library's createInstance passes in, in the
     * same order.
     */
    public DataGridWidget(LuaTable scope, LuaTable common, LuaTable layout) {
        super(0, 8, 1.0f, true);
        ѣ046304630463ѣѣѣѣ(scope, common, layout);
    }

    /**
     * Returns the value's toString, so a Lua number 25 stored as a Double comes back as "25.0"; a
     * key holding LuaNil.nil gives null.
     */
    private static String text(LuaTable table, String key) {
        Object value = table.getTable(key);
        return value != LuaNil.nil ? value.toString() : null;
    }

    private void setData(Object data) {
        // Rows are cleared first so that new data replaces the old rows instead of adding to them;
        // data that is not a table leaves the grid empty.
        grid.removeAllRows();
        if (data instanceof LuaTable) {
            for (Object entry : ((LuaTable) data).list) {
                KonyDataGrid.Row row = grid.new Row(header);
                for (KonyDataGrid.Column column : header.getColumns()) {
                    // A non-table entry still adds a row with every cell unset, and a column whose
                    // id the entry lacks keeps its cell empty.
                    String value = entry instanceof LuaTable ? text((LuaTable) entry, column.getName()) : null;
                    if (value != null) {
                        row.setCellText(column.getName(), value);
                    }
                }
                grid.addRow(row);
            }
        }
    }

    @Override
    public String getType() {
        return "DataGrid";
    }

    @Override
    public View getWidget() {
        // The grid is built once; later calls return the cached view, so settings changed
        // afterwards reach it only through setTable.
        if (Ѿ047E047EѾѾѾѾ != null) {
            return Ѿ047E047EѾѾѾѾ;
        }
        grid = new KonyDataGrid(KonyMain.getActContext());
        // Only an exact Boolean true turns on multi-select; nil or any other value keeps rows
        // single-select.
        grid.setMultiSelectable(Boolean.TRUE.equals(super.getTable(isMultiSelectKey)));
        header = grid.new Header();
        Object columns = super.getTable(columnHeadersConfigKey);
        if (columns instanceof LuaTable) {
            for (Object config : ((LuaTable) columns).list) {
                LuaTable columnConfig = (LuaTable) config;
                String type = text(columnConfig, columnTypeKey);
                // A column without a type is refused by the grid.
                KonyDataGrid.Column column = grid.new Column(type != null ? KonyDataGrid.ColumnType.fromName(type) : null);
                column.setName(text(columnConfig, columnIdKey));
                column.setLabelText(text(columnConfig, columnHeaderTextKey));
                // Only a Double is used, and intValue truncates it, so 33.7 becomes 33; any other
                // type keeps the column's default width.
                Object width = columnConfig.getTable(columnWidthKey);
                if (width instanceof Double) {
                    column.setWidth(((Double) width).intValue());
                }
                header.addColumn(column);
            }
        }
        // Headers show unless the value is exactly false, so a missing setting shows them.
        header.setVisible(!Boolean.FALSE.equals(super.getTable(showColumnHeadersKey)));
        grid.addHeader(header);
        // Rows are filled only after the header is complete, because setData builds each row from
        // the header's columns.
        setData(super.getTable(dataKey));
        grid.setRowOnClickHandler(new View.OnClickListener() {
            @Override
            public void onClick(View rowView) {
                // Calling the superclass setTable skips this class's override, so storing the
                // index does not forward it again. The index is stored as a double before the
                // event fires, so the handler can read it.
                DataGridWidget.super.setTable(selectedIndexKey, (double) ((KonyDataGrid.Row) rowView.getTag()).index);
                LuaWidget.fire(DataGridWidget.this, onRowSelectedKey);
            }
        });
        grid.applyLayout();
        ююю044E044E044E044E = ю044E044Eю044E044E044E;
        Object enabled = super.getTable(її045704570457її);
        if (enabled instanceof Boolean) {
            grid.setDGEnabled((Boolean) enabled);
        }
        Ѿ047E047EѾѾѾѾ = grid;
        setVisibility(!Boolean.FALSE.equals(super.getTable(ї0457ї0457їїї)));
        return Ѿ047E047EѾѾѾѾ;
    }

    public KonyDataGrid getGrid() {
        return grid;
    }

    @Override
    public void setTable(Object key, Object value) {
        super.setTable(key, value);
        // getWidget makes the two fields compared here equal. Until then a write only updates the
        // table, and getWidget reads that table when it builds.
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            ѣ046304630463046304630463ѣ(key, value);
        }
    }

    @Override
    public void УУ0423УУУУУ(Object key, Object value) {
        // A new data value rebuilds every row through setData; every other key takes the
        // superclass path.
        if (dataKey.equals(key)) {
            setData(value);
        } else {
            super.УУ0423УУУУУ(key, value);
        }
    }

    @Override
    public void cleanup() {
        // grid is null if getWidget never ran or cleanup already ran, so a second cleanup call
        // only reaches the superclass.
        if (grid != null) {
            grid.cleanup();
        }
        grid = null;
        header = null;
        super.cleanup();
    }
}
