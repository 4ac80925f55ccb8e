package app.bridge;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.KonyCollapsibleWidget;
import com.solvavo.api.ui.KonyTabWidget;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;

/**
 * The "TabPane" widget: its view is KonyTabWidget, or KonyCollapsibleWidget for the collapsible
 * view type, one tab a page widget added to the pane, tagged by the page's id and labelled by its
 * tab name. A tab click goes to the onTabClick callback with the pane and the tab's index; the tab
 * views report the open tabs under ACTIVE_TABS.
 */
public class TabPaneWidget extends LuaWidget implements TabbedLayout.OnTabClickListener {
    public static final String screenLevelWidgetKey = "screenLevelWidget";
    // The key of the open tabs, reported by the tab views. Its name is hidden in the code, so the
    // value is its own identifier.
    public static final String ACTIVE_TABS = "ACTIVE_TABS";
    public static final String tabNameKey = "tabName";
    public static final String onTabClickKey = "onTabClick";
    // The code names no view type key or values for the tab pane: the key is the one the other
    // widgets use, and any value but the collapsible one gives the tab view.
    public static final String viewTypeKey = "viewType";
    public static final int VIEW_TYPE_COLLAPSIBLE = 1;

    private final ArrayList<LuaWidget> pages = new ArrayList<LuaWidget>();

    public TabPaneWidget(LuaTable scope, LuaTable common, LuaTable layout) {
        super(0, 0, 1.0f, true);
        super.ѣ046304630463ѣѣѣѣ(scope, common, layout);
    }

    /**
     * A screen-level tab pane decides the form's type, so the form keeps a reference to it.
     */
    public boolean requiresFormTracking() {
        Object value = getTable(screenLevelWidgetKey);
        return value != LuaNil.nil && (Boolean) value;
    }

    @Override
    public String getType() {
        return "TabPane";
    }

    @Override
    public void addChild(Object widget, Object animation) {
        ((LuaWidget) widget).setParent(this);
        pages.add((LuaWidget) widget);
    }

    @Override
    public ArrayList<LuaWidget> getChildWidgets() {
        return pages;
    }

    @Override
    public View getWidget() {
        if (Ѿ047E047EѾѾѾѾ != null) {
            return Ѿ047E047EѾѾѾѾ;
        }
        Object viewType = getTable(viewTypeKey);
        TabbedLayout view = viewType instanceof Double && ((Double) viewType).intValue() == VIEW_TYPE_COLLAPSIBLE
                ? collapsibleView() : tabView();
        Ѿ047E047EѾѾѾѾ = view.getViewObject();
        return Ѿ047E047EѾѾѾѾ;
    }

    private TabbedLayout tabView() {
        KonyTabWidget tabs = new KonyTabWidget(KonyMain.getActContext(), null, this);
        tabs.setStateChangeListener(this);
        for (int i = 0; i < pages.size(); i++) {
            final LuaWidget page = pages.get(i);
            Object name = page.getTable(tabNameKey);
            KonyTabWidget.TabItem item = tabs.new TabItem(page.getID(), name != LuaNil.nil ? name.toString() : null, null, i);
            item.setPaneFactory(new TabbedLayout.TabPaneFactory() {
                public View createView() {
                    return page.getWidget();
                }

                public boolean isScrollable() {
                    return false;
                }
            });
            tabs.addTab(item);
        }
        return tabs;
    }

    private TabbedLayout collapsibleView() {
        final KonyCollapsibleWidget tabs = new KonyCollapsibleWidget(KonyMain.getActContext());
        tabs.setStateChangeListener(this);
        for (LuaWidget page : pages) {
            Object name = page.getTable(tabNameKey);
            KonyCollapsibleWidget.Tab tab = tabs.new Tab(page.getID(), name != LuaNil.nil ? name.toString() : null, null);
            KonyCollapsibleWidget.TabContent content = tabs.new TabContent(tab);
            content.setView((ViewGroup) page.getWidget());
            tab.setTabContent(content);
            tab.setSelectionListener(new KonyCollapsibleWidget.TabSelectionListener() {
                public void onTestClick() {
                    onTabClickBlocked();
                }

                public void onTabSelectionChanged(KonyCollapsibleWidget.Tab tab, boolean selected) {
                    onTabClick(tabs.getTabsList().indexOf(tab));
                }
            });
            tabs.addTab(tab);
        }
        return tabs;
    }

    public void onTabClick(int index) {
        Object onTabClick = getTable(onTabClickKey);
        if (onTabClick == LuaNil.nil) {
            return;
        }
        Message message = Message.obtain();
        message.what = 1;
        message.obj = onTabClick;
        Bundle bundle = new Bundle(2);
        bundle.putSerializable("key0", this);
        bundle.putSerializable("key1", Double.valueOf(index));
        message.setData(bundle);
        KonyMain.getLuaHandler().sendMessage(message);
    }

    public void onTabClickBlocked() {
    }
}
