package app.bridge;

import com.solvavo.api.ui.LuaWidget;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;
import com.solvavo.vm.LuaTable;

// The first commit shows only this library's registration in KonyApiLibrary; its classes are the
// widgets that have no table entry of their own.
public class UiLibrary extends JSLibrary {
	@Override
	public String getNameSpace() {
		return KonyApiLibrary.uiName;
	}

	@Override
	public Library[] getClasses() {
		return new Library[] {
				new WidgetClass("ListBox", t -> new ListBoxWidget(t[0], t[1], t[2])),
				new WidgetClass("CheckBoxGroup", t -> new CheckBoxGroupWidget(t[0], t[1], t[2])),
				new WidgetClass("RadioButtonGroup", t -> new RadioButtonGroupWidget(t[0], t[1], t[2])),
				new WidgetClass("RichText", t -> new RichTextWidget(t[0], t[1], t[2])),
				new WidgetClass("Slider", t -> new SliderWidget(t[0], t[1], t[2])),
				new WidgetClass("Box", t -> new BoxWidget(t[0], t[1], t[2])),
		};
	}

	/** A widget class: its constructor takes the three tables the VM passes. */
	public static class WidgetClass extends JSLibrary {
		private final String name;
		private final java.util.function.Function<LuaTable[], LuaWidget> make;

		public WidgetClass(String name, java.util.function.Function<LuaTable[], LuaWidget> make) {
			this.name = name;
			this.make = make;
		}

		@Override
		public String getNameSpace() {
			return name;
		}

		@Override
		public Object createInstance(Object[] args, long handle) {
			LuaWidget widget = make.apply(new LuaTable[] { (LuaTable) args[0], (LuaTable) args[1], (LuaTable) args[2] });
			widget.setJSObject(handle);
			return widget;
		}
	}
}
