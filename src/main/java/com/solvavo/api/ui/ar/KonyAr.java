/*
 * Embeds an ARCore/Sceneform AR view in a RelativeLayout widget. A centred placeholder label shows
 * until startRendering hides it and adds a KonyArFragment under a tag built from the widget id.
 * Scripts add 3D models by id through addModel, which checks a LuaTable, builds a ModelConfig,
 * registers a ModelInstance in modelListMap, loads a renderable from a raw resource or a file, and
 * then places it at the nearest matching hit-test result, optionally hosting or resolving a cloud
 * anchor. modelListMap is shared across threads under its own lock, and a load that finishes after
 * its instance has left the map is dropped. Image detection fills the fragment's refMap and an
 * AugmentedImageDatabase, and each result goes back to a script as a LuaTable posted to the
 * callback's thread handler.
 */
package com.solvavo.api.ui.ar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.ar.core.Anchor;
import com.google.ar.core.AugmentedImage;
import com.google.ar.core.AugmentedImageDatabase;
import com.google.ar.core.Config;
import com.google.ar.core.Frame;
import com.google.ar.core.HitResult;
import com.google.ar.core.Session;
import com.google.ar.core.Trackable;
import com.google.ar.sceneform.AnchorNode;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.ModelRenderable;
import com.google.ar.sceneform.rendering.Renderable;
import com.google.ar.sceneform.ux.TransformableNode;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.KonyLabel;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.Callable;

import app.bridge.BundleManager;
import app.bridge.GestureDetectorWrapper;
import app.bridge.ConfigProvider;
import app.bridge.StringDecoder2;
import app.bridge.Measurable;
import app.bridge.ARVideoOverlayNode;
import app.bridge.ArWidget;
import com.solvavo.api.ui.ar.FallbackImageNode;
import com.solvavo.api.ui.ar.ImageOverlay;
import app.bridge.TypedWidget;

public class KonyAr extends RelativeLayout implements TypedWidget, Measurable {
    /**
     * Boxed constants compared with equals. A modelLocationType of ZERO_VALUE loads from app
     * resources or the bundle, ONE_VALUE loads from the path as given, and ONE_VALUE is also
     * passed when reading an image overlay's scale.
     */
    private static final Double ZERO_VALUE = 0.0;
    private static final Double ONE_VALUE = 1.0;
    public static final String TAG = "KonyAr";
    /**
     * Set by createArFragment and cleared by removeArFragment. Every AR operation checks it, its
     * scene view and the session before use.
     */
    public KonyArFragment arFragment;
    /**
     * Null until the first createArFragment, which sets it to the current millis and appends it to
     * arWidgetId. removeArFragment resets it, so a later create appends another suffix onto the
     * already suffixed id.
     */
    public String fragmentTag = null;
    public String arWidgetId = null;
    /**
     * The view id assigned in setArWidgetId, also used as the container id when the fragment is
     * added, so the fragment is placed inside this layout.
     */
    public int arWidgetHashCode = 0;
    /**
     * Maps model id to instance in insertion order. Every read and write synchronizes on the map,
     * because main-thread runnables and load callbacks touch it as well as the calling thread.
     */
    public LinkedHashMap<String,ModelInstance> modelListMap = new LinkedHashMap<>();
    /**
     * Outer and inner SparseArrays of detectors. onTouch feeds each event to every detector in
     * them.
     */
    private SparseArray<SparseArray<GestureDetectorWrapper>> gestureControllers;
    public static final String OVERLAY_VIDEO = "video";
    public static final String OVERLAY_IMAGE = "image";
    /**
     * Values sent in the "status" field of callbacks. The DETECTION_* names alias these same two
     * values.
     */
    public static final Integer STATUS_ERROR = 0;
    public static final Integer STATUS_SUCCESS = 1;
    public static final Integer DETECTION_CONFIGUARTION_FAILURE = STATUS_ERROR;
    public static final Integer DETECTION_CONGIGUARTION_SUCCESS = STATUS_SUCCESS;
    /**
     * Modes for addModel: 0 places a model, 1 places it and hosts a new cloud anchor, 2 resolves
     * an existing cloud anchor id instead of hit testing.
     */
    public static final int ADD_MODEL_ONLY = 0;
    public static final int HOST_ANCHOR = 1;
    public static final int RESOLVE_ANCHOR = 2;
    /**
     * Hit-test filters. Only 0 to 3 pass isValidAnchorType, and ANCHOR_TYPE_ANY (4) accepts every
     * trackable.
     */
    public static final int ANCHOR_TYPE_PLANE_ANY = 0;
    public static final int ANCHOR_TYPE_PLANE_HORINZONTAL = 1;
    public static final int ANCHOR_TYPE_PLANE_VERTICAL = 2;
    public static final int ANCHOR_TYPE_POINT = 3;
    public static final int ANCHOR_TYPE_ANY = 4;

    public Context context;
    /**
     * Widget-level filter copied into each ModelConfig when addModel runs, so changing it later
     * leaves models already added untouched.
     */
    public int anchorType = ANCHOR_TYPE_ANY;
    public final KonyLabel konyARPlaceHolderLabel;
    /**
     * Must be true before addModel accepts HOST_ANCHOR or RESOLVE_ANCHOR.
     */
    public boolean enableCloudAnchors;

    /**
     * Builds the placeholder label to fill the parent and centres it. The -1 passed to addRule is
     * RelativeLayout.TRUE.
     */
    public KonyAr(Context context){
        super(context);
        this.context = context;
        konyARPlaceHolderLabel = new KonyLabel(context);
        konyARPlaceHolderLabel.setText("ARRenderer");
        konyARPlaceHolderLabel.setGravity(Gravity.CENTER);
        konyARPlaceHolderLabel.applySkin();
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        konyARPlaceHolderLabel.setLayoutParams(layoutParams);
        addView(konyARPlaceHolderLabel);
    }

    /**
     * Registers the instance before the asynchronous load so a second addModel with the same id is
     * rejected meanwhile, and stopRendering can cancel it by clearing the map. On success
     * placeModel runs, and it returns early if the id was removed. On failure the error is
     * reported and the id is freed.
     */
    private void loadRawResourceModel(int resource,ModelInstance instance){
        synchronized (modelListMap) {
            this.modelListMap.put(instance.config.id, instance);
        }
        KonyMain.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The renderable is built inside a runnable handed to KonyMain.runOnMainThread.
                ModelRenderable.builder()
                            .setSource(KonyMain.getActContext(), resource)
                            .build()
                            .thenAccept(renderable -> {
                                ModelInstance.setRenderable(instance, renderable);
                                placeModelFor(KonyAr.this, instance);
                            })
                            .exceptionally(
                                    throwable -> {
                                        sendStatusFor(KonyAr.this, instance.config.callback, STATUS_ERROR, "Loading of Model Failed");
                                        synchronized (modelListMap) {
                                            modelListMap.remove(instance.config.id);
                                        }
                                        return null;
                                    });
            }
        });
    }
    /**
     * Static entry to the private sendStatus, called from inside the anonymous Runnable's load
     * callbacks.
     */
    public static void sendStatusFor(KonyAr kony,Function callback, Integer status,String message){
        kony.sendStatus(callback, status, message);
    }

    /**
     * Does nothing without an activity context. Without GLES 3 it logs and returns before clearing
     * fragmentTag. Otherwise it looks the fragment up by the current, suffixed arWidgetId, removes
     * it if present and resets fragmentTag.
     */
    private void removeArFragment(){
        if(KonyMain.getActContext() != null) {
            if(!ArWidget.isGlEs3Supported()){
                KonyApplication.getKonyLoggerInstance().log(0, TAG , "This device does not support ARRenderer");
                return;
            }
            FragmentManager fragmentManager = KonyMain.getActContext().getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            KonyArFragment arFragment = (KonyArFragment) fragmentManager.findFragmentByTag(this.arWidgetId);
            this.arFragment = arFragment;
            if (arFragment != null) {
                // commitAllowingStateLoss lets the removal commit even after the activity has
                // saved its state, where commit would throw IllegalStateException.
                transaction.remove(arFragment).commitAllowingStateLoss();
                this.arFragment = null;
            }
            this.fragmentTag = null;
        }
    }
    /**
     * Requires GLES 3 and an activity context. It reuses a fragment already registered under the
     * tag or creates and adds a new one, and in both cases hands this widget to the fragment
     * through setKonyAr.
     */
    private void createArFragment(){
        if(!ArWidget.isGlEs3Supported()){
            KonyApplication.getKonyLoggerInstance().log(0, TAG , "This device does not support ARRenderer");
            return;
        }
        if (KonyMain.getActContext() != null) {
            FragmentManager fragmentManager = KonyMain.getActContext().getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Only the first call after creation or removal adds a suffix. For example, id "ar1"
            // and millis 123456 give the tag "ar1123456".
            if(this.fragmentTag == null){
                this.fragmentTag = System.currentTimeMillis()+"";
                this.arWidgetId += this.fragmentTag;
            }
            arFragment = (KonyArFragment) fragmentManager.findFragmentByTag(this.arWidgetId);
            if (arFragment == null) {
                arFragment = new KonyArFragment();
                // The container id must match this view's id set in setArWidgetId, so
                // setArWidgetId has to run before startRendering.
                transaction.add(this.arWidgetHashCode, arFragment, this.arWidgetId);
                transaction.commitAllowingStateLoss();
            }
            this.arFragment.setKonyAr(this);
        }
    }
    /**
     * Checks that the file exists on the calling thread and reports a missing file before anything
     * is registered. Only then is the id reserved and the stream load posted to the main thread.
     */
    private void loadModelFromFile(ModelConfig config,ModelInstance instance,String name){
        File file = new File(name);
        if(!file.exists()){
            String message = "file not found in following location " + name;
            sendStatus(config.callback,STATUS_ERROR,message);
            return;
        }
        synchronized (modelListMap){
            modelListMap.put(instance.config.id,instance);
        }
        KonyMain.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                loadModelFromStreamFor(KonyAr.this, name, instance, config);
            }
        });
    }

    public static void attachArFragment(final KonyAr kony){
        kony.createArFragment();
    }
    /**
     * Posted to the main thread because changing view visibility and committing the fragment must
     * happen there.
     */
    public void startRendering(){
        KonyMain.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                konyARPlaceHolderLabel.setVisible(GONE);
                attachArFragment(KonyAr.this);
            }
        });
    }



    /**
     * Does nothing when the callback is null or its thread handler is no longer alive. Otherwise
     * it posts message code 7 with the callback as obj and a LuaTable holding status and message
     * under bundle key "key0".
     */
    private void sendStatus(Function callback,Integer status,String message){
        if(callback != null && callback.isThreadHandlerAlive()){
            Message msg = Message.obtain();
            msg.what = 7;
            msg.obj = callback;
            Bundle bundle = new Bundle();
            LuaTable requestTable = new LuaTable();
            requestTable.setTable("status",status);
            requestTable.setTable("message",message);
            bundle.putSerializable("key0",requestTable);
            msg.setData(bundle);
            callback.getThreadHandler().sendMessage(msg);
        }
    }

    /**
     * Places a loaded model. It runs only if the instance is still registered, then either
     * resolves a cloud anchor or anchors at a hit-test pose.
     */
    private void placeModel(ModelInstance instance){
        // if instance does not exists(case like user already called stopRendering() in that case return)
        synchronized (modelListMap) {
            // containsValue compares the instance itself, so an instance that was cleared is not
            // placed even if a newer one reuses its id.
            if(!modelListMap.containsValue(instance)){
                return;
            }
        }
        ModelConfig config = instance.config;
        //check if arFragment is attached
        if(arFragment == null || arFragment.getArSceneView() == null || arFragment.getArSceneView().getSession() == null){
            synchronized (modelListMap) {
                modelListMap.remove(instance.config.id);
            }
            sendStatus(config.callback,STATUS_ERROR,"Please make sure ARRenderer is added");
            return;
        }
        Session session = arFragment.getArSceneView().getSession();
        // Resolve mode replaces the hit test with resolveCloudAnchor. No node is attached and no
        // success status is sent here, and the state is left at RESOLVING.
        if(instance.mode == RESOLVE_ANCHOR){
            instance.cloudState = CloudAnchorState.RESOLVING;
            instance.setAnchor(session.resolveCloudAnchor(instance.cloudAnchorId));
            synchronized (modelListMap) {
                modelListMap.put(config.id, instance);
            }
            return;
        }
        // positionY holds the horizontal pixel parsed from x and positionX the vertical pixel from
        // y, so this call passes screen x then y.
        HitResult hitResult = getNearestHitResult(config.positionY, config.positionX, config.anchorType);
        if(hitResult == null){
            String errorMessage = "Couldn't find Trackable for given x:" + config.positionY + ",y:" + config.positionX;
            sendStatus(config.callback,STATUS_ERROR,errorMessage);
            synchronized (modelListMap) {
                modelListMap.remove(instance.config.id);
            }
            return;
        }
        // The anchor is created at the hit pose. In host mode hostCloudAnchor returns a new anchor
        // that replaces the local one and is stored, and the state is set to HOSTED right away.
        Anchor anchor = session.createAnchor(hitResult.getHitPose());
        if(instance.mode == HOST_ANCHOR){
            anchor = session.hostCloudAnchor(anchor);
            instance.cloudState = CloudAnchorState.HOSTED;
        }
        instance.setAnchor(anchor);
        synchronized (modelListMap) {
            modelListMap.put(config.id, instance);
        }
        // With addModelAfterHosting true the node is not attached here and the model stays
        // invisible for now. Otherwise it is attached immediately.
        if(!instance.addModelAfterHosting){
            attachModelFromAnchor(instance, anchor);
        }
    }

    /**
     * Accepts 0 to 3 only. addModel maps anything else, including ANCHOR_TYPE_ANY itself, to
     * ANCHOR_TYPE_ANY.
     */
    private boolean isValidAnchorType(int anchorType){
        return anchorType >= ANCHOR_TYPE_PLANE_ANY && anchorType <= ANCHOR_TYPE_POINT;
    }

    public static void detachArFragment(KonyAr kony){
        kony.removeArFragment();
    }

    public static void placeModelFor(KonyAr kony,ModelInstance instance){
        kony.placeModel(instance);
    }

    /**
     * Sceneform calls the Callable to open a fresh FileInputStream when it reads the source, so a
     * file deleted after the existence check fails inside build and ends in the exceptionally
     * branch.
     */
    private void loadModelFromStream(String name,ModelInstance instance,ModelConfig config){
        Callable<InputStream> callable =
                    () -> new FileInputStream(new File(name));

        ModelRenderable.builder()
                .setSource(KonyMain.getActContext(), callable)
                .build()
                .thenAccept(renderable -> {
                    ModelInstance.setRenderable(instance, renderable);
                    placeModel(instance);
                })
                .exceptionally(
                        throwable -> {
                            sendStatus(config.callback,STATUS_ERROR,"Loading of Model Failed");
                            synchronized (modelListMap) {
                                modelListMap.remove(instance.config.id);
                            }
                            return null;
                        });
    }

    public static void loadModelFromStreamFor(KonyAr kony,String name,ModelInstance instance,ModelConfig config){
        kony.loadModelFromStream(name,instance,config);
    }

    /**
     * The checks run in a fixed order: the callback first, so later errors can be reported, then
     * id, name, duplicate id, the modelConfig fields, mode-specific arguments and finally the
     * model location. Each failure reports and returns before anything is registered. Without a
     * modelConfig table, positions stay 0, scales 1, anchorType ANY and modelLocationType 0.
     */
    public void addModel(LuaTable modelMap, int mode){
        // With no activity context the call returns silently, and no callback is invoked.
        if(KonyMain.getActContext() == null){
            return;
        }
        String name = null;
        String id = null;
        ModelConfig config = new ModelConfig();
        Double modelLocationType = ZERO_VALUE;
        Object callbackObj = modelMap.getTable("modelConfig");
        LuaTable table = null;
        if(callbackObj instanceof LuaTable){
            table = (LuaTable)callbackObj;
            Object obj = table.getTable("callback");
            if(obj instanceof Function){
               config.callback = (Function) obj;
            }
        }
        Object idObj = modelMap.getTable("id");
        if(idObj instanceof String){
            id = (String) idObj;
            config.id = id;
        }else{
            sendStatus(config.callback,STATUS_ERROR,"Missing argument/Invalid argument id");
            return;
        }
        Object nameObj = modelMap.getTable("name");
        if(nameObj instanceof String){
            name = (String) nameObj;
        }else{
            sendStatus(config.callback,STATUS_ERROR,"Missing argument/Invalid argument name");
            return;
        }
        // Rejects an id already in use, including one whose model is still loading, because loads
        // register their id before loading.
        synchronized (modelListMap) {
            if(modelListMap.containsKey(config.id)){
                String message = "Ambiguous ID,model with id " + config.id + " is already exists";
                sendStatus(config.callback,STATUS_ERROR,message);
                return;
            }
        }
        if(table != null){
            // modelLocationType is read through CommonUtil.Њ040A040AЊЊ040A040A040A with ZERO_VALUE
            // as its last argument.
            modelLocationType = (Double) CommonUtil.Њ040A040AЊЊ040A040A040A(table.getTable("modelLocationType"),1,ZERO_VALUE);
            // The anchor filter comes from the widget's anchorType, not from the model table.
            int anchorType = getAnchorType();
            if(!isValidAnchorType(anchorType)){
                anchorType = ANCHOR_TYPE_ANY;
            }
            config.anchorType = anchorType;
            // Resolve mode skips position parsing because the pose comes from the cloud anchor.
            if(mode != RESOLVE_ANCHOR){
                LuaTable position = null;
                Object positionObj = table.getTable("position");
                if(positionObj instanceof LuaTable){
                    position = (LuaTable) positionObj;
                }
                // A present x must be a string with a unit suffix, parsed against the measured
                // width. An empty string becomes "50%", any other string is rejected, and any
                // exception while reading it is reported as an invalid x.
                if(position != null && position.getTable("x") != LuaNil.nil && position.getTable("x") != null){
                    try {
                        Double value = (Double)CommonUtil.ЊЊ040AЊЊ040A040A040A(position.getTable("x"), 1);
                        String xValue = (String) position.getTable("x");
                        // When CommonUtil.ЊЊ040AЊЊ040A040A040A returns non-null for x, "%" is
                        // appended before the suffix check.
                        if(value != null){
                            xValue += "%";
                        }
                        if(CommonUtil.endsWithAnySuffix(xValue,CommonUtil.UNIT_SUFFIXES)){
                            config.positionY = CommonUtil.parseDimension(xValue,getMeasuredWidth());
                        }else if(xValue.isEmpty()){
                            xValue = "50%";
                            config.positionY = CommonUtil.parseDimension(xValue,getMeasuredWidth());
                        }else{
                            sendStatus(config.callback,STATUS_ERROR,"Invalid parameter value x in position");
                            return;
                        }
                    }catch (Exception e){
                        sendStatus(config.callback,STATUS_ERROR,"Invalid parameter value x in position");
                        return;
                    }
                }else{
                    // A missing x defaults to "50%" of getMeasuredWidth(), which is 0 until the
                    // view has been measured.
                    config.positionY = CommonUtil.parseDimension("50%",getMeasuredWidth());
                }
                // Same rules as for x, but parsed against the measured height and stored in
                // positionX.
                if(position != null && position.getTable("y") != LuaNil.nil && position.getTable("y") != null){
                    try {
                        Double value = (Double)CommonUtil.ЊЊ040AЊЊ040A040A040A(position.getTable("y"), 1);
                        String yValue = (String) position.getTable("y");
                        if(value != null){
                            yValue += "%";
                        }
                        if(CommonUtil.endsWithAnySuffix(yValue,CommonUtil.UNIT_SUFFIXES)){
                            config.positionX = CommonUtil.parseDimension(yValue,getMeasuredHeight());
                        }else if(yValue.isEmpty()){
                            yValue = "50%";
                            config.positionX = CommonUtil.parseDimension(yValue,getMeasuredHeight());
                        }else{
                            sendStatus(config.callback,STATUS_ERROR,"Invalid parameter value y in position");
                            return;
                        }
                    }catch (Exception e){
                        sendStatus(config.callback,STATUS_ERROR,"Invalid parameter value y in position");
                        return;
                    }
                }else{
                    config.positionX = CommonUtil.parseDimension("50%",getMeasuredHeight());
                }
            }
            // Each of sx, sy and sz is optional and defaults to 1.0. A present value for which
            // CommonUtil.ЊЊ040AЊЊ040A040A040A returns null rejects the whole call.
            LuaTable scale = null;
            Object obj1 = table.getTable("scale");
            if(obj1 instanceof LuaTable){
                scale = (LuaTable)obj1;
            }
            if(scale != null && scale.getTable("sx") != LuaNil.nil && scale.getTable("sx") != null){
                Double value = (Double)CommonUtil.ЊЊ040AЊЊ040A040A040A(scale.getTable("sx"), 1);
                if(value == null){
                    sendStatus(config.callback,STATUS_ERROR,"Invalid parameter value sx in scale");
                    return;
                }else{
                    config.scaleX = value;
                }
            }
            if(scale != null && scale.getTable("sy") != LuaNil.nil && scale.getTable("sy") != null){
                Double value = (Double)CommonUtil.ЊЊ040AЊЊ040A040A040A(scale.getTable("sy"), 1);
                if(value == null){
                    sendStatus(config.callback,STATUS_ERROR,"Invalid parameter value sy in scale");
                    return;
                }else{
                    config.scaleY = value;
                }
            }
            if(scale != null && scale.getTable("sz") != LuaNil.nil && scale.getTable("sz") != null){
                Double value = (Double)CommonUtil.ЊЊ040AЊЊ040A040A040A(scale.getTable("sz"), 1);
                if(value == null){
                    sendStatus(config.callback,STATUS_ERROR,"Invalid parameter value sz in scale");
                    return;
                }else{
                    config.scaleZ = value;
                }
            }
        }
        ModelInstance instance = new ModelInstance();
        // Hosting needs enableCloudAnchors and a function in onHostedCallback.
        // addModelAfterHosting becomes false when its lookup returns null.
        if(mode == HOST_ANCHOR){
            if(!enableCloudAnchors){
                sendStatus(config.callback,STATUS_ERROR,"enableCloudAnchors is not set on ARRenderer");
                return;
            }
            Function function;
            Object obj = modelMap.getTable("onHostedCallback");
            if (obj instanceof Function){
                function = (Function) obj;
            }else{
                sendStatus(config.callback,STATUS_ERROR,"Invalid parameter for onHostedCallback");
                return ;
            }
            instance.hostedCallback = function;
            Object addModelAfterHosting = CommonUtil.Њ040AЊЊ040A040A040A040A(modelMap.getTable("addModelAfterHosting"));
            instance.addModelAfterHosting = addModelAfterHosting == null ? false : (boolean)addModelAfterHosting;
        }else if(mode == RESOLVE_ANCHOR){
            if(!enableCloudAnchors){
                sendStatus(config.callback,STATUS_ERROR,"enableCloudAnchors is not set on ARRenderer");
                return;
            }
            Function function;
            Object obj = modelMap.getTable("onResolvedCallback");
            if (obj instanceof Function){
                function = (Function) obj;
            }else{
                sendStatus(config.callback,STATUS_ERROR,"Invalid parameter for onResolvedCallback");
                return ;
            }
            instance.resolvedCallback = function;
            String cloudAnchorId;
            Object cloudAnchorObj = modelMap.getTable("cloudAnchorID");
            if (cloudAnchorObj instanceof String){
                cloudAnchorId = (String) cloudAnchorObj;
            }else{
                sendStatus(config.callback,STATUS_ERROR,"Invalid parameter for cloudAnchorID");
                return;
            }
            instance.cloudAnchorId = cloudAnchorId;
        }
        instance.mode = mode;
        instance.config = config;
        // For location 0 with app type not 3, the text from the first dot on is stripped to get a
        // raw resource name, so "chair.sfb" becomes "chair" and "my.chair.sfb" becomes "my". For
        // app type 3 the name is resolved in the bundle directory, with ".sfb" appended only when
        // it has no dot.
        if(modelLocationType.equals(ZERO_VALUE)){
            if(KonyMain.getAppType() != 3){
                if(name.indexOf (".") != -1){
                    name = name.substring(0, name.indexOf("."));
                }
                // getIdentifier returns 0 when no raw resource matches, which the check below
                // treats as not found.
                int resource = getResources().getIdentifier(name,"raw",KonyMain.getAppContext().getPackageName());
                if(resource <= 0){
                    String message = "resource with name " + name + " not found";
                    sendStatus(config.callback,STATUS_ERROR,message);
                    return ;
                }
                loadRawResourceModel(resource, instance);
                return;
            }
            String modelPath = BundleManager.getBundleConfig().getBundleDir() + "/" + ( name.indexOf (".") == -1 ? name+".sfb" : name );
            loadModelFromFile(config,instance,modelPath);
            return ;
        }else if(modelLocationType.equals(ONE_VALUE)){
            // Location 1 uses the name as a file path, with the same rule for appending ".sfb".
            String modelPath = name.indexOf (".") == -1 ? name+".sfb" : name;
            loadModelFromFile(config,instance,modelPath);
            return ;
        }else{
            String message = "modelLocationType " + modelLocationType + " is not supported";
            sendStatus(config.callback,STATUS_ERROR,message);
            return ;
        }
    }

    /**
     * Applies the configured scale to the AnchorNode so it also scales its child, and adds the
     * node to the scene. The renderable goes on a TransformableNode bound to the fragment's
     * transformation system, which lets the user move, rotate and scale it by gesture. The success
     * status is sent only here.
     */
    public void attachModelFromAnchor(ModelInstance instance, Anchor anchor){
        ModelConfig config = instance.config;
        AnchorNode node = new AnchorNode(anchor);
        instance.anchorNode = node;
        node.setLocalScale(new Vector3((float) config.scaleX.doubleValue(), (float) config.scaleY.doubleValue(), (float) config.scaleZ.doubleValue()));
        node.setParent(arFragment.getArSceneView().getScene());
        TransformableNode transformableNode = new TransformableNode(arFragment.getTransformationSystem());
        transformableNode.setRenderable(ModelInstance.getRenderable(instance));
        transformableNode.setParent(node);
        sendStatus(config.callback,STATUS_SUCCESS,"Model Added Successfully");
    }

    /**
     * Per-model settings parsed by addModel. positionY is the horizontal and positionX the
     * vertical screen pixel.
     */
    public static class ModelConfig {
        public String id;
        public float positionX;
        public float positionY;
        public Double scaleX = 1.0;
        public Double scaleY = 1.0;
        public Double scaleZ = 1.0;
        public Function callback;
        public int anchorType = ANCHOR_TYPE_ANY;
    }
    /**
     * placeModel sets RESOLVING for resolve mode and HOSTED for host mode. fromString defers to
     * StringDecoder2.resolveEnum.
     */
    public enum CloudAnchorState{
        NONE,
        HOSTED,
        HOSTING,
        RESOLVING,
        RESOLVED;

        public static CloudAnchorState fromString(String cloudAnchorState) {
            return StringDecoder2.resolveEnum(CloudAnchorState.class, cloudAnchorState);
        }
    }

    /**
     * Links a model's config, renderable, anchor and scene node. renderable and anchor are private
     * and reached through static or instance accessors, and mode defaults to ADD_MODEL_ONLY.
     */
    public static class ModelInstance{
        private Renderable renderable;
        private Anchor anchor;
        public AnchorNode anchorNode;
        public ModelConfig config;
        public boolean addModelAfterHosting;
        public String cloudAnchorId;
        public int mode = 0;
        public CloudAnchorState cloudState = CloudAnchorState.NONE;
        public Function hostedCallback;
        public Function resolvedCallback;
        public static Renderable setRenderable(ModelInstance modelInstance,Renderable renderable){
            modelInstance.renderable = renderable;
            return renderable;
        }
        public static Renderable getRenderable(ModelInstance modelInstance){
            return modelInstance.renderable;
        }
        public static Anchor getAnchor(ModelInstance modelInstance){
            return modelInstance.anchor;
        }

        public Anchor getAnchor() {
            return anchor;
        }

        public void setAnchor(Anchor anchor) {
            this.anchor = anchor;
        }
    }

    /**
     * Null or empty input is a no-op, and elements that are not Strings are skipped.
     */
    public void removeModel(Vector keyArray) {
        if(keyArray == null || keyArray.size() <= 0){
            return;
        }
        for(int i=0;i<keyArray.size();i++){
            Object key = keyArray.get(i);
            if(key instanceof String){
                removeModelWithKey((String)key);
            }
        }
    }

    /**
     * An unknown key is a no-op. Otherwise the anchor is detached so ARCore stops tracking it, the
     * node is removed from the scene, and then the id is freed. The lookup and the removal take
     * the lock separately.
     */
    public void removeModelWithKey(String key) {
        ModelInstance modelInstance = null;
        synchronized (modelListMap){
            modelInstance = modelListMap.get(key);
        }
        if(modelInstance == null){
            return ;
        }
        if(ModelInstance.getAnchor(modelInstance) != null){
            Anchor anchor = ModelInstance.getAnchor(modelInstance);
            anchor.detach();
        }
        if(modelInstance.anchorNode != null){
            modelInstance.anchorNode.setParent(null);
            modelInstance.anchorNode = null;
        }
        synchronized (modelListMap){
            modelListMap.remove(key);
        }
    }

    /**
     * Needs a live session. It clears and rebuilds refMap under its lock, and any invalid entry
     * sends a failure and returns before the session is reconfigured. Each array element is cast
     * to LuaTable.
     */
    public void startARImageDetection(Vector imageArray,Function configCallback){
        if(arFragment == null || arFragment.getArSceneView() == null || arFragment.getArSceneView().getSession() == null){
            sendStatus(configCallback,DETECTION_CONFIGUARTION_FAILURE,"Please make sure ARRenderer is added and startRendering is called");
            return;
        }
        Session session = arFragment.getArSceneView().getSession();
        ArrayList<String> imageList = new ArrayList<>();
        synchronized (arFragment.refMap){
            arFragment.refMap.clear();
            for(int i=0;i<imageArray.size();i++){
                LuaTable table = (LuaTable)imageArray.get(i);
                Object obj = table.getTable("referenceImage");
                String refImageName = null;
                if(obj instanceof String){
                    refImageName = (String)obj;
                }else{
                    sendStatus(configCallback,DETECTION_CONFIGUARTION_FAILURE,"referenceImage not found");
                    return;
                }
                // The extension is stripped only for raw resources. In bundle mode the full file
                // name serves as both key and path.
                if(KonyMain.getAppType() != 3){
                    if(refImageName.indexOf (".") != -1){
                        refImageName = refImageName.substring(0, refImageName.indexOf("."));
                    }
                }
                if(!isValidRawResource(refImageName)){
                    String message = "resource with name " + refImageName + " not found";
                    sendStatus(configCallback,DETECTION_CONFIGUARTION_FAILURE,message);
                    return;
                }
                Object overlayObj = table.getTable("overlay");
                if(overlayObj instanceof LuaTable){
                    LuaTable overlay = (LuaTable)overlayObj;
                    ImageOverlay imageOverlay = new ImageOverlay();
                    Object srcObj = overlay.getTable("src");
                    String src = null;
                    if(srcObj instanceof String){
                        src = (String)srcObj;
                        if(KonyMain.getAppType() != 3){
                            if(src.indexOf (".") != -1){
                                src = src.substring(0, src.indexOf("."));
                            }
                        }
                    }else{
                        String message = "overlay src not found for " + refImageName;
                        sendStatus(configCallback,DETECTION_CONFIGUARTION_FAILURE,message);
                        return;
                    }
                    Object typeObj = overlay.getTable("type");
                    String type = null;
                    if(typeObj instanceof String){
                        type = (String) typeObj;
                    }
                    // The overlay type must be exactly "image" or "video".
                    if(type == null || (!type.equals(OVERLAY_IMAGE) && !type.equals(OVERLAY_VIDEO))){
                        String message = "overlay type is not valid for " + refImageName;
                        sendStatus(configCallback,DETECTION_CONFIGUARTION_FAILURE,message);
                        return;
                    }
                    if(!isValidRawResource(src)){
                        String message = "resource with name " + src + " not found";
                        sendStatus(configCallback,DETECTION_CONFIGUARTION_FAILURE,message);
                        return;
                    }
                    // The overlay scale is read from the entry table rather than from the overlay
                    // table, with ONE_VALUE as the last argument.
                    Double scale = (Double) CommonUtil.Њ040A040AЊЊ040A040A040A(table.getTable("scale"),1,ONE_VALUE);
                    imageOverlay.setScale(scale);
                    imageOverlay.setSource(src);
                    imageOverlay.setType(type);
                    // The database image names equal the refMap keys, so a detected image's name
                    // finds its overlay.
                    imageList.add(refImageName);
                    this.arFragment.refMap.put(refImageName, imageOverlay);
                }else{
                    String message = "overlay config not found for " + refImageName;
                    sendStatus(configCallback,DETECTION_CONFIGUARTION_FAILURE,message);
                    return;
                }
            }
        }
        // Runs after the refMap lock is released. Each bitmap is decoded from a raw resource or a
        // bundle file and added, then the session is reconfigured with the new database. Any
        // exception sends a failure carrying the exception class name and logs the stack trace.
        try {
            AugmentedImageDatabase augmentedImageDatabase = new AugmentedImageDatabase(session);
            for(String name:imageList){
                Bitmap bitmap = null;
                if(KonyMain.getAppType() != 3){
                    int resource = getResources().getIdentifier(name,"raw",KonyMain.getAppContext().getPackageName());
                    // try-with-resources closes the raw resource stream even if decoding throws.
                    try (InputStream fis = getResources().openRawResource(resource)) {
                        bitmap = BitmapFactory.decodeStream(fis);
                    }
                }else{
                    String modelPath = BundleManager.getBundleConfig().getBundleDir() + "/" + ( name );
                    bitmap = BitmapFactory.decodeFile(modelPath);
                }
                augmentedImageDatabase.addImage(name,bitmap);
            }
            Config config = session.getConfig();
            config.setAugmentedImageDatabase(augmentedImageDatabase);
            session.configure(config);
            sendStatus(configCallback,DETECTION_CONGIGUARTION_SUCCESS,"Configured Successfully");
        }catch (Exception e){
            sendStatus(configCallback,DETECTION_CONFIGUARTION_FAILURE,
                    "Configuration failed Please check the logs for further information\n"+e.getClass().getName());
            KonyApplication.getKonyLoggerInstance().log(0, TAG , Log.getStackTraceString(e));

        }

    }

    /**
     * For app type not 3 the name is valid when a raw resource id exists. Otherwise it is valid
     * when the file exists in the bundle directory.
     */
    public boolean isValidRawResource(String name){
        if(KonyMain.getAppType() != 3){
            int resource = getResources().getIdentifier(name,"raw",KonyMain.getAppContext().getPackageName());
            return resource > 0;
        }else{
            String modelPath = BundleManager.getBundleConfig().getBundleDir() + "/" + ( name );
            File arFile = new File(modelPath);
            if(!arFile.exists()){
                return false;
            }
        }
        return true;
    }

    /**
     * Does nothing without a live session. It clears refMap at once, posts the release of video
     * overlays and the detaching of overlay nodes to the main thread, and reconfigures the session
     * with an empty database on the calling thread without waiting for that runnable.
     */
    public void stopARImageDetection(){
        if(arFragment == null || arFragment.getArSceneView() == null || arFragment.getArSceneView().getSession() == null){
            return;
        }
        Session session = arFragment.getArSceneView().getSession();
        synchronized (arFragment.refMap) {
            arFragment.refMap.clear();
        }
        KonyMain.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                synchronized (arFragment.augmentedImageMap){
                    Iterator<Map.Entry<AugmentedImage,AnchorNode>> iterator = arFragment.augmentedImageMap.entrySet().iterator();
                    while (iterator.hasNext()){
                        Map.Entry<AugmentedImage,AnchorNode> entry = iterator.next();
                        if(entry.getValue() instanceof ARVideoOverlayNode){
                            ((ARVideoOverlayNode) entry.getValue()).releaseVideo();
                            ((ARVideoOverlayNode) entry.getValue()).setParent(null);
                        }else if(entry.getValue() instanceof FallbackImageNode){
                            ((FallbackImageNode) entry.getValue()).setParent(null);
                        }
                    }
                    arFragment.augmentedImageMap.clear();

                }
            }
        });
        AugmentedImageDatabase augmentedImageDatabase = new AugmentedImageDatabase(session);
        Config config = session.getConfig();
        config.setAugmentedImageDatabase(augmentedImageDatabase);
        session.configure(config);
    }

    /**
     * The map is cleared first, so loads still running are dropped in placeModel. Showing the
     * label and removing the fragment are then posted to the main thread.
     */
    public void stopRendering(){
        synchronized (modelListMap) {
            modelListMap.clear();
        }
        KonyMain.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                konyARPlaceHolderLabel.setVisible(VISIBLE);
                detachArFragment(KonyAr.this);
            }
        });
    }

    /**
     * Hit tests the current frame at screen pixel (x, y) and keeps the closest result whose
     * trackable matches anchorType. Both horizontal plane types count as horizontal. It returns
     * null with no scene view or no match.
     */
    public HitResult getNearestHitResult(float x,float y,int anchorType){
        if(arFragment.getArSceneView() == null)
            return null;
        Frame frame = arFragment.getArSceneView().getArFrame();
        List<HitResult> hitResultList = frame.hitTest(x, y);
        HitResult nearestHitResult = null;
        // -1000 means that no match has been kept yet. With matching distances 2.5, 1.2 and 3.0,
        // the loop keeps 2.5, then 1.2, and ignores 3.0.
        float distanceFromCamera = -1000;
        int hitTestResultSize = hitResultList.size();

        for (int i = 0; i < hitTestResultSize; i++) {
            HitResult hitResult = hitResultList.get(i);
            Trackable trackable = hitResult.getTrackable();
            if (anchorType == ANCHOR_TYPE_ANY ||
                    (anchorType == ANCHOR_TYPE_PLANE_ANY && trackable instanceof com.google.ar.core.Plane) ||
             (anchorType == ANCHOR_TYPE_POINT && trackable instanceof com.google.ar.core.Point) ||
             (anchorType == ANCHOR_TYPE_PLANE_VERTICAL && trackable instanceof com.google.ar.core.Plane && ((com.google.ar.core.Plane) trackable).getType() == com.google.ar.core.Plane.Type.VERTICAL) ||
             (anchorType == ANCHOR_TYPE_PLANE_HORINZONTAL && trackable instanceof com.google.ar.core.Plane && ((com.google.ar.core.Plane) trackable).getType() == com.google.ar.core.Plane.Type.HORIZONTAL_DOWNWARD_FACING) ||
             (anchorType == ANCHOR_TYPE_PLANE_HORINZONTAL && trackable instanceof com.google.ar.core.Plane && ((com.google.ar.core.Plane) trackable).getType() == com.google.ar.core.Plane.Type.HORIZONTAL_UPWARD_FACING)) {
                float trackableDistanceFromCamera = hitResult.getDistance();
                if (trackableDistanceFromCamera < distanceFromCamera||distanceFromCamera==-1000) {
                    nearestHitResult = hitResult;
                    distanceFromCamera =trackableDistanceFromCamera;
                }
            }
        }
        return nearestHitResult;
    }


    /**
     * Not validated here. addModel maps out-of-range values to ANCHOR_TYPE_ANY.
     */
    public void setAnchorType(int type){
        this.anchorType = type;
    }
    public int getAnchorType(){
        return this.anchorType;
    }

    public View getViewObject() {
        return this;
    }

    public void setGestureControllerList(SparseArray<SparseArray<GestureDetectorWrapper>> gestureControllerList) {
        this.gestureControllers = gestureControllerList;
    }

    /**
     * Feeds the event to every registered detector in order and consumes nothing.
     */
    public void onTouch(MotionEvent event){
        if(gestureControllers!=null){
            for (int i = 0,l = gestureControllers.size(); i < l; i++) {
                SparseArray<GestureDetectorWrapper> gds = gestureControllers.valueAt(i);
                for (int i1 = 0; i1 < gds.size(); i1++) {
                    GestureDetectorWrapper gd = gds.valueAt(i1);
                    gd.detector.onTouchEvent(event);
                }
            }
        }
    }

    @Override
    public String getKonyWidgetType() {
        return "KonyAR";
    }

    /**
     * Hiding uses GONE, so the widget also gives up its layout space.
     */
    public void setVisible(final boolean visible) {
        setVisibility(visible?View.VISIBLE:View.GONE);
    }

    /**
     * The view id comes from KonyMain.getKonyResourceID when enableViewID is set, otherwise from
     * the absolute hash code: id "a" has hash 97, so the view id is 97.
     */
    public void setArWidgetId(String id){
        this.arWidgetId = id;
        this.arWidgetHashCode = KonyMain.enableViewID ? KonyMain.getKonyResourceID(this.arWidgetId) : Math.abs(id.hashCode());
        this.setId(this.arWidgetHashCode);
    }

    /**
     * Removes the fragment directly instead of posting to the main thread, and frees all model
     * ids.
     */
    public void cleanup() {
        removeArFragment();
        synchronized (modelListMap){
            modelListMap.clear();
        }
    }

    /**
     * Both preferred sizes come from ConfigProvider entries keyed by name.
     */
    @Override
    public long getPreferredHeight() {
        return ConfigProvider.getConfiguredSize("ARRendererHeight");
    }

    @Override
    public long getPreferredWidth() {
        return ConfigProvider.getConfiguredSize("ARRendererWidth");
    }

    public void setEnableCloudAnchors(boolean enableCloudAnchors) {
        this.enableCloudAnchors = enableCloudAnchors;
    }

    /**
     * Same message envelope as sendStatus, with the cloud anchor id and model id added to the
     * table.
     */
    public void sendHostedCallback(Function callback,Integer status,String message,String cloudAnchorID,String id) {
        if(callback != null && callback.isThreadHandlerAlive()){
            Message msg = Message.obtain();
            msg.what = 7;
            msg.obj = callback;
            Bundle bundle = new Bundle();
            LuaTable requestTable = new LuaTable();
            requestTable.setTable("status",status);
            requestTable.setTable("message",message);
            requestTable.setTable("cloudAnchorID",cloudAnchorID);
            requestTable.setTable("id",id);
            bundle.putSerializable("key0",requestTable);
            msg.setData(bundle);
            callback.getThreadHandler().sendMessage(msg);
        }
    }

    /**
     * Same envelope as sendStatus, with the model id added.
     */
    public void sendResolvedCallback(Function callback,Integer status,String message,String id) {
        if(callback != null && callback.isThreadHandlerAlive()){
            Message msg = Message.obtain();
            msg.what = 7;
            msg.obj = callback;
            Bundle bundle = new Bundle();
            LuaTable requestTable = new LuaTable();
            requestTable.setTable("status",status);
            requestTable.setTable("message",message);
            requestTable.setTable("id",id);
            bundle.putSerializable("key0",requestTable);
            msg.setData(bundle);
            callback.getThreadHandler().sendMessage(msg);
        }
    }
}
