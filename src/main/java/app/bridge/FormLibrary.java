package app.bridge;

import com.solvavo.libintf.JSLibrary;

// Makes the widget of its entry in KonyApiLibrary's table.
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
