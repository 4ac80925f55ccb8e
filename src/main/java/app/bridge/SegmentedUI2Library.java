package app.bridge;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaTable;

// The first commit shows only this library's registration and its widget's constructor.
public class SegmentedUI2Library extends JSLibrary {
	@Override
	public String getNameSpace() {
		return KonyApiLibrary.segmentedUi2Name;
	}

	@Override
	public Object createInstance(Object[] args, long handle) {
		return new RecyclerSegWidget((LuaTable) args[0], (LuaTable) args[1], (LuaTable) args[2], handle);
	}
}
