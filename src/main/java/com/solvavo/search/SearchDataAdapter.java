package com.solvavo.search;

import android.app.SearchManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.os.Message;
import android.provider.BaseColumns;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.io.Serializable;
import java.util.Locale;

/**
 * Links the system search UI to the search box widget: the widget gives its filter list and JS
 * callbacks, the suggestion provider asks for the entries that match the typed text, and the
 * activity hands over the search the user submits.
 */
public class SearchDataAdapter {
	private static SearchDataAdapter instance;

	private Object luaWidget;
	private LuaTable data;
	private Function onTextChangedCallback;
	private Function onDoneCallback;
	private Function onDismissCallback;
	private Function onSelectCallback;

	public static synchronized SearchDataAdapter getInstance() {
		if (instance == null) {
			instance = new SearchDataAdapter();
		}
		return instance;
	}

	public void setLuaWidget(Object widget) {
		luaWidget = widget;
	}

	// The widget's callbacks and data go with it.
	public void cleanLuaWidget(Object widget) {
		if (luaWidget == widget) {
			luaWidget = null;
			data = null;
			onTextChangedCallback = null;
			onDoneCallback = null;
			onDismissCallback = null;
			onSelectCallback = null;
		}
	}

	public void setData(LuaTable data) {
		this.data = data;
	}

	public void setOnTextChangedCallback(Function callback) {
		onTextChangedCallback = callback;
	}

	public void setOnDoneCallback(Function callback) {
		onDoneCallback = callback;
	}

	public void setOnDismissCallback(Function callback) {
		onDismissCallback = callback;
	}

	public void setOnSelectCallback(Function callback) {
		onSelectCallback = callback;
	}

	public void raiseOnTextChangeCallback(String text) {
		post(onTextChangedCallback, text, null);
	}

	// The submitted search; appExtra is the extra data of a chosen suggestion, if any.
	public void raiseOnDoneCallback(String query, String appExtra) {
		post(onDoneCallback, query, appExtra);
	}

	/**
	 * The entries of the filter list that contain the text, ignoring case, as search suggestions;
	 * choosing one searches for it.
	 */
	public Cursor getDataCursor(String text) {
		MatrixCursor cursor = new MatrixCursor(new String[] { BaseColumns._ID, SearchManager.SUGGEST_COLUMN_TEXT_1,
				SearchManager.SUGGEST_COLUMN_QUERY });
		if (data == null) {
			return cursor;
		}
		String typed = text.toLowerCase(Locale.ROOT);
		int id = 0;
		for (Object entry : data.list) {
			if (entry != null && entry != LuaNil.nil && entry.toString().toLowerCase(Locale.ROOT).contains(typed)) {
				cursor.addRow(new Object[] { id++, entry.toString(), entry.toString() });
			}
		}
		return cursor;
	}

	// The callback runs on the VM thread with the widget and the texts as its arguments.
	private void post(Function callback, String text, String extra) {
		if (callback == null || KonyMain.getLuaHandler() == null) {
			return;
		}
		Message msg = Message.obtain();
		msg.what = 7;
		msg.obj = callback;
		Bundle args = new Bundle(3);
		args.putSerializable("key0", luaWidget instanceof Serializable ? (Serializable) luaWidget : LuaNil.nil);
		args.putSerializable("key1", text);
		if (extra != null) {
			args.putSerializable("key2", extra);
		}
		msg.setData(args);
		KonyMain.getLuaHandler().sendMessage(msg);
	}
}
