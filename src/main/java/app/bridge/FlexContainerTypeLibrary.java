package app.bridge;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaTable;

// The first commit shows only this library's registration and its widget's constructor.
public class FlexContainerTypeLibrary extends JSLibrary {
	@Override
	public String getNameSpace() {
		return KonyApiLibrary.flexContainerName;
	}

	@Override
	public Object createInstance(Object[] args) {
		return new FlexContainer((LuaTable) args[0], (LuaTable) args[1], (LuaTable) args[2]);
	}
}
