package app.bridge;

import com.solvavo.libintf.JSLibrary;

// The first commit shows only this library's registration and its widget's constructor.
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
