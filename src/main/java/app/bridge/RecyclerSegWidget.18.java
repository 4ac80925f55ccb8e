package app.bridge;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.recyclerview.KonyRecyclerView;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import java.util.Vector;

/**
 * Applies property writes from the Lua side to a KonyRecyclerView and to its config, layout
 * manager, divider and adapter.
 */
public class RecyclerSegWidget extends LuaWidget
        implements KonyRecyclerView.u3acu3acu3bbu3acu3acu3acu3ac, RowDataStore {

    /**
     * Property keys are compared by reference, not with equals, so callers must pass these exact
     * String instances or the same interned literals. The fields are not final, so reassigning one
     * changes which key matches.
     */
    public static String widgetSkinKey = "widgetSkin";
    public static String rowFocusSkinKey = "rowFocusSkin";
    public static String onScrollTouchReleasedKey = "onScrollTouchReleased";
    public static String rowTemplateKey = "rowTemplate";
    public static String alternateRowSkinKey = "alternateRowSkin";
    public static String scrollingEventsKey = "scrollingEvents";
    public static String selectedIndicesKey = "selectedIndices";
    public static String selectionBehaviorKey = "selectionBehavior";
    public static String releaseToPullRefreshI18NKey = "releaseToPullRefreshI18NKey";
    public static String pullToRefreshI18NKeyName = "pullToRefreshI18NKey";
    public static String pushToRefreshI18NKey = "pushToRefreshI18NKey";
    public static String releaseToPushRefreshI18NKey = "releaseToPushRefreshI18NKey";
    public static String separatorColorKey2 = "separatorColor";
    public static String separatorThicknessKey = "separatorThickness";
    public static String selectedIndexKey = "selectedIndex";
    public static String dataKey = "data";
    public static String pressedSkinKey = "pressedSkin";
    public static String selectedRowIndexProperty = "selectedRowIndex";
    public static String selectedRowIndicesProperty = "selectedRowIndices";
    public static String rowSkinKey = "rowSkin";
    public static String focusedIndexKey = "focusedIndex";
    public static String dockSectionHeadersKey = "dockSectionHeaders";
    public static String retainSelectionKey = "retainSelection";
    public static String enableReorderingKey = "enableReordering";
    public static String onScrollingKey = "onScrolling";
    public static String onDragCompletedKey = "onDragCompleted";
    public static String onScrollStartKey = "onScrollStart";
    public static String onScrollEndKey = "onScrollEnd";
    public static String contentOffsetKey = "contentOffset";
    public static String sectionHeaderTemplateKey = "sectionHeaderTemplate";
    public static String sectionHeaderSkinKey = "sectionHeaderSkin";
    public static String selectionBehaviorConfigKey = "selectionBehaviorConfig";
    public static String pullToRefreshSkinKey = "pullToRefreshSkin";
    public static String pushToRefreshSkinKey = "pushToRefreshSkin";
    public static String widgetDataMapKey = "widgetDataMap";
    public static String dynamicImageLoadingKey = "dynamicImageLoading";
    private SegmentState config;
    private KonyRecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private ListDividerDecoration dividerDecoration;
    private SegmentAdapter adapter2;
    public CustomScrollEventListener customScrollListener;
    private Vector<RowState> sections;
    private Object luaCallback;
    private boolean hasScrollEndListener;
    private boolean dockHeaderEnabled;
    private boolean hasLeadingHeader;
    private boolean hasPushToRefresh;
    private boolean footerAttached;

    /**
     * Branches that return skip applyLayoutSettings at the end. The skin, separator, selection,
     * widgetDataMap and docking branches fall through to it. Keys not matched here go to super.
     */
    @Override
    public void УУ0423УУУУУ(final Object key, final Object value) {
        // When these two fields are equal, no key is applied, not even through super.
        if (ююю044E044E044E044E == юю044Eю044E044E044E) {
            return;
        }
        if (key == dataKey) {
            // A new layout manager is built on every data write, and LinearLayoutManager gets
            // auto-measure turned off. The layout refresh at the end is not run for this key.
            if (!config.customLayoutEnabled) {
                layoutManager = new LinearLayoutManager(KonyMain.getActContext());
                ((LinearLayoutManager) layoutManager).setAutoMeasureEnabled(false);
            } else {
                // Scrolling on the custom manager is enabled only if a listener already exists
                // with pull-to-refresh on at this moment.
                layoutManager = new CustomLayoutManager(recyclerView);
                if (customScrollListener != null
                        && customScrollListener.isPullToRefreshEnabled()) {
                    ((CustomLayoutManager) layoutManager).setScrollEnabled(true);
                }
            }
            recyclerView.setLayoutManager(layoutManager);
            return;
        } else if (key == rowTemplateKey || (key == sectionHeaderTemplateKey)) {
            // Template changes rebuild the layout manager the same way as data.
            if (!config.customLayoutEnabled) {
                layoutManager = new LinearLayoutManager(KonyMain.getActContext());
                ((LinearLayoutManager) layoutManager).setAutoMeasureEnabled(false);
            } else {
                layoutManager = new CustomLayoutManager(recyclerView);
                if (customScrollListener != null
                        && customScrollListener.isPullToRefreshEnabled()) {
                    ((CustomLayoutManager) layoutManager).setScrollEnabled(true);
                }
            }
            recyclerView.setLayoutManager(layoutManager);
            return;
        } else if (key == focusedIndexKey || key == selectedIndicesKey || key == selectedIndexKey) {
            // These keys are accepted and ignored. They neither reach super nor refresh the
            // layout.
            return;
        } else if (key == selectedRowIndexProperty || key == selectedRowIndicesProperty) {
            KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(0, "LuaRecyclerSegUI",
                                             "Setting SEGUI SELECTED INDEX as : " + value);
            // The value is passed to scrollToIndex unchanged, after logging.
            this.scrollToIndex(value);

            return;
        } else if (key == widgetSkinKey) {
            // Null, LuaNil and a value that resolves to no skin all clear the skin.
            if (value != null && value != LuaNil.nil) {
                Skin skin = ThemeManager.getSkinStyleFromObject(value);
                if (skin != null) {
                    recyclerView.setWidgetSkin(skin);
                } else {
                    recyclerView.setWidgetSkin(null);
                }
            } else {
                recyclerView.setWidgetSkin(null);
            }

            return;
        } else if (key == rowSkinKey) {
            Skin rowSkin = (value == null || value == LuaNil.nil)
                                   ? null
                                   : ThemeManager.getSkinStyleFromObject(value);
            if (rowSkin != null) {
                config.rowSkin = rowSkin;
            } else {
                config.rowSkin = null;
            }
            // Before the adapter exists only config changes. The row skin rebinds rows only, focus
            // and pressed skins rebind rows and segments, and the alternate skin rebinds segments
            // only.
            if (adapter2 != null) {
                adapter2.rebindRows();
            }
        } else if (key == rowFocusSkinKey) {
            Skin rawRowSkin = (value == null || value == LuaNil.nil)
                                      ? null
                                      : ThemeManager.getSkinStyleFromObject(value);
            if (rawRowSkin != null) {
                config.rowFocusSkin = rawRowSkin;
            } else {
                config.rowFocusSkin = null;
            }
            if (adapter2 != null) {
                adapter2.rebindRows();
                adapter2.rebindSegments();
            }
        } else if (key == alternateRowSkinKey) {
            Skin altSkin = (value == null || value == LuaNil.nil)
                                   ? null
                                   : ThemeManager.getSkinStyleFromObject(value);
            if (altSkin != null) {
                config.alternateRowSkin = altSkin;
            } else {
                config.alternateRowSkin = null;
            }
            if (adapter2 != null) {
                adapter2.rebindSegments();
            }
        } else if (key == pressedSkinKey) {
            Skin rowSkin = (value == null || value == LuaNil.nil)
                                   ? null
                                   : ThemeManager.getSkinStyleFromObject(value);
            if (rowSkin != null) {
                config.pressedSkin = rowSkin;
            } else {
                config.pressedSkin = null;
            }
            if (adapter2 != null) {
                adapter2.rebindRows();
                adapter2.rebindSegments();
            }
        } else if (key == sectionHeaderSkinKey) {
            Skin headerHeaderSkin;
            if (value == null || value == LuaNil.nil) {
                config.sectionHeaderSkin = null;
            } else {
                headerHeaderSkin = ThemeManager.getSkinStyleFromObject(value);
                if (headerHeaderSkin != null) {
                    config.sectionHeaderSkin = headerHeaderSkin;
                } else {
                    config.sectionHeaderSkin = null;
                }
            }
        } else if (key == ї0457ї0457їїї && value != LuaNil.nil) {
            // The value must be a Boolean. A LuaNil value skips this branch, so the key ends at
            // super.
            recyclerView.setWidgetVisibility(с04410441044104410441сс((Boolean) value));
            return;
        } else if (key == separatorThicknessKey) {
            if (dividerDecoration != null) {
                // The value must be LuaNil or a Double, and LuaNil means a thickness of 1 before
                // pixel conversion. A value of 2.7 becomes 2 because intValue truncates. Nothing
                // changes while dividerDecoration is null.
                int thickness = (value != LuaNil.nil)
                                        ? Skin.toPixels(((Double) value).intValue())
                                        : Skin.toPixels(1);

                dividerDecoration.setDividerSize(thickness);
            }
        } else if (key == separatorColorKey2) {
            String colorHex = (value == LuaNil.nil) ? null : (String) value;
            // LuaNil reaches hashKey as null. The color is computed even when there is no divider
            // to take it.
            int color = hashKey(colorHex);
            if (dividerDecoration != null) {
                dividerDecoration.setDividerColor(color);
            }
        } else if (key == retainSelectionKey && value != LuaNil.nil) {
            // only the layout refresh below applies
        } else if (key == selectionBehaviorKey) {
            // This returns without a layout refresh when the value is nil or when both config
            // skins are the same reference. Otherwise the value itself is not read.
            if (value == null || value == LuaNil.nil || config.pullSkin == config.pushSkin) {
                return;
            }
        } else if (key == selectionBehaviorConfigKey) {
            if (value == null || value == LuaNil.nil) {
                return;
            } else {
                // Any non-nil value selects mode 0, and the value's contents are not read.
                setSelectionMode(0);
            }
        } else if (key == Ѓ0403Ѓ040304030403Ѓ) {
            Object intval = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 1);
            if (intval == null || intval == LuaNil.nil) {
                return;
            }
            // The converted value must be a Double, and intValue truncates, so 3.9 stores 3. A
            // null or LuaNil conversion leaves the field and the height unchanged.
            ББ0411ББББ = ((Double) intval).intValue();
            updateHeight();
            return;
        } else if (key == widgetDataMapKey || key == rowTemplateKey || key == sectionHeaderTemplateKey) {
            // only the layout refresh below applies
        } else if (key == ЃЃ0403040304030403Ѓ) {
            Object boolval = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 1);
            if (boolval == null || boolval == LuaNil.nil) {
                return;
            }
            // The value is stored as a float without rounding.
            Б04110411ББББ = ((Double) boolval).floatValue();
            updateHeight();
            return;
        } else if (key == pullToRefreshI18NKeyName) {
            if (value != null && value != LuaNil.nil) {
                recyclerView.setPullToRefreshText((String) value);
            } else {
                recyclerView.setPullToRefreshText(null);
            }
            return;
        } else if (key == releaseToPullRefreshI18NKey) {
            if (value != null && value != LuaNil.nil) {
                recyclerView.setReleaseToPullRefreshText((String) value);
            } else {
                recyclerView.setReleaseToPullRefreshText(null);
            }
            return;
        } else if (key == pushToRefreshI18NKey) {
            if (value != null && value != LuaNil.nil) {
                recyclerView.setPushToRefreshText((String) value);
            } else {
                recyclerView.setPushToRefreshText(null);
            }
            return;
        } else if (key == releaseToPushRefreshI18NKey) {
            if (value != null && value != LuaNil.nil) {
                recyclerView.setReleaseToPushRefreshText((String) value);
            } else {
                recyclerView.setReleaseToPushRefreshText(null);
            }
            return;
        } else if (key == pullToRefreshSkinKey) {
            if (value != null && value != LuaNil.nil) {
                Skin pullToRefreshSkin = ThemeManager.getSkinStyleFromObject(value);

                if (pullToRefreshSkin != null) {
                    recyclerView.setPullToRefreshSkin(pullToRefreshSkin);
                } else {
                    recyclerView.setPullToRefreshSkin(null);
                }

            } else {
                recyclerView.setPullToRefreshSkin(null);
            }
            return;
        } else if (key == pushToRefreshSkinKey) {
            if (value != null && value != LuaNil.nil) {
                Skin pushToRefreshSkin = ThemeManager.getSkinStyleFromObject(value);

                if (pushToRefreshSkin != null) {
                    recyclerView.setPushToRefreshSkin(pushToRefreshSkin);
                } else {
                    recyclerView.setPushToRefreshSkin(null);
                }

            } else {
                recyclerView.setPushToRefreshSkin(null);
            }
            return;
        } else if (key == scrollingEventsKey) {
            if (value != null && value != LuaNil.nil) {
                // This assumes layoutManager is a LinearLayoutManager and dividerDecoration is
                // set. The first visible position is read before the events are reapplied because
                // adding or removing the leading header row shifts every row.
                int currentFirstVisibleIndex = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                boolean oldLeadingHeaderVisibleState = hasLeadingHeader;
                initScrollEvents();
                applyScrollingEvents((LuaTable) value);
                // The listener is attached only when one of these features needs it. It is not
                // detached otherwise.
                if (hasPushToRefresh || hasScrollEndListener || hasLeadingHeader || footerAttached) {
                    recyclerView.setCustomScrollEventListener(customScrollListener);
                }
                if (customScrollListener != null
                        && customScrollListener.isPullToRefreshEnabled()) {
                    addPullToRefreshHeader();
                }
                if (customScrollListener != null
                        && customScrollListener.isPushToRefreshEnabled()) {
                    addPushToRefreshFooter();
                }
                boolean newLeadingHeaderVisibleState = hasLeadingHeader;
                // keep the same row on top when the leading header row is added or removed
                if (oldLeadingHeaderVisibleState && !newLeadingHeaderVisibleState) {
                    // Example: with row 5 on top, removing the header gives position 4 and adding
                    // it gives 6.
                    currentFirstVisibleIndex--;
                } else if (!oldLeadingHeaderVisibleState && newLeadingHeaderVisibleState) {
                    currentFirstVisibleIndex++;
                }
                ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(currentFirstVisibleIndex,
                                                                                 dividerDecoration.getDividerSize());
            }
            return;
        } else if (key == onScrollStartKey || key == onScrollingKey || key == onScrollTouchReleasedKey
                   || key == onScrollEndKey) {
            // Any of these keys registers this object as the listener, whatever the value,
            // including nil.
            recyclerView.setScrollEventsListener(this);
            return;
        } else if (key == enableReorderingKey) {
            Object b = CommonUtil.Њ040AЊЊ040A040A040A040A(value);
            // A null conversion turns reordering off.
            if (b != null) {
                applyDragDrop(((Boolean) b).booleanValue());
            } else {
                applyDragDrop(false);
            }
            return;
        } else if (key == onDragCompletedKey) {
            if (value != null && value instanceof Function) {
                // Only a Function is kept, and any other value clears the callback.
                luaCallback = value;
            } else {
                luaCallback = null;
            }
            return;
        } else if (key == dynamicImageLoadingKey) {
            Object b = CommonUtil.Њ040AЊЊ040A040A040A040A(value);
            if (b != null) {
                recyclerView.setDynamicImageLoaded(((Boolean) b).booleanValue());
            } else {
                recyclerView.setDynamicImageLoaded(false);
            }
            return;
        } else if (key == dockSectionHeadersKey) {
            if (value == null || value == LuaNil.nil) {
                disableHeaderDocking();
                return;
            }
            // A non-nil value must be a Boolean. The header count is set before docking is
            // enabled, and only when there is at least one section.
            dockHeaderEnabled = (boolean) value;
            if (!dockHeaderEnabled) {
                disableHeaderDocking();
            } else {

                if (this.sections != null && this.sections.size() > 0) {
                    recyclerView.setNumberOfSegmentHeaders(this.sections.size());
                }
                enableHeaderDocking();
            }
        } else if (key == contentOffsetKey) {
            // Only a LuaTable is applied, and other values are ignored.
            if (value != null && value != LuaNil.nil && (value instanceof LuaTable)) {
                applyContentOffset((LuaTable) value);
            }
            return;
        } else if (key == "enableHapticFeedback") {
            // This key is matched against a literal by reference, so it matches only the interned
            // string.
            ѣ0463ѣ04630463ѣ0463ѣ(value);
            return;
        } else {
            // Unmatched keys go to the parent widget, including visibility and retainSelection
            // when their value is LuaNil.
            super.УУ0423УУУУУ(key, value);
            return;
        }
        applyLayoutSettings();
    }

}
