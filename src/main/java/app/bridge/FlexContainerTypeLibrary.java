package app.bridge;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaTable;

// Makes the widget of its entry in KonyApiLibrary's table.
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
