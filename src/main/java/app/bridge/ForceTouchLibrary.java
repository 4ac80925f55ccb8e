package app.bridge;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;

// The first commit shows only this library's registration. Its quick action items are the app
// shortcuts that AppShortcutManager sets ("QUICKACTIONINTEM ICON"); each method here is one of
// AppShortcutManager's, under its own name, handed the VM's arguments.
public class ForceTouchLibrary extends JSLibrary {
	private static final String[] methods = {"setDynamicShortcuts", "getDynamicShortcutIds",
			"removeDynamicShortcuts", "getPinnedShortcutIds", "getManifestShortcutIds", "enableShortcuts2",
			"disableShortcuts"};
	private final AppShortcutManager shortcutManager = new AppShortcutManager();

	@Override
	public String getNameSpace() {
		return KonyApiLibrary.forceTouchName;
	}

	@Override
	public String[] getMethods() {
		return methods;
	}

	@Override
	public Object[] execute(String methodName, Object[] args) {
		switch (methodName) {
		case "setDynamicShortcuts":
			return new Object[] {shortcutManager.setDynamicShortcuts(args)};
		case "getDynamicShortcutIds":
			return toTable(shortcutManager.getDynamicShortcutIds());
		case "removeDynamicShortcuts":
			shortcutManager.removeDynamicShortcuts(args);
			return null;
		case "getPinnedShortcutIds":
			return toTable(shortcutManager.getPinnedShortcutIds());
		case "getManifestShortcutIds":
			return toTable(shortcutManager.getManifestShortcutIds());
		case "enableShortcuts2":
			shortcutManager.enableShortcuts2(args);
			return null;
		case "disableShortcuts":
			shortcutManager.disableShortcuts(args);
			return null;
		default:
			return null;
		}
	}

	private static Object[] toTable(ArrayList<String> ids) {
		if (ids == null) {
			return null;
		}
		LuaTable table = new LuaTable();
		table.addAll(ids);
		return new Object[] {table};
	}
}
