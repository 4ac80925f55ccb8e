package app.bridge;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaTable;

// The first commit shows only this library's registration in KonyApiLibrary and its widget's view.
public class CameraTypeLibrary extends JSLibrary {
	@Override
	public String getNameSpace() {
		return KonyApiLibrary.cameraTypeName;
	}

	@Override
	public Object createInstance(Object[] args) {
		return new CameraWidget((LuaTable) args[0], (LuaTable) args[1], (LuaTable) args[2]);
	}
}
