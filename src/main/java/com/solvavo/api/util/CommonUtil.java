package com.solvavo.api.util;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.libintf.Library;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import app.bridge.FlexContainer;

/**
 * Helpers shared by the libraries and widgets: value coercion by type code, table conversion,
 * unit conversion, quiet closing and result callbacks.
 */
public class CommonUtil {
	// Type codes of the coercions.
	private static final int TYPE_BOOLEAN = 0;
	private static final int TYPE_NUMBER = 1;
	private static final int TYPE_STRING = 2;

	public static final String[] UNIT_SUFFIXES = { "%", "dp", "px" };

	/**
	 * The value as a Boolean (0), a Double (1) or a String (2); null for nil or a value that does
	 * not convert. Strings convert to booleans and numbers by their text.
	 */
	public static Object ЊЊ040AЊЊ040A040A040A(Object value, int type) {
		if (value == null || value == LuaNil.nil) {
			return null;
		}
		switch (type) {
		case TYPE_BOOLEAN:
			if (value instanceof Boolean) {
				return value;
			}
			if (value instanceof String) {
				String text = ((String) value).trim();
				if (text.equalsIgnoreCase("true")) {
					return Boolean.TRUE;
				}
				if (text.equalsIgnoreCase("false")) {
					return Boolean.FALSE;
				}
			}
			return null;
		case TYPE_NUMBER:
			if (value instanceof Double) {
				return value;
			}
			if (value instanceof Number) {
				return Double.valueOf(((Number) value).doubleValue());
			}
			if (value instanceof String) {
				try {
					return Double.valueOf(((String) value).trim());
				} catch (NumberFormatException e) {
					return null;
				}
			}
			return null;
		case TYPE_STRING:
			if (value instanceof String) {
				return value;
			}
			if (value instanceof Number) {
				return value.toString();
			}
			return null;
		default:
			return null;
		}
	}

	// The coerced value, else the default coerced to the same type.
	public static Object Њ040A040AЊЊ040A040A040A(Object value, int type, Object defaultValue) {
		Object result = ЊЊ040AЊЊ040A040A040A(value, type);
		return result != null ? result : ЊЊ040AЊЊ040A040A040A(defaultValue, type);
	}

	public static Object Њ040AЊЊ040A040A040A040A(Object value) {
		return ЊЊ040AЊЊ040A040A040A(value, TYPE_BOOLEAN);
	}

	// Only a Boolean counts; a string is not read.
	public static Boolean getStrictBooleanValue(Object value) {
		return value instanceof Boolean ? (Boolean) value : null;
	}

	public static boolean ЊЊЊ040A040A040A040A040A(String text) {
		return ЊЊ040AЊЊ040A040A040A(text, TYPE_NUMBER) != null;
	}

	public static Double Њ040AЊЊЊ040A040A040A(int value) {
		return Double.valueOf(value);
	}

	// Pixels to density-independent pixels, as the JS side measures.
	public static Double ѬѬѬ046CѬѬѬѬ(int pixels) {
		return Double.valueOf(pixels / getDisplayMetrics().density);
	}

	public static int dpToPixels(int dp) {
		return Math.round(dp * getDisplayMetrics().density);
	}

	// "50%" of the reference size, "10dp" or "10px", in pixels.
	public static float parseDimension(String value, int reference) {
		String text = value.trim();
		if (text.endsWith("%")) {
			return Float.parseFloat(text.substring(0, text.length() - 1).trim()) * reference / 100f;
		}
		if (text.endsWith("dp")) {
			return Float.parseFloat(text.substring(0, text.length() - 2).trim()) * getDisplayMetrics().density;
		}
		if (text.endsWith("px")) {
			return Float.parseFloat(text.substring(0, text.length() - 2).trim());
		}
		return Float.parseFloat(text);
	}

	public static boolean endsWithAnySuffix(String value, String[] suffixes) {
		for (String suffix : suffixes) {
			if (value.endsWith(suffix)) {
				return true;
			}
		}
		return false;
	}

	// The screen diagonal in inches.
	public static double ЊЊЊ040AЊ040A040A040A() {
		DisplayMetrics metrics = getDisplayMetrics();
		double width = metrics.widthPixels / metrics.xdpi;
		double height = metrics.heightPixels / metrics.ydpi;
		return Math.sqrt(width * width + height * height);
	}

	private static DisplayMetrics getDisplayMetrics() {
		return KonyMain.getAppContext().getResources().getDisplayMetrics();
	}

	// A Lua table as a Hashtable, nested tables included; null for no table.
	public static Hashtable Њ040A040A040AЊЊ040A040A(LuaTable table) {
		if (table == null) {
			return null;
		}
		Hashtable<Object, Object> result = new Hashtable<Object, Object>();
		for (Object key : table.map.keySet()) {
			Object value = table.map.get(key);
			result.put(key, value instanceof LuaTable ? Њ040A040A040AЊЊ040A040A((LuaTable) value) : value);
		}
		for (int i = 0; i < table.list.size(); i++) {
			Object value = table.list.get(i);
			if (value != null) {
				result.put(Double.valueOf(i + 1), value instanceof LuaTable ? Њ040A040A040AЊЊ040A040A((LuaTable) value) : value);
			}
		}
		return result;
	}

	// A map as a Lua table, nested maps and lists included.
	public static LuaTable Њ040AЊЊ040AЊ040A040A(Map map) {
		LuaTable table = new LuaTable();
		for (Object key : map.keySet()) {
			table.setTable(key, toLua(map.get(key)));
		}
		return table;
	}

	private static Object toLua(Object value) {
		if (value instanceof Map) {
			return Њ040AЊЊ040AЊ040A040A((Map) value);
		}
		if (value instanceof List) {
			LuaTable table = new LuaTable();
			for (Object item : (List) value) {
				table.add(toLua(item));
			}
			return table;
		}
		return value;
	}

	// Row indexes as a Lua list of numbers.
	public static LuaTable Њ040AЊ040AЊЊ040A040A(List indexes) {
		LuaTable table = new LuaTable(indexes.size(), 0);
		for (Object index : indexes) {
			table.add(Double.valueOf(((Number) index).doubleValue()));
		}
		return table;
	}

	/**
	 * Runs a container's pending addWidgets and init callbacks; containers it holds run theirs
	 * when they are first read.
	 */
	public static void ЊЊ040AЊ040A040A040A040A(FlexContainer container) {
		Vector<FlexContainer> containers = new Vector<FlexContainer>(1);
		containers.add(container);
		Ѭ046CѬѬѬѬѬѬ(containers);
		ѬѬ046CѬѬѬѬѬ(containers);
	}

	// Every container's addWidgets, then (below) every container's init.
	public static void Ѭ046CѬѬѬѬѬѬ(Vector<FlexContainer> containers) {
		for (FlexContainer container : containers) {
			// Cleared first: reading the container while its callback runs must not start it again.
			container.cleanupPending = false;
			container.runAddWidgetsCallback();
		}
	}

	public static void ѬѬ046CѬѬѬѬѬ(Vector<FlexContainer> containers) {
		for (FlexContainer container : containers) {
			container.runInitCallback();
		}
	}

	// The widget's callback property names followed by its superclass's.
	public static String[] Њ040A040AЊЊЊ040A040A(String[] keys, String[] superKeys) {
		String[] all = new String[keys.length + superKeys.length];
		System.arraycopy(keys, 0, all, 0, keys.length);
		System.arraycopy(superKeys, 0, all, keys.length, superKeys.length);
		return all;
	}

	// A row or template widget that a segment takes into use gets the segment as its parent.
	public static void Њ040A040A040A040A040AЊ040A(LuaWidget segment, LuaWidget widget) {
		if (widget != null) {
			widget.setParent(segment);
		}
	}

	public static void ЊЊЊЊЊЊ040A040A(LuaWidget segment, List<LuaWidget> widgets) {
		for (LuaWidget widget : widgets) {
			Њ040A040A040A040A040AЊ040A(segment, widget);
		}
	}

	// A row widget that the segment lets go of is no longer its child.
	public static void ѬѬѬѬ046CѬѬѬ(LuaWidget segment, LuaWidget widget) {
		if (widget != null && widget.getParent() == segment) {
			widget.setParent(null);
		}
	}

	public static void Ѭ046CѬѬ046CѬѬѬ(LuaWidget segment, List<LuaWidget> widgets) {
		for (LuaWidget widget : widgets) {
			ѬѬѬѬ046CѬѬѬ(segment, widget);
		}
	}

	// Method name to index, in the order of the library's getMethods().
	public static HashMap<String, Integer> ЊЊЊЊ040A040A040A040A(Library library) {
		HashMap<String, Integer> indexes = new HashMap<String, Integer>();
		String[] methods = library.getMethods();
		for (int i = 0; i < methods.length; i++) {
			indexes.put(methods[i], Integer.valueOf(i));
		}
		return indexes;
	}

	// The name of the static int field of the class whose value is given; null when none has it.
	public static String ЊЊ040A040AЊ040A040A040A(String className, int value, boolean declaredOnly) {
		try {
			Class<?> type = Class.forName(className);
			for (java.lang.reflect.Field field : declaredOnly ? type.getDeclaredFields() : type.getFields()) {
				if (field.getType() == int.class && java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
					field.setAccessible(true);
					if (field.getInt(null) == value) {
						return field.getName();
					}
				}
			}
		} catch (Exception e) {
			// an unknown class has no names
		}
		return null;
	}

	public static Object getStaticField(String className, String fieldName) {
		try {
			return Class.forName(className).getField(fieldName).get(null);
		} catch (Exception e) {
			return null;
		}
	}

	// A set classifier (an ActivityInfo orientation) refines the form's orientation.
	public static int resolveOrientation(int orientation, int classifier, String orientationName) {
		return classifier != Integer.MIN_VALUE ? classifier : orientation;
	}

	// Properties from the named asset; null when it cannot be read.
	public static Properties loadProperties(String assetName) {
		InputStream stream = null;
		try {
			stream = KonyMain.getAppContext().getAssets().open(assetName);
			Properties properties = new Properties();
			properties.load(stream);
			return properties;
		} catch (IOException e) {
			return null;
		} finally {
			ѬѬ046CѬ046CѬѬѬ(stream);
		}
	}

	// The text of the named file (in the app's files when the path is relative); null if absent.
	public static String Ѭ046C046C046CѬѬѬѬ(String path) {
		File file = new File(path);
		if (!file.isAbsolute()) {
			file = new File(KonyMain.getAppContext().getFilesDir(), path);
		}
		if (!file.isFile()) {
			return null;
		}
		FileInputStream stream = null;
		try {
			stream = new FileInputStream(file);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = stream.read(buffer)) != -1;) {
				bytes.write(buffer, 0, n);
			}
			return bytes.toString("UTF-8");
		} catch (IOException e) {
			return null;
		} finally {
			ѬѬ046CѬ046CѬѬѬ(stream);
		}
	}

	public static void ѬѬ046CѬ046CѬѬѬ(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				// closing is best effort
			}
		}
	}

	/**
	 * A dialog filters touches while another window covers it when the activity's window does, so
	 * both follow the app's setting.
	 */
	public static void Ѭ046C046CѬ046CѬѬѬ(Dialog dialog) {
		KonyMain activity = KonyMain.getActContext();
		if (activity != null && dialog.getWindow() != null) {
			View root = activity.getWindow().getDecorView().getRootView();
			dialog.getWindow().getDecorView().setFilterTouchesWhenObscured(root.getFilterTouchesWhenObscured());
		}
	}

	// Calls the JS callback on the VM thread with the table as its argument.
	public static void Ѭ046CѬ046CѬѬѬѬ(LuaTable result, Function callback) {
		if (callback == null) {
			return;
		}
		Message msg = Message.obtain();
		msg.what = 7;
		msg.obj = callback;
		Bundle data = new Bundle(1);
		data.putSerializable("key0", result);
		msg.setData(data);
		KonyMain.getLuaHandler().sendMessage(msg);
	}
}
