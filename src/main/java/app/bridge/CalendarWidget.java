package app.bridge;

import com.solvavo.vm.LuaTable;

/** A "Calendar" widget, as a segment's search filter compares dates with it. */
public interface CalendarWidget {
    /** The date components held by a date table, or null when it holds no date. */
    int[] getDateComponents(LuaTable value);
}
