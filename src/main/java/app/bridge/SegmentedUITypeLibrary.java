package app.bridge;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaTable;

// Makes the widget of its entry in KonyApiLibrary's table: the older segment on SegmentWidget2,
// shown as a page view.
public class SegmentedUITypeLibrary extends JSLibrary {
	@Override
	public String getNameSpace() {
		return KonyApiLibrary.segmentedUiName;
	}

	@Override
	public Object createInstance(Object[] args, long handle) {
		return new SegPageViewController((LuaTable) args[0], (LuaTable) args[1], (LuaTable) args[2], handle);
	}
}
