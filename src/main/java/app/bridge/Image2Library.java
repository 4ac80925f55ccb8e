package app.bridge;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaTable;

// The first commit shows only this library's registration in KonyApiLibrary; it makes the widget.
public class Image2Library extends JSLibrary {
	@Override
	public String getNameSpace() {
		return KonyApiLibrary.image2Name;
	}

	@Override
	public Object createInstance(Object[] args, long handle) {
		Image2Widget widget = new Image2Widget((LuaTable) args[0], (LuaTable) args[1], (LuaTable) args[2]);
		widget.setJSObject(handle);
		return widget;
	}
}
