/*
 * Provides the shared base for a native map widget driven from Lua tables. It holds pins,
 * polylines, listeners and layout parameters, while concrete subclasses do the map rendering
 * through the abstract methods. Script-facing setters normalise their input before calling those
 * hooks: image tables get a default source type and anchor, and display-mode names become numeric
 * codes. Layout changes are written into the shared parentlayout params and applied with
 * setLayoutParams, sometimes deferred by post. setPinLocations calls the hooks in a fixed order,
 * and setAddress geocodes off the main thread and reports back on it.
 */
package com.solvavo.api.ui;

import android.content.Context;
import android.graphics.Rect;
import android.location.Address;
import android.location.Geocoder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import app.bridge.ConfigProvider;
import app.bridge.Displayable;
import app.bridge.TypedWidget;
import app.bridge.MarginHelper;
import app.bridge.Measurable;
import app.bridge.StateChangeListener;
import app.bridge.TableFiller;

/**
 * Extends LinearLayout so the concrete map view can sit in a layout; while the widget is disabled
 * it swallows key and touch events.
 */
public abstract class KonyMap extends LinearLayout implements TypedWidget, Displayable, Measurable {	
	
	/**
	 * Derives the Android view id from the widget id: a resource id when KonyMain.enableViewID is
	 * set, otherwise the absolute hash of the string, so the same widget id gives the same view id
	 * on every call.
	 */
	public void setMapWidgetId(String widgetId) {
		this.mapWidgetId = widgetId;
		mapWidgetHashCode = KonyMain.enableViewID ? KonyMain.getKonyResourceID(this.mapWidgetId)
				: Math.abs(widgetId.hashCode());
		setId(mapWidgetHashCode);
	}
		
	public static final String TAG = "KonyMap";		
	/**
	 * Numeric display-mode codes passed to setDisplayMode(int); setDisplayMode(String) maps names
	 * onto 1, 2 and 6 only.
	 */
	public static final int MAP_DISPLAY_MODE_NORMAL = 1;
	public static final int MAP_DISPLAY_MODE_SATELLITE = 2;
	public static final int MAP_DISPLAY_MODE_STREET = 4;
	public static final int MAP_DISPLAY_MODE_TERRAIN = 7;
	public static final int MAP_DISPLAY_MODE_TRAFFIC = 6;		
	
	/**
	 * Keys read from Lua configuration tables; the pin image code below uses the literal strings
	 * "source", "sourceType" and "anchor", which match the first three.
	 */
	public static String PROP_PIN_SOURCE = "source";
	public static String PROP_PIN_SOURCE_TYPE = "sourceType";
	public static String PROP_PIN_ANCHOR = "anchor";
	public static String PROP_CIRCLE_CONFIG = "circleConfig";
	public static String PROP_NAVIGATE_AND_ZOOM = "navigateAndZoom";
	public static String PROP_CIRCLE_CENTER_LOCATION = "centerLocation";
	public static String PROP_CIRCLE_RADIUS = "radius";
	public static String PROP_FILL_COLOR = "fillColor";
	public static String PROP_SHAPE_ID = "id";
	public static String PROP_INNER_POLYGONS = "innerPolygons";
	public static String PROP_POLYGON_CONFIG = "polygonConfig";	
	public static String PROP_POLYINE_CONFIG = "polylineConfig";	
	public static String PROP_POLYINE_LOCATIONS_LIST = "locations";
	public static String PROP_POLYINE_START_LOCATION = "startLocation";
	public static String PROP_POLYINE_END_LOCATION = "endLocation";
	public static String PROP_POLYINE_WIDTH = "lineWidth";
	public static String PROP_POLYINE_COLOR = "lineColor";
		
	/**
	 * Pin image source types, stored as doubles under "sourceType".
	 */
	public static int PIN_IMG_SRC_TYPE_FILE_PATH = 1;
	public static int PIN_IMG_SRC_TYPE_BASE64 = 2;
	public static int PIN_IMG_SRC_TYPE_IMAGE = 3;
	/**
	 * Has no initializer, so it starts at 0; it is the source type filled in when an image table
	 * has a source but no sourceType.
	 */
	public static int PIN_IMG_SRC_TYPE_RESOURCES;
	
	/**
	 * Anchor codes stored under "anchor"; BOTTOM_CENTER (6) is the default filled in for image
	 * tables.
	 */
	public static int PIN_IMG_ANCHOR_TOP_LEFT = 0;
	public static int PIN_IMG_ANCHOR_TOP_RIGHT = 1;
	public static int PIN_IMG_ANCHOR_TOP_CENTER = 2;
	public static int PIN_IMG_ANCHOR_CENTER = 3;
	public static int PIN_IMG_ANCHOR_BOTTOM_LEFT = 4;
	public static int PIN_IMG_ANCHOR_BOTTOM_RIGHT = 5;
	public static int PIN_IMG_ANCHOR_BOTTOM_CENTER = 6;
	public static int PIN_IMG_ANCHOR_MIDDLE_LEFT = 7;
	public static int PIN_IMG_ANCHOR_MIDDLE_RIGHT = 8;
	/**
	 * setDefaultPinImage sets one of these and clears the other: a table clears the string, and
	 * any other value clears the table.
	 */
	public LuaTable defaultPinImageConfig;
	public String defaultPinImage;
	
	/**
	 * Callbacks registered through the setters below; each may be null, and setAddress checks
	 * iadrsCallback for null before calling it.
	 */
	public MapReadyListener mapReadyListener;
	public AddressFetchedListener iadrsCallback;
	public MapBoundsChangeListener imapBoundsChangeListener;
	public MapClickListener imapClickListener;
	public MapLoadedListener iMapLoadedListener;
	public PinSelectionListener ipinSelectionListener;
	public CalloutViewCallBack igetCalloutViewCallBack; 		
	public OnLocationSelectListener onSelectListener;

	public StateChangeListener stateChangeListener = null;
	public static int statusBarHeight = -1;
	/**
	 * Defaults are zoom level 15 and display mode 1, which equals MAP_DISPLAY_MODE_NORMAL.
	 */
	public int zoomLevel = 15;
	public int displayMode = 1;
	public boolean bZoomControl = true;
	public boolean bScreenLevel = false;
	public Rect mMargins = null;
	/**
	 * Layout params shared by the sizing setters; setAsScreenLevel(true) replaces this object,
	 * discarding any width and height set on it earlier.
	 */
	public LinearLayout.LayoutParams parentlayout = null;
	public String mapWidgetId = null;
	public int mapWidgetHashCode = 0;
	/**
	 * Pins shown on the map, replaced as a whole by setPinLocations; circle and polyline pins are
	 * kept in their own lists.
	 */
	public ArrayList<Pin> pinLocations = new ArrayList<Pin>();
	public ArrayList<Pin> circlePins = new ArrayList<Pin>();
	public ArrayList<Pin> polylinePins = new ArrayList<Pin>();

	public final String MAP_MODE_NORMAL = "Normal";
	public final String MAP_MODE_SATELLITE = "Satellite";
	public final String MAP_MODE_STREET = "Street";
	public final String MAP_MODE_TRAFFIC = "Traffic";
	public TableFiller automationRecordEventListener;
	public Context context;	
	
	// Stores the default pin image table and fills in a default source type and anchor when a source is given.
	private void applyPinImageDefaults(LuaTable imageTable){							
		// The caller's table is stored and then changed in place, so the added defaults are
		// visible to anyone else holding it; a null table clears both defaults.
		this.defaultPinImageConfig = imageTable;
		this.defaultPinImage = null;
		if(imageTable != null){
			// A table without a "source" key is kept exactly as given, with no defaults added.
			if(imageTable.map.containsKey("source")){
				if(!this.defaultPinImageConfig.map.containsKey("sourceType")){
					this.defaultPinImageConfig.setTable("sourceType", (double)PIN_IMG_SRC_TYPE_RESOURCES);
				}
				
				if(!this.defaultPinImageConfig.map.containsKey("anchor")){
					this.defaultPinImageConfig.setTable("anchor", (double)PIN_IMG_ANCHOR_BOTTOM_CENTER);
				}
			}
		}
	}
	
	/**
	 * One map marker with its coordinates, callout text, image settings and the view and marker
	 * object attached to it; lat and lon are floats, so coordinates carry single precision.
	 */
	public class Pin {
		public String name;
		public float lat;
		public float lon;
		public String subtitle;
		public String detail;
		public boolean showCallout;
		public boolean visible;
		public View view;
		public Hashtable properties;
		public boolean selected;
		public boolean centered;
		public Double priority;
		
		public String imageSource = null;
		public LuaTable imageTable = null;
		
		public String calloutImageSource = null;
		public LuaTable calloutImageTable = null;
		
		private View calloutView;
		private boolean calloutVisible;
		private LuaTable calloutData;
		public String title = null;
		private boolean highlighted = false;
		private Object tag;
		// Set when the callout is asked for with the pin (animateMaptoLocation); the info window
		// clears it once used.
		public boolean calloutRequested = false;
		
		/**
		 * A new pin starts visible, unselected and without a view; properties is kept by
		 * reference.
		 */
		public Pin(String name, float lat, float lon, String subtitle, String detail, boolean showCallout, Hashtable properties, boolean centered, Double priority) {
			this.name = name;
			this.lat = lat;
			this.lon = lon;
			this.subtitle = subtitle;
			this.detail = detail;
			this.showCallout = showCallout;
			this.visible = true;
			this.view = null;
			this.properties = properties;
			this.selected = false;
			this.centered = centered;
			this.priority = priority;
		}
		
		// Fills in a default source type and anchor; a table without a source clears the pin image table.
		private void applyImageDefaults(LuaTable imageTable){
			// Shared by setImage and setCalloutImage. Because the else branch clears
			// this.imageTable, setCalloutImage saves and restores the pin image table around the
			// call.
			if(imageTable != null && imageTable.map.containsKey("source")){
				if(!imageTable.map.containsKey("sourceType")){
					imageTable.setTable("sourceType", (double)KonyMap.PIN_IMG_SRC_TYPE_RESOURCES);
				}
				
				if(!imageTable.map.containsKey("anchor")){
					imageTable.setTable("anchor", (double)KonyMap.PIN_IMG_ANCHOR_BOTTOM_CENTER);
				}
			}
			else{
				this.imageTable = null;
			}
		}
		
		public void setCalloutData(LuaTable calloutData){
			this.calloutData =  calloutData;
		}
		public LuaTable getCalloutState(){
			return this.calloutData;
		}
		/**
		 * A pin has a callout only after setCalloutData was given a non-null table.
		 */
		public boolean hasCallout(){
			return this.calloutData != null;
		}
		
		public void setTitle(String title){
			this.title =  title;
		}
				
		/**
		 * Null or LuaNil leaves the current image unchanged; a table replaces any string source,
		 * and any other value becomes a string source.
		 */
		public void setImage(Object obj){
			if(obj != LuaNil.nil && obj != null){
				if(obj instanceof LuaTable){
					this.imageTable = (LuaTable)obj;
					this.applyImageDefaults(this.imageTable);
					this.imageSource = null;
				}
				else{
					this.imageTable = null;
					this.imageSource = obj.toString();
					// A blank string such as "  " counts as no image, leaving both imageSource and
					// imageTable null.
					if(this.imageSource.trim().equals("")){
						this.imageSource = null;
					}
				}
			}		
		}
		
		public void setPinView(View v){
			view = v; 
		}
		
		public View getPinView(){
			return view;
		}
		public void setVisible2(boolean toVisible){
			visible = toVisible;
		}
		public View getCalloutView(){
			return calloutView;
		}
		public void setCalloutView(View v){
			calloutView = v;
		}
		
		public void setHighlighted(boolean toHighlight){
			highlighted = toHighlight;
		}
		
		public boolean isHighlighted(){
			return highlighted;
		}
		public boolean isCalloutShowing(){
			return calloutVisible;
		}
		
		/**
		 * Follows the same rules as setImage, but for the callout image.
		 */
		public void setCalloutImage(Object obj){
			if(obj != LuaNil.nil && obj != null){
				if(obj instanceof LuaTable){
					this.calloutImageTable = (LuaTable)obj;
					// applyImageDefaults clears this.imageTable when the table lacks a source, so
					// the pin image table is saved here and put back after the call.
					LuaTable pinImageTable = this.imageTable;
					this.applyImageDefaults(this.calloutImageTable);
					this.imageTable = pinImageTable;
					// A callout table without "source" is dropped rather than kept; for example, a
					// table holding only an anchor leaves calloutImageTable null.
					if(!this.calloutImageTable.map.containsKey("source")){
						this.calloutImageTable = null;
					}
					this.calloutImageSource = null;
				}
				else{
					this.calloutImageTable = null;
					this.calloutImageSource = obj.toString();
					if(this.calloutImageSource.trim().equals("")){
						this.calloutImageSource = null;
					}
				}
			}
		}
		
		public void setCalloutShowing(boolean toVisible){
			this.calloutVisible = toVisible;
		}
		
		public String getTitle(){
			return this.title;
		}
		
		public Object getMarker() {
			return tag;
		}
		public void setMarker(Object v) {
			tag = v;
		}
	}
	
	/**
	 * Starts with WRAP_CONTENT params, which the sizing setters then adjust.
	 */
	public KonyMap(Context context) {
		super(context);		
		this.context = context;	
		parentlayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	}
	
	/**
	 * Pushes the current parentlayout to the view; setters that only change fields of parentlayout
	 * rely on this or on setLayoutParams to take effect.
	 */
	public void applyLayout() {
		setLayoutParams(parentlayout);
	}
	/**
	 * Polylines keyed by name, drawn together by drawAllPolylines.
	 */
	public Hashtable<String, LuaTable> polylines = new Hashtable<String, LuaTable>();
	public String lineColorString = "FF0000FF";
	public String lineWidthString = "3";
	public Boolean grabTouchEvent = false;
	
	/**
	 * Any name other than Normal, Satellite or Traffic gives -1, which is still passed on to
	 * setDisplayMode(int); for example, "Satellite" becomes 2.
	 */
	public void setDisplayMode(String displayMode) {
		int mode = -1;
		if (MAP_MODE_NORMAL.equals(displayMode))
			mode = 1;
		else if (MAP_MODE_SATELLITE.equals(displayMode))
			mode = 2;
		else if (MAP_MODE_TRAFFIC.equals(displayMode))
			mode = 6;
		setDisplayMode(mode);
	}
	
	/**
	 * A table goes through applyPinImageDefaults; any other value is stored as its string form, so
	 * obj must not be null here.
	 */
	public void setDefaultPinImage(Object obj){
		
		if(obj instanceof LuaTable){
			this.applyPinImageDefaults((LuaTable) obj);
		}
		else{
			this.defaultPinImageConfig = null;
			this.defaultPinImage = obj.toString();
		}		
	}
	
	/**
	 * Hooks supplied by the concrete map; helpers below such as setPinLocations and
	 * animateMaptoLocationData call them in a fixed order.
	 */
	public abstract void setCalloutVisibility(boolean visible, String pinName);
	public abstract void setDisplayMode(int displayMode);		
	public abstract void animateMaptoLocation(int location, boolean zoom);
	public abstract void storeMapBounds();	
	public abstract boolean checkIfMapIsToBeRestored();
	public abstract void drawPolyLine(LuaTable polyline, boolean zoom);
	public abstract void removePolyLine(String name);
	public abstract void addLocationPin(Pin pin);
	public abstract void updatePin(Pin pin);
	public abstract void removePin(String name);	
	public abstract void setEnableMultipleCallouts(boolean allow);	
	public abstract void addCirclePinsToMap();
	public abstract void animateToPin(Pin pin);	
	public abstract void addLocationDataPinsToMap(Boolean zoom );	
	public abstract void addCirclePin(Pin pin);
	public abstract LuaTable getMapBounds();	
	public abstract void cleanup();
	public abstract float getZoomLevel();
	public abstract void setAutoCenterPin(boolean enable);
	public abstract void setZoomLevel(float zoomLevel);
	public abstract View getViewObject();
	public abstract void clear();
	public abstract void removeAllLocationDataPins();
	public abstract void loadMapStyle(Object mapStyle, Object styleLoadType);
	public abstract void setToolBarControls(boolean visibility);
	public abstract void setZoomControls(boolean visibility);
	public abstract void setBounds(LuaTable bounds);
	public abstract void fitMapToBounds(LuaTable topLeft_bottomRight);
	public abstract void removeAllCirclePins();
	public abstract boolean dismissAllLocationCalloutViews(MotionEvent event);
	public abstract void dismissLocationCalloutView(Pin pin);
	public abstract void setMapPositionToBeRestored(boolean toBeRestored);
	public abstract void removeCirclePin(Pin pin);
	public abstract void addPolylinePin(Pin pin);
	public abstract void addPolylinePinsToMap();
	public abstract void removeAllPolylinePins();
	public abstract void removePolylinePin(Pin pin);
	public abstract void setWeight(float weight);
	
	/**
	 * While the widget is disabled, the event is consumed by returning true, so neither this view
	 * nor its children handle it.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (isEnabled())
			return super.dispatchKeyEvent(event);
		return true;
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (isEnabled())
			return super.dispatchTouchEvent(event);
		return true;
	}
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}
	/**
	 * margins must hold at least four entries, in the order left, top, right, bottom; they are
	 * kept in mMargins, passed to MarginHelper with parentlayout, then applied.
	 */
	public void setMargins(int[] margins) {
		mMargins = new Rect();
		mMargins.left = margins[0];
		mMargins.top = margins[1];
		mMargins.right = margins[2];
		mMargins.bottom = margins[3];
		MarginHelper.applyMargins(margins, this, parentlayout);
		setLayoutParams(parentlayout);
	}

	/**
	 * The width is stored at once, but setLayoutParams runs later through post on the view's
	 * message queue.
	 */
	public void setWidth(int width) {		

		parentlayout.width = width;
		post(new Runnable() {
			public void run() {
				applyLayout();
			}
		});
	}	

	/**
	 * Uses the same deferred application as setWidth.
	 */
	public void setHeight(int height) {
		parentlayout.height = height;
		post(new Runnable() {
			public void run() {
				applyLayout();
			}
		});
	}

	/**
	 * Only changes parentlayout; the new width takes effect at the next applyLayout or
	 * setLayoutParams.
	 */
	public void setHExpand(boolean toExpand) {
		if (toExpand) {
			parentlayout.width = LinearLayout.LayoutParams.FILL_PARENT;
			return;
		}
		parentlayout.width = LinearLayout.LayoutParams.WRAP_CONTENT;
	}

	/**
	 * Hiding uses GONE, so the map gives up its layout space rather than leaving a gap.
	 */
	public void setVisible(boolean toShow) {
		if (toShow) {
			setVisibility(View.VISIBLE);
			return;
		}
		setVisibility(View.GONE);
	}	

	public void setWidgetVisibility(int visibility) {
		setVisibility(visibility);
	}
	
	@Override
	public void setStateChangeListener(StateChangeListener stateChangeListener) {
		this.stateChangeListener = stateChangeListener;
	}	

	@Override
	public String getKonyWidgetType() {
		return TAG;
	}

	/**
	 * Preferred sizes come from the configuration keys "MapWidth" and "MapHeight".
	 */
	@Override
	public long getPreferredWidth() {
		return  ConfigProvider.getConfiguredSize("MapWidth");
	}

	@Override
	public long getPreferredHeight() {		
		return  ConfigProvider.getConfiguredSize("MapHeight");
	}

	/**
	 * Empty in this class; a subclass that supports circles or polygons overrides these.
	 */
	public void drawCircle(LuaTable circleConfig, boolean animate){
	}
	
	public void removeCircle(String circleId){}	

	public void drawPolygon(LuaTable polygonConfig, boolean animate){}
	
	public void removePolygon(String polygonId){}	

	/**
	 * Only the last enumerated polyline is drawn with zoom set, so the map zooms once after all
	 * are drawn; for example, three entries with zoom true pass false, false, true. Hashtable
	 * enumeration order is not insertion order, so which polyline comes last is not fixed.
	 */
	public void drawAllPolylines(boolean zoom) {		
		Enumeration pols = polylines.keys();
		while(pols.hasMoreElements()){
			String polName = (String)pols.nextElement();
			LuaTable objt = polylines.get(polName);
			drawPolyLine(objt, (!pols.hasMoreElements() && zoom) );
		}		
	}
	
	public void setGrabTouchEvent(Boolean gte)
	{
		grabTouchEvent=gte;
	}	
	
	/**
	 * Listener interfaces for map events; each setter replaces any listener set before.
	 */
	public interface MapReadyListener {
		void onMapReady();
	}
	
	public void setMapReadyListener(MapReadyListener listener) {
		this.mapReadyListener = listener;
	}
	
	public interface AddressFetchedListener {
		void onAddressFetched(LuaTable location);
	}
	
	public void setAddressFetchedListener(AddressFetchedListener listener) {
		this.iadrsCallback = listener;
	}
	
	public interface MapBoundsChangeListener {
		void onMapBoundsChanged(LuaTable boundchangeTable);
	}
	
	public void setMapBoundsChangeListener(MapBoundsChangeListener listener) {
		this.imapBoundsChangeListener = listener;
	}
	
	public interface MapClickListener {
		void onMapClick(LuaTable location);
	}
	
	public void setMapClickListener(MapClickListener listener) {
		this.imapClickListener = listener;
	}
	
	public interface MapLoadedListener {
		void onMapLoaded();
	}
	
	public void setMapLoadedListener(MapLoadedListener listener) {
		this.iMapLoadedListener = listener;
	}
	
	public interface PinSelectionListener {
		void onPinSelected(Pin pin);
	}
	
	public void setPinSelectionListener(PinSelectionListener listener) {
		this.ipinSelectionListener = listener;
	}
	
	public interface CalloutViewCallBack {
		View createCalloutView(Hashtable annotation);
	}
	
	public void setLocationCalloutViewCallBack(CalloutViewCallBack caloutViewCallBack) {
		this.igetCalloutViewCallBack = caloutViewCallBack;
	}
		
	
	/**
	 * Order matters here: callouts are dismissed and old pins removed while pinLocations still
	 * refers to the old list, then the new list is installed and drawn. A null list becomes an
	 * empty list, so setPinLocations(null, ...) clears the map. The list is stored by reference,
	 * not copied.
	 */
	public void setPinLocations(ArrayList<Pin> locations, Boolean zoom) {
		dismissAllLocationCalloutViews(null);		
		removeAllLocationDataPins();
		if(locations == null){
			pinLocations = new ArrayList<Pin>();
		}
		else{
			pinLocations = locations;
		}
		addLocationDataPinsToMap(zoom);
	}
	
	public interface OnLocationSelectListener {
		public void onSelect(Pin pin);		
	}
	
	public void setOnLocationSelectListener(OnLocationSelectListener locationSelectListener) {
		this.onSelectListener = locationSelectListener;
	}
	
	/**
	 * Returns the live list, so a caller changing it changes the widget's pins.
	 */
	public ArrayList<Pin> getPinLocations() {
		return this.pinLocations;
	}

	public OnLocationSelectListener getOnSelectListener() {
		return onSelectListener;
	}	
	
	/**
	 * Does nothing in this class.
	 */
	public void setMyLocationEnabled(Boolean locationEnabled){
	}
	
	public void setAutomationRecordEventListener(TableFiller ltl)
	{
		this.automationRecordEventListener = ltl;
	}
	
	/**
	 * true installs a new FILL_PARENT params object. false keeps the params and sets the height in
	 * integer math, for example 1920 * 3 / 4 = 1440 px. Neither branch calls setLayoutParams.
	 */
	public void setAsScreenLevel(boolean state) {
		bScreenLevel = state;
		if(bScreenLevel){			
			parentlayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);	
		}else{// three quarters of the display height
			parentlayout.height = KonyMain.getActContext().getDisplayHeight()*3/4;
		}
	}
	/**
	 * A null pin does nothing. With either flag set, the pin is added and the map moves to the
	 * last index of pinLocations, with animate passed as the zoom flag.
	 */
	public void animateMaptoLocationData(Pin pin, boolean animate, boolean addPin) {
		if (pin != null) {
			if(addPin || animate)
			{			
				addLocationPin(pin);
				animateMaptoLocation(pinLocations.size() - 1, animate);			
			}else{
				// neither flag set: just move the map to the pin without adding it.			
				animateToPin(pin);
			}
		}
	}

	/**
	 * A null address clears all pins with zoom, without geocoding.
	 */
	public void setAddress(final String addressText) {
		if(addressText == null){
			setPinLocations(null, true);
			return;
		}
        
		// Geocoding runs on a worker thread; the result is delivered on the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Geocoder gCoder = new Geocoder(KonyMain.getActContext());
				List<Address> address;
				try{
					// Asks for at most one match; an IOException is logged and treated as no
					// match, and with no match no callback is made.
					address = gCoder.getFromLocationName(addressText, 1);
				}catch(IOException e){
					KonyApplication.getKonyLoggerInstance().log(0, "KonyMap", "" + e);
					address = null;
				}		
				if (address != null && address.size() > 0) {
					final Address addressData = address.get(0);
	
					StringBuffer desc = new StringBuffer();
					for (int i = 0; i <= addressData.getMaxAddressLineIndex(); i++) {
						desc.append(addressData.getAddressLine(i)).append(" \n");
					}
					// The result is a list table holding one location table with lat, lon, name
					// (the locality), desc, showCallout and the original query text.
					final LuaTable results = new LuaTable();
					LuaTable aLocation = new LuaTable();
					aLocation.setTable("lat", (float) addressData.getLatitude());
					aLocation.setTable("lon", (float) addressData.getLongitude());
					aLocation.setTable("name", addressData.getLocality());
					aLocation.setTable("desc", desc.toString());
					aLocation.setTable("showCallout", true);
					aLocation.setTable("addressFromLocationName", addressText);
					results.add(aLocation);
					
					KonyMain.runOnMainThread(new Runnable() {
						
						@Override
						public void run() {
							// The listener is read when the main-thread task runs, so a listener
							// set or cleared in the meantime is the one used.
							if (iadrsCallback != null) {
								iadrsCallback.onAddressFetched(results);
							}
						}
					});
				}
			}
		}).start();
	}
}
