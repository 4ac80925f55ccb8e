package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import jp.ralraro.MembersApp.JRHMapp;

/**
 * The VM sets the app's quick action items through the "forcetouch" entry: each item becomes a
 * dynamic app shortcut that opens the main activity with the item's info as extras.
 */
@RunWith(RobolectricTestRunner.class)
public class ForceTouchLibraryTest {

    @Test
    public void quickActionItemsBecomeAppShortcuts() {
        JRHMapp activity = Robolectric.buildActivity(JRHMapp.class).setup().get();
        KonyApiLibrary library = (KonyApiLibrary) KonyApiLibrary.getLibraryTable().get(KonyApiLibrary.forceTouchName);
        library.getLibrary();

        LuaTable info = new LuaTable();
        info.setTable("screen", "frmTickets");
        LuaTable item = new LuaTable();
        item.setTable("title", "Tickets");
        item.setTable("subtitle", "My tickets");
        item.setTable(AppShortcutManager.ID_KEY, "tickets");
        item.setTable("info", info);
        LuaTable items = new LuaTable();
        items.add(item);

        // 0: set the items, 1: the ids of the items set
        assertEquals(Boolean.TRUE, library.execute(0, new Object[] {items})[0]);
        LuaTable ids = (LuaTable) library.execute(1, new Object[0])[0];
        assertEquals(1, ids.size());
        assertEquals("tickets", ids.list.get(0));

        List<ShortcutInfo> shortcuts = activity.getSystemService(ShortcutManager.class).getDynamicShortcuts();
        assertEquals("Tickets", shortcuts.get(0).getShortLabel().toString());
        assertEquals("My tickets", shortcuts.get(0).getLongLabel().toString());
        Intent intent = shortcuts.get(0).getIntent();
        assertEquals(KonyMain.getMainActivityClassName(), intent.getComponent().getClassName());
        assertEquals(activity.getPackageName() + ".appshortcut.tickets", intent.getAction());
        assertEquals("frmTickets", intent.getStringExtra("screen"));

        try {
            library.execute(0, new Object[] {"tickets"});
            fail("items that are not a table were accepted");
        } catch (LuaError error) {
            assertEquals(100, error.getErrorCode());
        }
        assertEquals(1, activity.getSystemService(ShortcutManager.class).getDynamicShortcuts().size());
    }
}
