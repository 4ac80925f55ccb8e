package app.bridge;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

// Makes the segment widgets of its entry in KonyApiLibrary's table.
public class SegmentedUI2Library extends JSLibrary {
	@Override
	public String getNameSpace() {
		return KonyApiLibrary.segmentedUi2Name;
	}

	/**
	 * A segment whose viewConfig carries a coverflowConfig shows its rows in a cover flow; any
	 * other segment is the recycler list.
	 */
	@Override
	public Object createInstance(Object[] args, long handle) {
		Object viewConfig = ((LuaTable) args[0]).getTable(SegCoverFlowWidget.viewConfigKey);
		if (viewConfig instanceof LuaTable && ((LuaTable) viewConfig).getTable(SegCoverFlowWidget.coverflowConfigKey) != LuaNil.nil) {
			return new SegCoverFlowWidget((LuaTable) args[0], (LuaTable) args[1], (LuaTable) args[2], handle);
		}
		return new RecyclerSegWidget((LuaTable) args[0], (LuaTable) args[1], (LuaTable) args[2], handle);
	}
}
