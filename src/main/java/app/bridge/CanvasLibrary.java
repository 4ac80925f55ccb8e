package app.bridge;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaTable;

// Makes the widget of its entry in KonyApiLibrary's table.
public class CanvasLibrary extends JSLibrary {
	@Override
	public String getNameSpace() {
		return KonyApiLibrary.canvasName;
	}

	@Override
	public Object createInstance(Object[] args) {
		return new CanvasWidget((LuaTable) args[0], (LuaTable) args[1], (LuaTable) args[2]);
	}
}
