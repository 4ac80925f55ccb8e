package app.bridge;

import com.solvavo.libintf.JSLibrary;

// The first commit shows only this library's registration and its widget's constructor.
public class FormLibrary extends JSLibrary {
	@Override
	public String getNameSpace() {
		return KonyApiLibrary.formName;
	}

	@Override
	public Object createInstance(Object[] args) {
		return new LuaForm(args);
	}
}
