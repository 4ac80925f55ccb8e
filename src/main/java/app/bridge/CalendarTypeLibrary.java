package app.bridge;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaTable;

// Makes the widget of its entry in KonyApiLibrary's table.
public class CalendarTypeLibrary extends JSLibrary {
	@Override
	public String getNameSpace() {
		return KonyApiLibrary.calendarName;
	}

	@Override
	public Object createInstance(Object[] args) {
		return new CalendarWidget((LuaTable) args[0], (LuaTable) args[1], (LuaTable) args[2]);
	}
}
