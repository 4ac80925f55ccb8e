package app.bridge;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaTable;

// The first commit shows only this library's registration in KonyApiLibrary and the tab view.
public class TabPaneTypeLibrary extends JSLibrary {
	@Override
	public String getNameSpace() {
		return KonyApiLibrary.tabPaneName;
	}

	@Override
	public Object createInstance(Object[] args) {
		return new TabPaneWidget((LuaTable) args[0], (LuaTable) args[1], (LuaTable) args[2]);
	}
}
