package app.bridge;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaTable;

// The first commit shows only this library's registration in KonyApiLibrary. Its widget is the
// older segment on SegmentWidget2 whose view is in the code: the page view.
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
