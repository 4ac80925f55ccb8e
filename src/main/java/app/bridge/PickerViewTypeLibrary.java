package app.bridge;

import com.solvavo.libintf.JSLibrary;

// Makes the widget of its entry in KonyApiLibrary's table.
public class PickerViewTypeLibrary extends JSLibrary {
	@Override
	public String getNameSpace() {
		return KonyApiLibrary.pickerViewName;
	}

	@Override
	public Object createInstance(Object[] args) {
		return new PickerViewWidget(args);
	}
}
