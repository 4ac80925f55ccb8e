/*
 * Drives the force-touch library entry as the VM would. entry sets up a JRHMapp activity, takes
 * the entry from the shared library table and loads its library; function 0 is then called with a
 * list table of items built by item. The first test reads the dynamic shortcuts back through
 * ShortcutManager and matches each id and short label. The second checks that an incomplete item
 * throws and leaves no shortcuts.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import com.solvavo.android.KonyApplication;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import jp.ralraro.MembersApp.JRHMapp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The "forcetouch" entry's library sets the app's quick actions: the items the VM hands it become
 * the launcher's dynamic shortcuts; an item without its mandatory properties is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ForceTouchLibraryTest {

    private static LuaTable item(String id, String title, String subtitle) {
        LuaTable item = new LuaTable();
        item.setTable(AppShortcutManager.ID_KEY, id);
        item.setTable(AppShortcutManager.TITLE_KEY, title);
        // A null subtitle leaves the key absent instead of storing null, so an item can carry only
        // an id and a title.
        if (subtitle != null) {
            item.setTable(AppShortcutManager.SUBTITLE_KEY, subtitle);
        }
        return item;
    }

    private static KonyApiLibrary entry() {
        Robolectric.buildActivity(JRHMapp.class).setup();
        KonyApiLibrary entry = (KonyApiLibrary) KonyApiLibrary.getLibraryTable().get(KonyApiLibrary.forceTouchName);
        entry.getLibrary();
        return entry;
    }

    @Test
    public void quickActionItemsBecomeDynamicShortcuts() {
        KonyApiLibrary entry = entry();
        LuaTable items = new LuaTable();
        items.add(item("coupon", "Coupons", "Today's coupons"));
        items.add(item("card", "Members card", "Show the card"));

        Object[] result = entry.execute(0, new Object[]{items});

        // TRUE as the first result means success. Each shortcut is matched as "id:label", so the
        // item's title must become the short label.
        assertEquals(Boolean.TRUE, result[0]);
        ShortcutManager manager = KonyApplication.getAppContext().getSystemService(ShortcutManager.class);
        List<String> ids = new ArrayList<String>();
        for (ShortcutInfo info : manager.getDynamicShortcuts()) {
            ids.add(info.getId() + ":" + info.getShortLabel());
        }
        assertEquals(2, ids.size());
        assertTrue(ids.contains("coupon:Coupons"));
        assertTrue(ids.contains("card:Members card"));
    }

    @Test
    public void itemMissingMandatoryPropertiesIsRefused() {
        KonyApiLibrary entry = entry();
        LuaTable items = new LuaTable();
        // This item has a title but no id, the case the entry must refuse.
        LuaTable titleOnly = new LuaTable();
        titleOnly.setTable(AppShortcutManager.TITLE_KEY, "Coupons");
        items.add(titleOnly);
        try {
            entry.execute(0, new Object[]{items});
            fail();
        } catch (LuaError e) {
            assertEquals(101, e.getErrorCode());
        }
        ShortcutManager manager = KonyApplication.getAppContext().getSystemService(ShortcutManager.class);
        // A refused call must leave no dynamic shortcuts behind.
        assertEquals(0, manager.getDynamicShortcuts().size());
    }
}
