package app.bridge;

import com.solvavo.libintf.JSLibrary;

// The first commit shows only this library's registration in KonyApiLibrary.
public class ModulesLibrary extends JSLibrary {
	@Override
	public String getNameSpace() {
		return KonyApiLibrary.modulesName;
	}
}
