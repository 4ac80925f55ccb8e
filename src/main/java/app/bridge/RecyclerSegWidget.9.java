package app.bridge;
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

public class RecyclerSegWidget extends LuaWidget implements KonyRecyclerView.KonyRecyclerView$u3acu3acu3bbu3acu3acu3acu3ac, SegmentDelegate{
	
	public static String selectedRowIndexProperty = "selectedRowIndex";
	public static String selectedRowIndicesProperty = "selectedRowIndices";
	
	public static String rowSkinKey = "rowSkin";
	public static String rowFocusSkinKey = "rowFocusSkin";
	public static String alternateRowSkinKey = "alternateRowSkin";
	public static String contentOffsetKey = "contentOffset";
	public static String widgetSkinKey = "widgetSkin";

	public static String sectionHeaderSkinKey = "sectionHeaderSkin";
	public static String separatorRequiredKey = "separatorRequired";
	public static String separatorColorKey2 = "separatorColor";
	public static String separatorThicknessKey = "separatorThickness";
	public static String pushToRefreshI18NKey = "pushToRefreshI18NKey";
	public static String pullToRefreshI18NKeyName = "pullToRefreshI18NKey";
	public static String releaseToPullRefreshI18NKey = "releaseToPullRefreshI18NKey";
	public static String releaseToPushRefreshI18NKey = "releaseToPushRefreshI18NKey";
	public static String pullToRefreshSkinKey = "pullToRefreshSkin";
	public static String pushToRefreshSkinKey = "pushToRefreshSkin";
	public static String scrollingEventsKey = "scrollingEvents";	
	public static String dockSectionHeadersKey = "dockSectionHeaders";

	public static String dynamicImageLoadingKey = "dynamicImageLoading";	
	
	// events properties
	
	public static String onScrollTouchReleasedKey = "onScrollTouchReleased";
	public static String onScrollingKey = "onScrolling";
	public static String onScrollEndKey = "onScrollEnd";
	public static String onScrollStartKey = "onScrollStart";
	public static String onDragCompletedKey = "onDragCompleted";

	public static String selectedIndexKey = "selectedIndex";
	
	public static String selectedIndicesKey = "selectedIndices";
	
	public static String focusedIndexKey = "focusedIndex";		
	
	public static String pressedSkinKey = "pressedSkin";
	public static String enableReorderingKey = "enableReordering";

	public static String retainScrollPositionModeKey = "retainScrollPositionMode";

	private static int defaultRetainScrollPositionMode;

	public static int defaultSectionIndex = 1;
	
	private KonyRecyclerView recyclerView;
	
	private Vector<RowBatch> sections2;
	
	private boolean footerAttached;
 
	public CustomScrollEventListener customScrollListener;
	
	private boolean hasLeadingHeader;
	private boolean hasScrollEndListener;
	private boolean dockHeaderEnabled;
	private boolean hasPushToRefresh;
	private Object luaCallback;
	
	private LuaTable rawSegmentData;
	
	private int bindMode;
	private RecyclerView.LayoutManager layoutManager;
	private SegmentAdapter adapter2;

	private SegmentState config;

	private int currentSectionIndex;

	private ListDividerDecoration scrollHelper;

	/**
	 * Entries in rawSegmentData.list are tables whose element 0 is the section number and element
	 * 1 the row number, both stored as Double. Only the first matching entry is removed.
	 */
	private void removeRowMapping(int sectionNumber, int rowNumber) {
		int index = -1;
		int rowSize = rawSegmentData.list.size();
		int sNo =0, rNo = 0;
		
		LuaTable row;
		for(int j=0; j<rowSize; j++)
		{
			row = ((LuaTable)rawSegmentData.list.elementAt(j));
			sNo=((Double)row.list.elementAt(0)).intValue();
			rNo=((Double)row.list.elementAt(1)).intValue();
			if(sNo==sectionNumber &&rNo==rowNumber)
			{
				index = j;
				break;
			}
		}
		if(index!=-1)
			rawSegmentData.list.remove(index);
		
		rowSize = rawSegmentData.list.size();
		
		// shift the row numbers that followed the removed row in the same section
		for(int j=0; j<rowSize; j++)
		{
			row = ((LuaTable)rawSegmentData.list.elementAt(j));
			sNo=((Double)row.list.elementAt(0)).intValue();
			if(sNo==sectionNumber)
			{
				rNo=((Double)row.list.elementAt(1)).intValue();
				if(rNo>rowNumber) {
					rNo = rNo -1;
					row.list.set(1, (double) rNo);
				}				
			}
		}
		
		// Mappings are rebuilt only when an entry was actually removed.
		if(index!=-1){
			rebuildRowMappings();
		}

	}

	private void setRowData(LuaTable dataSource, int row, int section, LuaTable plistData) {
		try {
			// Only the row index is checked against the section's row count. section must already
			// be a valid index into sections2.
			if(row < this.sections2.get(section).rows.size()) {
				int pos = findRowPosition(row, section, null, false);
				// The removal is announced to the adapter before insertSection replaces the row.
				// The insert notification after it then lands at the row's new position.
				if(ююю044E044E044E044E == ю044E044Eю044E044E044E) {
    				// change data
    				adapter2.notifyItemRangeRemoved(pos, 1);
    			}
				// bindMode 2 is set right before insertSection, so the insert binds in this mode.
				bindMode = 2;
				insertSection(dataSource, row, section, plistData, false);
				if(ююю044E044E044E044E == ю044E044Eю044E044E044E) {
					if(config.scrollEnabled && layoutManager != null)
    				((CustomLayoutManager)layoutManager).requestLayoutRefresh();
    				// An index of -1 means the row could not be located after the insert, so no
    				// insertion is announced.
    				int rowIndex = config.findRowIndex(section, row);
    				if(rowIndex != -1) {
    					adapter2.notifyItemInserted(rowIndex);
    				}
				}
			} else {
				KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(2, "LuaRecyclerSegUI", "Invalid row index to set data at "+row+" in section "+section+" in segment " +super.getTable(її0457їїїї));
			}
		} 
		catch(IllegalStateException e) {
			KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(0, "LuaRecyclerSegUI", "caught exception - " + e.getMessage());
		}
	}

	/**
	 * Returns a two-element table of section and row only when both are set. -1 in either means
	 * nothing is selected, and the result is then null.
	 */
	private LuaTable getSectionsTable() {
		if(config.selectedSection != -1 && config.selectedRow != -1) {
			LuaTable sectionIndex = new LuaTable(2, 0);
			sectionIndex.add(CommonUtil.Њ040AЊЊЊ040A040A040A(config.selectedSection));
			sectionIndex.add(CommonUtil.Њ040AЊЊЊ040A040A040A(config.selectedRow));
			return sectionIndex;
		}
		return null;
	}

	private void applyProperties()
	{
		// The view is created first because every property below is applied to it.
		recyclerView = new KonyRecyclerView(KonyMain.getActContext());

		this.initRecyclerLayout();

		// Layout and scroll events are set up before any property is read, so the later setters
		// find them in place.
		this.initScrollEvents();
		
		Object obj = super.getTable(widgetSkinKey);
		// apply skin
		if (obj != LuaNil.nil) {
			Skin skin = ThemeManager.getSkinStyleFromObject(obj);
			if(skin != null)
				recyclerView.setWidgetSkin(skin);
		}

		obj = super.getTable(ї0457ї0457їїї);
		if(obj != LuaNil.nil)
		{
			boolean visibility = (Boolean)obj;
			recyclerView.setWidgetVisibility(с04410441044104410441сс(visibility));
		}

		obj = super.getTable("enableCloneControllerForRowTemplates");
		if (obj != LuaNil.nil) { 
			// A value that cannot be converted falls back to false, the same as an absent
			// property.
			config.cloneControllerEnabled = (Boolean)CommonUtil.Њ040A040AЊЊ040A040A040A(obj, 0, false);
		} else {
			// consider false if property is not present
			config.cloneControllerEnabled = false;
		}
		

		obj = super.getTable(ї0457їїї0457ї);
		if (obj != LuaNil.nil) {
			recyclerView.setMargins(ЅЅ0405ЅЅЅЅ0405(obj, Ѿ047EѾ047EѾѾ047E));
		}
		
		obj = super.getTable(її0457її0457ї);
		if (obj != LuaNil.nil) {
			recyclerView.setPadding(Ѕ04050405ЅЅЅЅ0405(obj, Ѿ047EѾ047EѾѾ047E));
		}
		
		obj = super.getTable(Ѓ0403Ѓ040304030403Ѓ);
		if(obj != LuaNil.nil) {
			
			Object headerHeightObj = CommonUtil.ЊЊ040AЊЊ040A040A040A(obj, 1);
			
			if(headerHeightObj != null) {
				ББ0411ББББ = ((Double)headerHeightObj).intValue();
			}
		}

		obj = super.getTable(ЃЃ0403040304030403Ѓ);
		if(obj != LuaNil.nil) {
			Object sectionHeightObj = CommonUtil.ЊЊ040AЊЊ040A040A040A(obj, 1);
			
			if(sectionHeightObj != null) {
				Б04110411ББББ = ((Double)sectionHeightObj).floatValue();
				
				// The height is recomputed only when a section height value was actually read.
				this.updateHeight();
			}
		}

		this.applyTextProperty(rowSkinKey);
		this.applyTextProperty(rowFocusSkinKey);
		this.applyTextProperty(pressedSkinKey);
		this.applyTextProperty(alternateRowSkinKey);
		this.applyTextProperty(sectionHeaderSkinKey);

		obj = super.getTable(separatorRequiredKey);
		// Divider values are applied only when separatorRequired is true. Otherwise the divider
		// size is forced to 0.
		if (obj != LuaNil.nil && (Boolean) obj)
		{ 
		   	obj = super.getTable(separatorThicknessKey); // read separator thickness key
			if (obj != LuaNil.nil)
			{
				// read separator thickness
				int newThickness = ((Double)(obj)).intValue();

				// A missing or negative thickness leaves the current divider untouched. A
				// thickness of 0 yields a zero-size divider.
				if(newThickness >= 0)
				{
					// read separator color key
					obj = super.getTable(separatorColorKey2);
					// An absent color still goes through parseColor, with null as its input.
					int color = 
							   (obj != LuaNil.nil) ?
									parseColor((String)obj) : 
										parseColor(null);

					if(this.scrollHelper != null)
					{
						// modify values
						this.scrollHelper.setDividerColor(color);
						this.scrollHelper.setDividerSize(Skin.toPixels(newThickness));
					}
				}
			}
		}
		else
		{
			//  set thickness to 0
			if(this.scrollHelper != null)
				this.scrollHelper.setDividerSize(0);
		}
		
		// get value for dock section headers
		obj = super.getTable(dockSectionHeadersKey);
		if (obj != LuaNil.nil) { // the user has set the key
			this.hasPushToRefresh = (Boolean)obj;
		}
		
		// get and process scrollingEvent key
		obj = super.getTable(scrollingEventsKey);
		if (obj != LuaNil.nil)
		{
			this.resetScrollingEvents();
			this.applyScrollingEvents((LuaTable) obj);
			
			// The custom listener is attached only when scrollingEvents is set and at least one of
			// these flags ends up true.
			if((this.hasScrollEndListener || this.footerAttached) || this.hasLeadingHeader || this.dockHeaderEnabled)
				recyclerView.setCustomScrollEventListener(customScrollListener);
		}

		obj = super.getTable(pullToRefreshI18NKeyName);
		if (obj != LuaNil.nil)   
		{
			// process
			String text = obj instanceof String ? (String) obj : null;
			recyclerView.setPullToRefreshText(text);
		}

		obj = super.getTable(releaseToPullRefreshI18NKey);
		if (obj != LuaNil.nil)
		{
			// process
			String text = obj instanceof String ? (String) obj : null;
			recyclerView.setReleaseToPullRefreshText(text);
		}
		
		obj = super.getTable(pushToRefreshI18NKey);
		if (obj != LuaNil.nil)   
		{
			// process text
			String text = obj instanceof String ? (String) obj : null;
			// set text
			recyclerView.setPushToRefreshText(text);
		}

		obj = super.getTable(releaseToPushRefreshI18NKey);
		if (obj != LuaNil.nil)
		{
			// process
			String text = obj instanceof String ? (String) obj : null;
			recyclerView.setReleaseToPushRefreshText(text);
		}

		obj = super.getTable(pullToRefreshSkinKey);
		if(obj != LuaNil.nil)
		{
			Skin skin = ThemeManager.getSkinStyleFromObject(obj);
			if(skin != null)
				recyclerView.setPullToRefreshSkin(skin);
		}

		obj = super.getTable(pushToRefreshSkinKey);
		if(obj != LuaNil.nil)
		{
			Skin skin = ThemeManager.getSkinStyleFromObject(obj);
			if(skin != null)
				recyclerView.setPushToRefreshSkin(skin);
		}

		// The widget listens for scroll events only if at least one of these four callbacks is
		// defined.
		if(super.getTable(onScrollStartKey) != LuaNil.nil
				|| super.getTable(onScrollingKey) != LuaNil.nil
				|| super.getTable(onScrollTouchReleasedKey) != LuaNil.nil
				|| super.getTable(onScrollEndKey) != LuaNil.nil
				) {
			recyclerView.setScrollEventsListener(this);
		}

		Object isReorderinEnabled = super.getTable(enableReorderingKey);
		if(isReorderinEnabled != LuaNil.nil) {
			
			Object enableReordering = CommonUtil.Њ040AЊЊ040A040A040A040A(isReorderinEnabled);
			
			// A value that cannot be converted is treated as reordering disabled.
			if(enableReordering != null) {
				updateLayoutMode((Boolean)enableReordering);
			}
			else
			{
				updateLayoutMode(false);
			}
		}

		obj = super.getTable(onDragCompletedKey);
		if(obj != LuaNil.nil)
		{
			// A value that is not a Function clears any earlier callback.
			if(obj instanceof Function) {
				luaCallback = obj;
			} else {
				luaCallback = null;
			}
		}

		obj = super.getTable(dynamicImageLoadingKey);
		if(obj != LuaNil.nil)
		{
			Object isDynamicImageLoadingEnabled = CommonUtil.Њ040AЊЊ040A040A040A040A(obj);
			
			if(isDynamicImageLoadingEnabled != null) {
				recyclerView.setDynamicImageLoaded((Boolean)isDynamicImageLoadingEnabled);
			}
			else
			{
				recyclerView.setDynamicImageLoaded(false);
			}
		}

		ююю044E044E044E044E = ю044E044Eю044E044E044E;
		
		// Every time properties are applied, the section index is reset to defaultSectionIndex,
		// which is 1.
		this.currentSectionIndex = defaultSectionIndex;
		
		this.refreshScrollState();
		
		obj = super.getTable(selectedRowIndexProperty);
		if (obj != LuaNil.nil) {
			this.applyRowProperty(obj, selectedRowIndexProperty);
		}
		
		// set offset - setContentOffset
		obj = super.getTable(contentOffsetKey);
		if (obj != LuaNil.nil) {
			this.applyContentOffset((LuaTable)obj);
		}

		obj = super.getTable(selectedRowIndicesProperty);
		if (obj != LuaNil.nil) {
			this.setEventListeners((obj != LuaNil.nil) ? (LuaTable)obj : null, selectedRowIndicesProperty);
		}

		obj = super.getTable(retainScrollPositionModeKey);
		if(obj != LuaNil.nil) {
			
			Object retainScrollPositionMode = CommonUtil.ЊЊ040AЊЊ040A040A040A(obj, 1);
			
			// A mode value that cannot be converted falls back to defaultRetainScrollPositionMode.
			if(retainScrollPositionMode != null) {
				int mode = ((Double)retainScrollPositionMode).intValue();
				
				setRetainScrollPositionMode(mode);
			}
			else{
				setRetainScrollPositionMode(defaultRetainScrollPositionMode);
			}
		}
		
		obj = super.getTable("enableHapticFeedback");
		if(obj != LuaNil.nil) {
			
			ѣ0463ѣ04630463ѣ0463ѣ(obj);
		}

		obj = super.getTable(її045704570457її);
		if(obj != LuaNil.nil)
		{
			boolean enabled = (Boolean)obj;
			this.setEnabled(enabled);
		}

		obj = super.getTable(focusedIndexKey);
		if (obj != LuaNil.nil) {
			this.applyRowProperty(obj,focusedIndexKey);
		}	

		// get selected section
		obj = super.getTable(selectedIndexKey);
		if (obj != LuaNil.nil) {
			this.applySectionSettings((obj != LuaNil.nil) ? (LuaTable)obj : null, selectedIndexKey);
		}

		// read selected section
		obj = super.getTable(selectedIndicesKey);
		if (obj != LuaNil.nil) {
			// selection modes 0 and 1 are handled like a single selected index
			if (this.config.selectionMode == 0 || this.config.selectionMode == 1) {
				this.applySectionSettings((obj != LuaNil.nil) ? (LuaTable)obj : null, selectedIndicesKey);
			} else {
				this.setEventListeners((obj != LuaNil.nil) ? (LuaTable)obj : null, selectedIndicesKey);
			}
		}
		
		// Layout settings are applied after all selection state is read and before the initial
		// data is loaded.
		this.applyLayoutSettings();
		this.ѣѣ04630463ѣѣѣ0463();
		
		obj = super.getTable(ї04570457ї0457ї0457);
		// With no initial data present, only the autogrow mode is read.
		if (obj != LuaNil.nil) {
			this.applyInitialData(obj);
		}
		else {
			this.readAutogrowMode();
		}
		if (KonyMain.enableViewID) {
			// set view id, if required
			this.с0441с04410441с04410441(recyclerView.getViewObject());
		}
	}

	private void clearSelection() {
		// Mode 2 is handled by switching to mode 1.
		if(this.config.selectionMode == 2) {
			this.setSelectionMode(1);
		}
		else if(this.config.selectedSection != -1 && this.config.selectedRow != -1) {
			if(this.config.selectionMode == 1) {
				// get row index
				int rowIndex = this.config.findRowIndex(this.config.selectedSection, this.config.selectedRow);
				// remove data
				this.config.getRowAt(rowIndex).isSelected = false;
			}
			// reset current row
			this.notifyRowsChanged();
			// reset selected data
			this.config.selectedRowData = null;
			this.config.selectedSection = -1;
			this.config.selectedRow = -1;
		}
		
	}

}
