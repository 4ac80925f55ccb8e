/*
 * Exposes widget constructors to scripts under the namespace named by KonyApiLibrary.uiName.
 * getClasses returns one WidgetClass per widget type. Each one reports the type name as its
 * namespace and, through createInstance, turns the script's argument array into a widget object.
 * Every factory except Label casts the first three arguments to LuaTable and passes them straight
 * to the widget's constructor.
 */
package app.bridge;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;
import com.solvavo.vm.LuaTable;

import widgets.ScrollableWidget;

// Its classes are the widgets that have no table entry of their own, each named by its widget's
// type and made from the widget's three constructor tables.
public class UiLibrary extends JSLibrary {
	@Override
	public String getNameSpace() {
		return KonyApiLibrary.uiName;
	}

	@Override
	public Library[] getClasses() {
		// A new array and new WidgetClass objects are built on every call, so two calls never
		// return the same instances.
		return new Library[]{
				new WidgetClass("Label") {
					public Object createInstance(Object[] args) {
						// Label alone accepts two calling forms. If the first argument is a table,
						// the three-table constructor is used. Otherwise the whole argument array
						// goes to LabelWidget unchanged, so {"x"} reaches LabelWidget(Object[]).
						return args[0] instanceof LuaTable ? new LabelWidget((LuaTable) args[0], (LuaTable) args[1], (LuaTable) args[2]) : new LabelWidget(args);
					}
				},
				new WidgetClass("Switch") {
					public Object createInstance(Object[] args) {
						// As in each factory below, fewer than three arguments raise
						// ArrayIndexOutOfBoundsException and a non-table value raises
						// ClassCastException. A Java null casts through and reaches the
						// constructor as null.
						return new SwitchWidgetModel((LuaTable) args[0], (LuaTable) args[1], (LuaTable) args[2]);
					}
				},
				new WidgetClass("TextArea2") {
					public Object createInstance(Object[] args) {
						return new LuaTextAreaWidget((LuaTable) args[0], (LuaTable) args[1], (LuaTable) args[2]);
					}
				},
				new WidgetClass("FlexScrollContainer") {
					public Object createInstance(Object[] args) {
						return new ScrollableWidget((LuaTable) args[0], (LuaTable) args[1], (LuaTable) args[2]);
					}
				},
				new WidgetClass("ReactNativeContainer") {
					public Object createInstance(Object[] args) {
						return new ReactNativeContainerWidget((LuaTable) args[0], (LuaTable) args[1], (LuaTable) args[2]);
					}
				},
				new WidgetClass("ListBox") {
					public Object createInstance(Object[] args) {
						return new ListBoxWidget((LuaTable) args[0], (LuaTable) args[1], (LuaTable) args[2]);
					}
				},
				new WidgetClass("CheckBoxGroup") {
					public Object createInstance(Object[] args) {
						return new CheckBoxGroupWidget((LuaTable) args[0], (LuaTable) args[1], (LuaTable) args[2]);
					}
				},
				new WidgetClass("RadioButtonGroup") {
					public Object createInstance(Object[] args) {
						return new RadioButtonGroupWidget((LuaTable) args[0], (LuaTable) args[1], (LuaTable) args[2]);
					}
				},
				new WidgetClass("RichText") {
					public Object createInstance(Object[] args) {
						return new RichTextWidget((LuaTable) args[0], (LuaTable) args[1], (LuaTable) args[2]);
					}
				},
				new WidgetClass("Slider") {
					public Object createInstance(Object[] args) {
						return new SliderWidget((LuaTable) args[0], (LuaTable) args[1], (LuaTable) args[2]);
					}
				},
				new WidgetClass("Box") {
					public Object createInstance(Object[] args) {
						return new BoxWidget((LuaTable) args[0], (LuaTable) args[1], (LuaTable) args[2]);
					}
				},
		};
	}

	// One widget class of this namespace.
	static class WidgetClass extends JSLibrary {
		/**
		 * The type name given at construction, returned unchanged as this class's namespace.
		 */
		private final String name;

		WidgetClass(String name) {
			this.name = name;
		}

		@Override
		public String getNameSpace() {
			return name;
		}
	}
}
