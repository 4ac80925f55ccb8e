/*
 * Wraps a KonyAr augmented-reality view as a Lua widget: Lua property tables are copied into the
 * widget's table, and the view is built from them the first time getWidget runs. The inherited
 * state field ююю044E044E044E044E records whether that view exists. Most calls that need the view
 * check it for ю044E044Eю044E044E044E first, and do nothing or only record their effect if it is
 * not set. Tap gestures are kept per finger count in gestureControllers and are removed by the
 * string id that registerGesture returns. Rendering, model and image-detection calls all stop
 * early with a log message on devices below OpenGL ES 3.0.
 */
package app.bridge;

import android.app.ActivityManager;
import android.content.Context;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.View;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.ar.KonyAr;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Augmented reality widget backed by a {@link KonyAr} view.
 */
public class ArWidget extends LuaWidget {
    /**
     * Lowest OpenGL ES version that isGlEs3Supported accepts, compared numerically with the
     * device's reported version.
     */
    private static final double minGlEsVersion = 3.0;
    private static final String logTag = "LuaAR";
    /**
     * Cached result of isGlEs3Supported, shared by every instance; null until the first check.
     */
    public static Boolean glSupported;
    private KonyAr arView = null;
    public View widgetView = null;
    /**
     * Set by startRendering and cleared by stopRendering even before the view exists, so getWidget
     * can start rendering once it builds the view.
     */
    public boolean rendering = false;
    /**
     * Outer key is the finger count and inner key is the gesture index, matching the first two
     * parts of the ids from registerGesture.
     */
    public SparseArray<SparseArray<GestureDetectorWrapper>> gestureControllers = new SparseArray<SparseArray<GestureDetectorWrapper>>();
    /**
     * Detectors grouped by the key passed to addGestureDetector, with indexes given in the same
     * way as gestureControllers.
     */
    private SparseArray<SparseArray<GestureDetector>> gestureDetectors = new SparseArray<SparseArray<GestureDetector>>();

    /**
     * Creates the widget from a Lua table of its properties.
     *
     * @param table <code>LuaTable</code> the widget's properties
     */
    public ArWidget(LuaTable table) {
        // The table must not be null, because initFromTables reads from it straight away.
        initFromTables(table, null, null);
    }


    /**
     * Creates the widget from its property table and two further attribute tables.
     *
     * @param table <code>LuaTable</code> the widget's properties
     * @param deviceTable <code>LuaTable</code> further attributes, may be null
     * @param platformTable <code>LuaTable</code> further attributes, may be null
     */
    public ArWidget(LuaTable table, LuaTable deviceTable, LuaTable platformTable) {
        // The capacity passed to super is the total entry count of the three tables, with a null
        // table counting as 0; for example 3, null and 2 entries give 5.
        super(0, (table != null ? table.map.size() : 0)
                + (deviceTable != null ? deviceTable.map.size() : 0)
                + (platformTable != null ? platformTable.map.size() : 0), 1.0F, true);
        initFromTables(table, deviceTable, platformTable);
    }

    public static KonyAr getArView(ArWidget widget) {
        return widget.arView;
    }

    private void initFromTables(LuaTable table, LuaTable deviceTable, LuaTable platformTable){
        // The її0457їїїї entry is copied first because createArView later uses it as the view's id
        // and getID returns it.
        super.setTable(LuaWidget.її0457їїїї, table.getTable(її0457їїїї));
        super.ѣ046304630463ѣѣѣѣ(table, deviceTable, platformTable);

        // Each optional key is copied only when the Lua table really holds it, so a missing key
        // leaves the widget's own value untouched.
        Object prop;
        prop = table.getTable(ї0457ї0457їїї);
        if (prop != LuaNil.nil) {
            super.setTable( ї0457ї0457їїї, prop);
        }
        prop = table.getTable(sceneConfigKey);
        if(prop != LuaNil.nil){
            super.setTable( sceneConfigKey, prop);
        }
        prop = table.getTable(placeholderTextKey);
        if(prop != LuaNil.nil){
            super.setTable( placeholderTextKey, prop);
        }
        prop = table.getTable(enableCloudAnchorsKey);
        if(prop != LuaNil.nil){
            super.setTable( enableCloudAnchorsKey, prop);
        }
        
    }

    public static  String anchorTypeKey = "anchorType";
    public static  String enableCloudAnchorsKey = "enableCloudAnchors";
    public static  String placeholderTextKey = "placeholderText";
    public static  String placeholderSkinKey = "placeholderSkin";
    public static  String sceneConfigKey = "sceneConfig";

    private void createArView(){
        // The view is built on the activity context and given the gestureControllers map, so it
        // has access to the taps registered by registerGesture.
        arView = new KonyAr(KonyMain.getActContext());
        arView.setGestureControllerList(gestureControllers);

        Object visionData = getTable(її0457їїїї);
        if (visionData != LuaNil.nil) {
            arView.setArWidgetId((String) visionData);
        }
        visionData = getTable(ї0457ї0457їїї);
        if (visionData != LuaNil.nil) {
            boolean     visibility = (boolean) visionData;
            if(visibility)
                arView.setVisibility(View.VISIBLE);
            else
                arView.setVisibility(View.GONE);
        }

        visionData = getTable(placeholderTextKey);
        if(visionData != LuaNil.nil){
            // Any placeholder value that is not a String clears the label text and hides the label
            // instead of showing it.
            if(visionData instanceof String) {
                arView.konyARPlaceHolderLabel.setVisible(View.VISIBLE);
                arView.konyARPlaceHolderLabel.setText((String)visionData);
            } else{
                arView.konyARPlaceHolderLabel.setText("");
                arView.konyARPlaceHolderLabel.setVisible(View.GONE);
            }
        }

        visionData = getTable(placeholderSkinKey);
        if(visionData != LuaNil.nil){
            Skin skin = ThemeManager.getSkinStyleFromObject(visionData);
            arView.konyARPlaceHolderLabel.setOffFocusSkin(skin);
            arView.konyARPlaceHolderLabel.applySkin();
        }

        visionData = CommonUtil.Њ040AЊЊ040A040A040A040A(getTable(enableCloudAnchorsKey));
        // When the converted cloud-anchor value is null, cloud anchors are turned off.
        arView.setEnableCloudAnchors(visionData != null ? ((Boolean) visionData).booleanValue() : false);
        arView.setAnchorType(getAnchorType());

        // Sets the state that the other methods check before they touch arView. It is set only
        // after the view is fully configured.
        ююю044E044E044E044E = ю044E044Eю044E044E044E;

        if (KonyMain.enableViewID) {
            с0441с04410441с04410441(arView);
        }
    }

    @Override
    public String getType() {
        return "LuaAR";
    }

    @Override
    public void setFocus() {
    }

    @Override
    public void setFontColor(Object[] color) {

    }

    @Override
    public void setEnabled(boolean enabled) {

    }

    @Override
    public void setWeight() {

    }

    @Override
    public View getWidget() {
        // After the first call the same view is returned, so the creation and rendering steps
        // below run only once until cleanup clears widgetView.
        if(widgetView != null){
            return widgetView;
        }
        if(this.ююю044E044E044E044E == юю044Eю044E044E044E){
            createArView();
        }

        if (widgetView == null) {
            widgetView = arView.getViewObject();
        }
        // Applies a startRendering call that was made before the view existed, but only on devices
        // with OpenGL ES 3.0 or later.
        if(rendering){
            if(isGlEs3Supported()){
                arView.startRendering();
            }    
        }

        return widgetView;
    }

    @Override
    public void setVisibility(boolean isVisible) {
        // The value is always stored in the table, so the view created later by createArView picks
        // it up even if it does not exist yet.
        super.setTable( ї0457ї0457їїї, new Boolean(isVisible));
        if(this.ююю044E044E044E044E == ю044E044Eю044E044E044E){
            int visiblityData = (isVisible) ? View.VISIBLE : View.GONE;
            arView.setVisibility(visiblityData);
        }
    }

    @Override
    public String getID() {
        // Throws a NullPointerException if the table holds no value under this key.
        return getTable(її0457їїїї).toString();
    }

    @Override
    public LuaWidget getParent() {
        return this.Ѿ047EѾ047EѾѾ047E;
    }

    @Override
    public LuaWidget getChildWidget(String id) {
        return null;
    }

    @Override
    public ArrayList<LuaWidget> getChildWidgets() {
        return null;
    }

    @Override
    public String toString() {
        return "LuaCanvas: " + getTable(її0457їїїї);
    }

    @Override
    public void setTable(Object key, Object value) {
        // The value is stored first and then applied to the live view, but only once the view has
        // been created.
        super.setTable(key, value);
        if(this.ююю044E044E044E044E == ю044E044Eю044E044E044E){
            ѣ046304630463046304630463ѣ(key, value);
        }
    }

    @Override
    public void handleOrientationChange(int orientation) {
    }

    @Override
    public LuaWidget createClone() {
        ArWidget clone = new ArWidget(this);

        clone.ЅЅ04050405ЅЅЅ0405(this);
        clone.ѣ04630463ѣѣѣѣ0463();

        // The clone receives this widget's stored visibility only when the converted value is not
        // null.
        Object userVisibility = CommonUtil.ЊЊ040AЊЊ040A040A040A(super.getTable(ї0457ї0457їїї), 0);
        if (userVisibility != null) {
            clone.setVisibility((Boolean) userVisibility);
        }
        if(Ѿ047EѾѾ047E047EѾ){
            return clone;
        }
        if(ѣѣ046304630463ѣѣѣ()){
            clone.Е04150415041504150415Е0415();
        }
        return clone;
    }

    public static boolean isGlEs3Supported(){
        // The version is looked up once per process; for example, a reported "3.2" parses to 3.2,
        // which is at least 3.0, so the result is true.
        if(glSupported != null){
            return glSupported;
        }
        String openGlVersionString = ((ActivityManager) KonyMain.getAppContext().getSystemService(Context.ACTIVITY_SERVICE))
                .getDeviceConfigurationInfo()
                .getGlEsVersion();
        glSupported = Double.parseDouble(openGlVersionString) >= minGlEsVersion;
        return glSupported;
    }

    public static int getState(ArWidget widget) {
        return widget.ююю044E044E044E044E;
    }

    /**
     * Synchronized with stopRendering, so the flag and the view's rendering state change together.
     */
    public synchronized void startRendering() {

        if (!isGlEs3Supported()) {
            KonyApplication.getKonyLoggerInstance().log(0, logTag, "This device does not support ARRenderer");
            return;
        }
        rendering = true;
        
        // If the view does not exist yet, only the flag is set, and getWidget starts rendering
        // when it builds the view.
        if(this.ююю044E044E044E044E == ю044E044Eю044E044E044E){
            arView.startRendering();
        }
    }

    public synchronized void stopRendering() {
        if (!isGlEs3Supported()) {
            KonyApplication.getKonyLoggerInstance().log(0, logTag, "This device does not support ARRenderer");
            return;
        }
        rendering = false;

        if(this.ююю044E044E044E044E == ю044E044Eю044E044E044E){
            arView.stopRendering();
        }
    }

    public void addGestureDetector(GestureDetector gestureDetector, int fingerCount) {
        SparseArray<GestureDetector> arr = null;
        // The detector is appended under its finger count. Its index is one above the highest
        // index in use, or 0 for an empty list.
        if (gestureDetectors.indexOfKey(fingerCount) < 0) {
            arr =  new SparseArray<GestureDetector>();
        }else {
            arr = gestureDetectors.get(fingerCount);
        }
        // Because indexes are never reused, a wrapper keeps its index after earlier ones are
        // removed; for example, keys {0, 2} make the next index 3.
        int size = arr.size() == 0 ? 0 : arr.keyAt(arr.size() - 1) + 1;
        arr.put(size, gestureDetector);
        gestureDetectors.put(fingerCount, arr);
    }

    public synchronized void startArImageDetection(Vector imagePaths, Function onImageDetectionListener){

        if (!isGlEs3Supported()) {
            KonyApplication.getKonyLoggerInstance().log(0, logTag, "This device does not support ARRenderer");
            return ;
        }
        
        if(this.ююю044E044E044E044E == ю044E044Eю044E044E044E){
        	// Any running detection is stopped before the new image paths and listener are passed
        	// in. Unlike rendering, nothing is recorded when the view does not exist yet, so such
        	// a call has no effect.
        	arView.stopARImageDetection();
            arView.startARImageDetection(imagePaths, onImageDetectionListener);
        }
    }
    
    public synchronized void stopArImageDetection(){

        if (!isGlEs3Supported()) {
            KonyApplication.getKonyLoggerInstance().log(0, logTag, "This device does not support ARRenderer");
            return ;
        }
        
        if(this.ююю044E044E044E044E == ю044E044Eю044E044E044E){          
            arView.stopARImageDetection();
        }
    }    

    /**
     * Returns -1 when sceneConfig is missing or is not a table. Otherwise it converts the table's
     * anchorType entry to a Double and returns that value as an int.
     */
    public int getAnchorType(){
        Object anchorTypeData = getTable(sceneConfigKey);
        if(anchorTypeData != LuaNil.nil && anchorTypeData instanceof LuaTable){
            int anchorType = ((Double) CommonUtil.Њ040A040AЊЊ040A040A040A(((LuaTable)anchorTypeData).getTable(anchorTypeKey), 1, 4d)).intValue();
            return anchorType;
        }  
        return -1;  
    } 

    /**
     * Removes a gesture registered by {@link #registerGesture}; the id has the form fingers-index-gesture.
     */
    public void removeAnchor(Object anchor) {
        // For example, "2-0-x" splits into finger count 2, gesture index 0 and a third part that
        // is parsed as a double and truncated to an int.
        String id = anchor.toString();
        String[] ids = id.split("-");

        if(ids.length != 3){
            return;
        }

        int widgetID = Integer.parseInt(ids[0]);
        int controllerID = Integer.parseInt(ids[1]);
        int nodeID = (int) Double.parseDouble(ids[2].toString());
        SparseArray<GestureDetectorWrapper> gestureControllerlist = gestureControllers.get(widgetID);

        if(gestureControllerlist == null){
            return;
        }

        GestureDetectorWrapper gestureControllerMap = gestureControllerlist.get(controllerID);
        if(gestureControllerMap == null){
            return;
        }

        GestureTracker environment = gestureControllerMap.environment;
        if(environment == null){
            return;
        }

        // When the anchor itself is a Double and the third part is 1, the entry under key 0 is
        // removed as well as the one under key 1.
        if(anchor instanceof Double && nodeID == 1){
            if((environment.callbacks.get(nodeID - 1) != null)){
                environment.callbacks.remove(nodeID - 1);
                environment.options.remove(nodeID - 1);
            }
        }

        if(environment.callbacks.get(nodeID) != null){
            environment.callbacks.remove(nodeID);
            environment.options.remove(nodeID);
        }

        // Once no callbacks are left, the detector and tracker are dropped and the wrapper is
        // removed from its finger list. The list itself is removed when it becomes empty, but the
        // indexes of the other wrappers do not change.
        if(environment.callbacks.isEmpty()){
            if(this.ююю044E044E044E044E == ю044E044Eю044E044E044E){
                removeGestureDetector(gestureControllerMap.detector, widgetID);
            }

            gestureControllerMap.detector = null;
            gestureControllerMap.environment = null;

            if(gestureControllers.indexOfKey(widgetID) >= 0){
                gestureControllers.get(widgetID).remove(controllerID);
                if(gestureControllers.get(widgetID).size() == 0){
                    gestureControllers.remove(widgetID);
                }
            }
        }
    }



    public void removeModels(final LuaTable models){

        if(!ArWidget.isGlEs3Supported()){
            KonyApplication.getKonyLoggerInstance().log(0, logTag, "This device does not support ARRenderer");
            return ;
        }

        class RemoveModelsTask implements Runnable{
            @Override
            public void run(){
                // The state is checked when the task runs on the main thread, not when it is
                // posted, because the view may have been cleaned up in between.
                if(getState(ArWidget.this) == LuaWidget.ю044E044Eю044E044E044E) {
                    getArView(ArWidget.this).removeModel(models.list);
                } 
            }
        }

        KonyMain.runOnMainThread(new RemoveModelsTask());
    }

    public void addModel(final LuaTable model){

        if(!ArWidget.isGlEs3Supported()){
            KonyApplication.getKonyLoggerInstance().log(0, logTag, "This device does not support ARRenderer");
            return ;
        }
        
        // Type 0 is a regular model, while addPointModel passes 1 and addPlaneModel passes 2 to
        // the same KonyAr method.
        if(this.ююю044E044E044E044E == ю044E044Eю044E044E044E){
            final int addModelType = 0;
            arView.addModel(model, addModelType);
        } 
    }

    public synchronized void addPlaneModel(LuaTable model){

        if(!ArWidget.isGlEs3Supported()){
            KonyApplication.getKonyLoggerInstance().log(0, logTag, "This device does not support ARRenderer");
            return ;
        }
        
        if(this.ююю044E044E044E044E == ю044E044Eю044E044E044E){
            final int addPlaneModelType = 2;
            arView.addModel(model, addPlaneModelType);
        } 
    }

    public synchronized void addPointModel(LuaTable model){

        if(!ArWidget.isGlEs3Supported()){
            KonyApplication.getKonyLoggerInstance().log(0, logTag, "This device does not support ARRenderer");
            return ;
        }
        
        if(this.ююю044E044E044E044E == ю044E044Eю044E044E044E){
            final int addPointModelType = 1;
            arView.addModel(model, addPointModelType);
        } 
    }

    public void removeGestureDetector(GestureDetector gestureDetector, int widgetID) {
        SparseArray<GestureDetector> gestureDetectorlist = gestureDetectors.get(widgetID);
        if(gestureDetectorlist != null){
            // The detector is found by identity with indexOfValue and its sparse key is then used
            // for the removal. The group is dropped once it is empty.
            gestureDetectorlist.remove(gestureDetectorlist.keyAt(gestureDetectorlist.indexOfValue(gestureDetector)));
            if (gestureDetectorlist.size() == 0) {
                gestureDetectors.remove(widgetID);
            }
        }
    }

    /**
     * Registers a gesture and, for taps, returns its id in the form fingers-index-gesture.
     */
    public String registerGesture(int gestureType, Object params, Object value) {
        // The finger count defaults to 1 and is replaced by the "fingers" entry of params when
        // that entry is present.
        int fingers = 1;
        if (params != LuaNil.nil) {
            LuaTable gestureParams = ((LuaTable) params);

            Object fingersData = gestureParams.getTable("fingers");
            if (fingersData != LuaNil.nil) {
                fingers = ((Double)fingersData).intValue();
            }
        }

        // Only tap gestures are registered; any other type returns null before the tracker is
        // created or anything is stored.
        if (gestureType != GestureWidget.KEY_TAP_START) {
            return null;
        }
        GestureTracker gestureTracker =  new GestureTracker(fingers);
        gestureTracker.attachWidget(this);

        GestureDetectorWrapper gestureDetectorWrapper = new GestureDetectorWrapper(fingers, gestureTracker);

        SparseArray<GestureDetectorWrapper> list = null;
        if (gestureControllers.indexOfKey(fingers) < 0) {
            list = new SparseArray<GestureDetectorWrapper>();
        }else {
            list = gestureControllers.get(fingers);
        }

        // The new wrapper's index is one above the highest index in use, or 0 for an empty list.
        // For example, the first gesture registered with 2 fingers gets index 0 and the id "2-0-...".
        int size = list.size() == 0 ? 0 : list.keyAt(list.size() - 1) + 1;
        list.put(size, gestureDetectorWrapper);
        gestureControllers.put(fingers, list);

        GestureDetectorWrapper gestureDetectorWrapper1 = gestureDetectorWrapper;

        // The detector is added straight away only when the view exists; otherwise only the
        // wrapper in gestureControllers is recorded.
        if(this.ююю044E044E044E044E == ю044E044Eю044E044E044E){
            addGestureDetector(gestureDetectorWrapper1.detector, gestureDetectorWrapper1.mode);
        }

        GestureTracker environment = gestureDetectorWrapper1.environment;
        String returnVal = null;
        if(gestureType == GestureWidget.KEY_TAP_START){
            int taps = 1;
            if (params != LuaNil.nil) {
                Object tapsData = ((LuaTable) params).getTable("taps");
                if (tapsData != LuaNil.nil) {
                    taps = ((Double)tapsData).intValue();
                }
            }
            // A single tap is stored under gestureType - 1 and a multi-tap under gestureType, and
            // the id's third part names which kind it is.
            if(taps == 1){
                environment.callbacks.put(new Integer(gestureType - 1), value);
                environment.options.put(new Integer(gestureType - 1), params);
                returnVal = fingers  + "-" + size + "-" + GestureTracker.TAP_TYPE.toString();
            }else {
                environment.callbacks.put(new Integer(gestureType), value);
                environment.options.put(new Integer(gestureType), params);
                returnVal = fingers  + "-" + size + "-" + GestureTracker.MULTI_TAP_TYPE.toString();
            }
        }
        return returnVal;
    }

    @Override
    public Hashtable getProperties() {
        return new Hashtable<String, String>();
    }

    @Override
    public Object getProperty(String property) {
        return getTable(property);
    }

    @Override
    public int getWidth(){
        return 0;
    }

    @Override
    public void У04230423УУУУУ(int pos) {

    }

    @Override
    public void УУ0423УУУУУ(Object key, Object value){
        // Stops early when the view has not been created or has been cleaned up, because every
        // branch below uses arView.
        if(this.ююю044E044E044E044E == юю044Eю044E044E044E){
            return;
        }
        // intern() lets the == checks match the keys declared in this class, since they hold
        // string literals.
        String keyName = ((String) key).intern();
        if(keyName == ї0457ї0457їїї){
            Object visibilityData = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 0);
            if(visibilityData != null) {
                boolean isVisible = (boolean) visibilityData;
                arView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            }
        }else if(keyName == sceneConfigKey){
            if(arView != null){
                arView.setAnchorType(getAnchorType());
            }
        }else if(keyName == placeholderTextKey){
            if(value instanceof String) {
                arView.konyARPlaceHolderLabel.setVisible(View.VISIBLE);
                arView.konyARPlaceHolderLabel.setText((String)value);
            } else{
                arView.konyARPlaceHolderLabel.setText("");
                arView.konyARPlaceHolderLabel.setVisible(View.GONE);
            }
        }else if(keyName == placeholderSkinKey){
            Skin skin = ThemeManager.getSkinStyleFromObject(value);
            arView.konyARPlaceHolderLabel.setOffFocusSkin(skin);
            arView.konyARPlaceHolderLabel.applySkin();
        }else{
            // Keys not handled here are passed on to the parent class's handling.
            super.УУ0423УУУУУ(keyName, value);
        }
    }

    @Override
    public void ё0451ё04510451045104510451(int dynamicPropertiesSizes) {

    }

    @Override
    public void cleanup() {
        if(arView != null) {
            // Whatever the view itself releases is freed before its child views are removed.
            arView.cleanup();
            widgetView = null;
            arView.removeAllViews();
        }
        arView = null;
        // Resetting the state makes the next getWidget call build a new view. Because rendering is
        // not cleared, rendering restarts on that view if it was on.
        ююю044E044E044E044E = юю044Eю044E044E044E;
    }
}
