/*
 * Shows segmented-list row data as a cover flow. initView creates a KonySegUICoverFlow, binds the
 * inner SegAdapter to it and tunes it from a viewConfig table, whose coverflowConfig sub-table
 * sets rotation, spacing, projection, circular mode and row width. The constructors only copy
 * viewConfig into the widget table, and initView applies it once the view exists, because
 * applyCoverFlowConfig writes to coverFlow. Row data changes go through onDataChanged, which
 * creates the adapter the first time and only notifies it after that. When an onSwipe callback is
 * stored, SelectionListener posts each selection to the Lua handler. cleanup detaches the adapter
 * and switches to MODE_DISABLED, so later setProperty calls are ignored.
 */
package app.bridge;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.CoverFlow2;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.flex.KonyFlexLayout;
import com.solvavo.api.ui.segui2.KonySegUICoverFlow;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.Vector;

//-------------------------------------------------------
// SEGMENTED UI
//-------------------------------------------------------

public class SegCoverFlowWidget extends SegmentListWidget {
	
	
	/**
	 * Null until initView runs. onDataChanged checks for that, but applySelectionIndex,
	 * computeRowCount, clearSelectionState and cleanup use it without a check, so they need
	 * initView to have run first.
	 */
	private KonySegUICoverFlow coverFlow;
	/**
	 * Created lazily by onDataChanged and set back to null by cleanup, which is why most callers
	 * test it for null.
	 */
	private SegAdapter segAdapter;
	/**
	 * The onSwipe value, passed to the Lua handler as msg.obj. While it is null, sendSelection
	 * sends nothing.
	 */
	private Object selectionData;

	private int defaultRowIndex = -2;
	/**
	 * Pixel width given to non-flex rows, or -1 when unset or not positive. For example, a
	 * percentage of 50 on a 1080-pixel-wide display gives 540.
	 */
	private int rowItemWidth = -1;
	
	public static String rowItemRotationAngleKey = "rowItemRotationAngle";
	
	
	// older key for the rotation angle, read when rowItemRotationAngle is absent
	public static String coverflowAngleKey = "coverflowAngle";
	
	/**
	 * Keys inside the coverflowConfig table. For each one that is missing, applyCoverFlowConfig
	 * sets a default.
	 */
	public static String spaceBetweenRowItemsKey ="spaceBetweenRowItems";
	public static String projectionAngleKey = "projectionAngle";
	public static String isCircularKey = "isCircular";
	public static String coverflowConfigKey = "coverflowConfig";
	public static String viewConfigKey = "viewConfig";
	public static String rowItemWidthKey = "rowItemWidth";
	

	/**
	 * Only stores viewConfig here. Applying it has to wait for initView, because coverFlow does
	 * not exist yet.
	 */
	public SegCoverFlowWidget(LuaTable widgetModel, long widgetId) {
		super(widgetModel,widgetId);
		applyViewConfig(widgetModel);
	}
	
	public SegCoverFlowWidget(LuaTable props, LuaTable layout, LuaTable pspconf,
			long widgetId) {
		super(props, layout, pspconf, widgetId);
		applyViewConfig(props);
	}
	
	@Override
	public void initView() {
		// The field is assigned inside the call because applyCoverFlowConfig and the listener
		// below use coverFlow. super.initView runs last, after the cover flow is configured.
		super.setNativeWidget(coverFlow = new KonySegUICoverFlow(KonyMain.getActContext(), autoHeight));
		// cleanup later replaces this mode with MODE_DISABLED, and setProperty checks for that.
		viewMode = MODE_PAGES;
		coverFlow.setSegUI2DataUtililty(dataUtility);
		// rows loaded before the view existed get their adapter now
		onDataChanged();
		
		// apply view configuration
		Object viewConfigValuesObj = super.getTable(viewConfigKey);
		// Without a viewConfig, applyCoverFlowConfig is not called, so none of its defaults are
		// set and the view keeps its own settings.
		if (viewConfigValuesObj != LuaNil.nil){ 
			applyCoverFlowConfig((LuaTable) viewConfigValuesObj);
		}
		
		// apply selection listening method
		Object obj = super.getTable(onSwipeKey);
		// The listener is installed only when onSwipe is present, so a widget without it never
		// posts selection messages.
		if(obj != LuaNil.nil) {
			selectionData = obj;
			coverFlow.setItemSelectedListener(new SelectionListener());
			
		}
				
		// only if clone controller is enabled or not
		obj = super.getTable("enableCloneControllerForRowTemplates");
        if(obj != LuaNil.nil) {
		    // The value goes through CommonUtil with false as the fallback argument and is cast to
		    // Boolean. An absent key also gives false.
		    dataUtility.cloneControllerEnabled = (Boolean) CommonUtil.Њ040A040AЊЊ040A040A040A(obj, 0,
                        false);
        } else {
		    dataUtility.cloneControllerEnabled = false;
        }

		super.initView();
	}
	
	private void applyViewConfig(LuaTable viewConfigTable)
	{
		// A nil viewConfig leaves whatever the widget table already holds under that key.
		Object coverflowConfigObj = viewConfigTable.getTable(viewConfigKey);
		if( coverflowConfigObj != LuaNil.nil ){
			super.setTable(viewConfigKey, (LuaTable)coverflowConfigObj);

		}
	}
	
	/**
	 * Each setting gets either the given value or its default, so every call resets the settings
	 * it leaves out. For example, a table without isCircular turns circular mode off. Numbers
	 * arrive as Lua doubles and are truncated by intValue, so 45.7 becomes 45. A missing
	 * coverflowConfig returns before anything is changed.
	 */
	private void applyCoverFlowConfig(LuaTable coverFlowConfig)
	{
		Object coverflowConfig = coverFlowConfig.getTable(coverflowConfigKey);
		// if nothing, dont do anything
		if(coverflowConfig == LuaNil.nil)
		{
			return;
		}
				
		LuaTable coverflowConfigObj = (LuaTable) coverflowConfig;
		LuaTable coverFlowValues = coverflowConfigObj;
		
		// rowItemRotationAngle takes precedence. coverflowAngle is read only when it is missing,
		// and 60 is used when both are missing.
		Object coverflowAngle = coverflowConfigObj.getTable(rowItemRotationAngleKey);
		if(coverflowAngle == LuaNil.nil ) {
			coverflowAngle = coverflowConfigObj.getTable(coverflowAngleKey);
			if(coverflowAngle == LuaNil.nil ) {
				coverFlow.setChildRotationAngle(60);// default rotation angle
			}else {
				coverFlow.setChildRotationAngle(((Double)coverflowAngle).intValue()); 
			}
		}else {
			coverFlow.setChildRotationAngle(((Double)coverflowAngle).intValue()); 
		}
		
		Object spaceBetweenItems = coverflowConfigObj.getTable(spaceBetweenRowItemsKey);
		if(spaceBetweenItems != LuaNil.nil)
		{	
			int val = ((Double)spaceBetweenItems).intValue();
			//Space between elements in coverflow is given as -ve value
			coverFlow.setChildSpacing(val);
		}else {
			coverFlow.setChildSpacing(-50);// default spacing
		}
		
		Object projectionAngle = coverflowConfigObj.getTable(projectionAngleKey);
		if(projectionAngle != LuaNil.nil)
		{
			coverFlow.setProjectionAngle(((Double)projectionAngle).intValue());
		}else {
			coverFlow.setProjectionAngle(60);// default projection angle
		}
		
		Object isCircle = coverflowConfigObj.getTable(isCircularKey);
		if(isCircle != LuaNil.nil)
		{
		    boolean val = (Boolean)isCircle;
		    coverFlow.enableCircularCoverFlow(val);
		}else {
			coverFlow.enableCircularCoverFlow(false);
		}
		
		// row item width is a percentage of the display width
		Object rowItemWidth = coverflowConfigObj.getTable(rowItemWidthKey);
		// The assignment inside the condition first stores the raw percentage. It is then scaled
		// to pixels with integer division, so 25 on a 720-pixel display gives 180. Zero, a
		// negative value or a missing key all give -1.
		if(rowItemWidth != LuaNil.nil && ( this.rowItemWidth = ((Double)rowItemWidth).intValue()) > 0)
		{
			this.rowItemWidth = (KonyMain.getActContext().getDisplayWidth() * this.rowItemWidth) / 100;
		}else {
			this.rowItemWidth = -1;
		}
		// Refreshes the rows so they pick up the new settings. The adapter is null when this runs
		// from initView before any data has arrived.
		if ( segAdapter != null ) segAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onDataChanged()
	{
		// Before initView there is no view to bind to. initView calls this method again once
		// coverFlow exists.
		if ( coverFlow == null ) return;
		if ( segAdapter == null  ) {
			segAdapter = new SegAdapter();
			// The same adapter is registered with the base widget and with the cover flow view, so
			// both refer to one set of rows.
			super.setAdapter( segAdapter );
			coverFlow.setSegUIAdapter( segAdapter );
		} else {
			segAdapter.notifyDataSetChanged();		
		}		
	}

	@Override
	public void notifyAdapter() {
		if (segAdapter != null) segAdapter.notifyDataSetChanged();
	}

	@Override
	public void refreshView() {
		notifyAdapter();
	}

	@Override
	public View getContainerView() {
		return coverFlow;
	}

	
	public void onLayoutChanged( int newIndex )
	{
		
	}
	
	
	/**
	 * Delegates to the adapter's release. Nothing happens before the adapter exists or after
	 * cleanup.
	 */
	@Override
	public void clearRowState(){
		if ( segAdapter != null )
			segAdapter.release();
	}
	
	@Override
	public void cleanup() 
	{
		// The base class is cleaned up first. The local view and adapter are torn down after it.
		super.cleanup();
		// The adapter is detached from the cover flow before the reference is dropped and the view
		// is cleaned. viewMode is set last, so later setProperty calls return early.
		coverFlow.setSegUIAdapter( null );
		segAdapter = null;
		coverFlow.cleanup();
		viewMode = MODE_DISABLED;
	}
	
	@Override
	public void applySelectionIndex(int index) {
		coverFlow.setSelection(index, false);
	}
	
	@Override
	public int computeRowCount() {
		return coverFlow.getSelection();
	}
	
	@Override
	public void clearSelectionState() {
		coverFlow.unselectAllRows();
	}

	@Override
	public ArrayList<LuaWidget> getRowWidgets(){
		// Returns rows only in debug builds with box-to-flex conversion enabled, and null
		// otherwise. When the adapter has no child widgets yet, the row and clone templates are
		// returned in their place.
		if (KonyMain.DEBUG && KonyMain.enableBox2FlexConversion) {
			if(segAdapter != null){ 
				ArrayList<LuaWidget> temp = segAdapter.getChildWidgets();
				if (temp.size() == 0 ) {
					if ( rowController != null ) temp.add( rowController );
					if ( rowCloneController != null ) temp.add( rowCloneController );
				}
				return temp;
			}
		}
		return null;
	}
	
	@Override
	public void setProperty(Object key, Object value) {
		if (viewMode == MODE_DISABLED) {
			return;
		}
		// Reapplies the whole coverflowConfig, resetting omitted settings to their defaults. A
		// null or nil value keeps the current configuration.
		if ( key == viewConfigKey ){
			if( value != null && value != LuaNil.nil )
			    applyCoverFlowConfig((LuaTable) value);
		}else if( key == onSwipeKey ){
			// Setting onSwipe to nil removes the listener and clears selectionData, so any event
			// still arriving makes sendSelection return early.
			if ( value != LuaNil.nil ) {
				selectionData = value;
				coverFlow.setItemSelectedListener( new SelectionListener() );
			} else {
				selectionData = null;
				coverFlow.setItemSelectedListener( null );
			}		
		}else {
			super.setProperty(key, value);
		}
	}
		
	/////////////////////////////////////////
	// SEG 1 ADAPTER: MAIN CLASS
	//
	public class SegAdapter extends SegAdapterBase
	{
		
		/**
		 * Captured at construction. onDataChanged creates the adapter only once the outer
		 * coverFlow is set, so through that path this is non-null.
		 */
		private KonySegUICoverFlow coverFlow;

		public SegAdapter() {
			super(SegCoverFlowWidget.this, SegCoverFlowWidget.this.uniqueItems);
			coverFlow = SegCoverFlowWidget.this.coverFlow; 
		}

		@Override
		public int getCount() {
			// When sections exist, their header entries are subtracted, because this view shows no
			// headers. For example, 12 visible entries including 3 sections give 9 items.
			return SegCoverFlowWidget.this.visibleRows != null ? 
				(SegCoverFlowWidget.this.hasSections ? 
					SegCoverFlowWidget.this.visibleRows.size() - SegCoverFlowWidget.this.sections.size()
					:
					SegCoverFlowWidget.this.visibleRows.size()
				)
			:
				0;
		}
	
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// With sections, the flat position is mapped to a data index by toDataIndex, so header
			// slots are skipped.
			View row = super.getView(SegCoverFlowWidget.this.hasSections ? SegCoverFlowWidget.this.dataUtility.toDataIndex(position) : position, convertView, parent);
			// Layout is set only on newly created rows. Flex rows are marked as templates. Other
			// rows get rowItemWidth as their width, where -1 equals LayoutParams.MATCH_PARENT, and
			// fill the parent's height.
			if ( convertView == null ) {
				if ( row instanceof KonyFlexLayout ) {
					((KonyFlexLayout) row).setAsTemplate( true );
				} else {
					row.setLayoutParams( new LinearLayout.LayoutParams( SegCoverFlowWidget.getRowItemWidth(SegCoverFlowWidget.this), LinearLayout.LayoutParams.FILL_PARENT ) );
				}
			}
			return row;
		}

		/**
		 * The cover flow shows no section headers, footers or separators, so these all return
		 * null.
		 */
		@Override
		public View getSectionHeaderView(Section section) {
			return null;
		}

		@Override
        public View getSectionFooterView(Section section) {
        	return null;
        }
		
		@Override
		public Drawable getSeparator() {
			return null;
		}

		@Override
		public void onItemClicked(int segIndex, int dataIndex, int position,
				boolean isSelected) {

			// Clicks are forwarded to the view, which owns the selection behaviour.
			if ( coverFlow != null )
				coverFlow.onAdapterItemClicked( segIndex, dataIndex, position, isSelected );
		}
		
		@Override
		public Skin getPressedSkin() {
			// The skins come from the view. Each getter returns null if the view reference is
			// missing.
			return coverFlow != null ? coverFlow.getOnPressedSkin() : null;
		}
		
		@Override
		public Skin getAlternateSkin() {
			return coverFlow != null ? coverFlow.getAlternateSkin() : null;
		}
		
		@Override
		public Skin getRowSkin() {
			return coverFlow != null ? coverFlow.getRowSkin() : null;
		}
		
		@Override
		public Skin getRowFocusSkin() {
			return coverFlow != null ? coverFlow.getRowFocusSkin() : null;
		}
	}
	
	
	/**
	 * Static accessors that give other code access to the private fields.
	 */
	public static int getRowItemWidth(SegCoverFlowWidget segCover) {
		return segCover.rowItemWidth;
	}

	public static SegAdapter getSegAdapter(SegCoverFlowWidget segCover) {
		return segCover.segAdapter;
	}

	public static KonySegUICoverFlow getCoverFlow(SegCoverFlowWidget segCover) {
		return segCover.coverFlow;
	}

	public static Object getSelectionData(SegCoverFlowWidget segWidget) {
		return segWidget.selectionData;
	}
	
	/**
	 * Both click and selection-change events go through the same sendSelection path.
	 */
	private class SelectionListener implements CoverFlow2.ItemSelectedListener
	{
		
		// reused buffer for section and row lookups
		private int[] positionBuffer = new int[2];
		
		private void sendSelection ( int index ) 
		{			
			if ( getSelectionData(SegCoverFlowWidget.this) == null )
				return;
			
			// find section and row
			int[] indices = dataUtility.computeIndices( index, positionBuffer );
			int secIndex = indices[0];
			int rowIndex = indices[1];
			
			// Reads the row's current selected flag from its ItemEntry in the section list.
			boolean flag = ((ItemEntry)sections.get(secIndex).sections.get(rowIndex)).rowInfo.selected;
							
			// send the message to LH
			Message msg = Message.obtain();
			// The message carries the callback in obj, plus a bundle of the widget, section index,
			// row index and selected flag under key0 to key3.
			msg.what = 1;
			msg.obj = getSelectionData(SegCoverFlowWidget.this);
			
			// set the message data
			Bundle msgData = new Bundle(4);
			msgData.putSerializable("key0", SegCoverFlowWidget.this);
			msgData.putSerializable("key1", secIndex);
			msgData.putSerializable("key2", rowIndex);
			msgData.putSerializable("key3", flag);
			msg.setData(msgData);
			
			// send the message to the handler
			KonyMain.getActContext();
			KonyMain.getLuaHandler().sendMessage(msg);	
		}

		@Override
		public void onItemClicked(int selectedItem) {
			sendSelection(selectedItem);
		}
		
		@Override
		public void onNothingSelected() {
			// When the view reports that nothing is selected, the adapter's row state is released.
			getSegAdapter(SegCoverFlowWidget.this).release();
		}

		@Override
		public void onSelectionChanged(int newItem) {
			sendSelection(newItem);
		}

	}	
	
		
	/****************************************
	 * 
	 *  ROW DATA METHODS
	 * 
	 *****************************************/
	@Override
	public void setSegments(Vector<GestureWidget> segments) {
		// not supported
	}
	
	@Override
	public void addItem( Object secData ) {
		if ( this.widgetTable != null ) this.clearRows();
		this.clearData(true);
	}
	
	@Override
	public void setData(LuaTable props, Object options) {
		// Existing rows are cleared first, so the new data replaces the old rows instead of being
		// added to them.
		this.clearRows();
		populate(props);
	}
	
	@Override
	public LuaTable getSelectedItems() {
		return null;
	}
	
	@Override
	public LuaTable getSelectedIndices() {
		return null;
	}
	
	@Override
	public void addRows(Object[] sliceData) {
		// not supported
	}
	
	@Override
	public void setDataAt(
		LuaTable values, int secIndex, 
		int rowIndex, Object options) { 
		// Updates a single row in place through the base class's updateRowAt.
		updateRowAt( values, secIndex, rowIndex, true );
	}
	
	@Override
	public void setHeaders( Vector<GestureWidget> headers ) {
		// not supported
	}
	
	@Override
	public void setSectionAt(LuaTable values, int secIndex, Object options) {
		updateSectionAt( values, secIndex, true );
	}
	
	@Override
	public LuaTable getCellTable( int secIndex, int rowIndex ) {
		return null;
	}
	
	@Override
	public void removeSectionAt( int index, Object secData ) {
		deleteSectionAt( index, true );
	}
	
	@Override
	public void removeAt( int secIndex, int rowIndex, Object rowData ) {
		this.deleteRowAt( secIndex, rowIndex, true );
	}
	
	@Override
	public void addDataAt(LuaTable sections, int secIndex, int count,
			Object options) {
		// Inserts rows through the base class's insertRowAt. options is not used.
		this.insertRowAt( sections, secIndex, count );
	}
	
	@Override
	public void addAllData( LuaTable value, Object options ) {
		addRows( value.list );
	}
	
	@Override
	public void addSectionAt( LuaTable value, int index, Object options ) {
		this.insertSectionAt( value, index );
	}
	
	@Override
	public void addAll(Object[] sectionsData) {
		// not supported
	}
	
	@Override
	public void removeRows(Object[] secIndices) {
		// not supported
	}
	
	/**
	 * Always returns 0 for this widget.
	 */
	@Override
	public int countItems(Object[] rawVarArgs) {
		return 0;
	}
	
	@Override
	public void setActivePageIndex(int index){ 
		// not supported
	}

	@Override
	public int findRowIndex(Object[] args) {
		return 0;
	}

	@Override
	public void setFlexHeight(int height) {
	}

	@Override
	public void setFlexWidth(int width) {
	}

}
