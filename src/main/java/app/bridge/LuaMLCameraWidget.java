/*
 * Adapts a lazily built camera view to the script widget model, keeping every property in the
 * inherited table and pushing changes to the view only once it exists. A state field records this:
 * initCamera sets it to one value and cleanup to another, and getWidget, setTable, setVisibility
 * and the property-apply method check it before touching the view. Camera failures flow from the
 * view to FailureListener, then to notifyFailure, which posts the script's onFailure callback,
 * this widget and the error code to the script handler.
 */
package app.bridge;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.MLCamera.KonyMLCamera;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.Hashtable;

public class LuaMLCameraWidget extends LuaWidget {
    /**
     * Property key for the script failure callback; the constructor and initCamera use the literal
     * with the same text.
     */
    public static final String ON_FAILURE = "onFailure";
    private static final String TYPE_NAME = "LuaMLCamera";
    private KonyMLCamera camera;
    /**
     * One listener per widget, created in each constructor and registered on the view only when an
     * onFailure value is set.
     */
    private KonyMLCamera.MLCameraFailureListener cameraListener;

    public LuaMLCameraWidget(LuaTable table) {
        super(table, WidgetTypeIds.defaults());
        this.cameraListener = new LuaMLCameraWidget.FailureListener();
    }

    public LuaMLCameraWidget(LuaTable primaryTable, LuaTable secondaryTable, LuaTable tertiaryTable) {
        // The capacity hint is the summed entry counts of the three tables, with a null table
        // counting as zero; 3 entries, null and 2 entries give 5.
        super(0, (primaryTable != null ? primaryTable.map.size() : 0) + (secondaryTable != null ? secondaryTable.map.size() : 0) + (tertiaryTable != null ? tertiaryTable.map.size() : 0), 1.0F, true);
        this.cameraListener = new LuaMLCameraWidget.FailureListener();
        // The key read here is the one getID and toString read; it is copied before the three
        // tables go to the superclass method, while visibility and onFailure are copied after it.
        Object value = primaryTable.getTable(її0457їїїї);
        super.setTable(її0457їїїї, value);
        super.ѣ046304630463ѣѣѣѣ(primaryTable, secondaryTable, tertiaryTable);
        // This is the key setVisibility writes; it is copied only when the primary table holds a
        // non-nil value.
        value = primaryTable.getTable(ї0457ї0457їїї);
        if (value != LuaNil.nil) {
            super.setTable(ї0457ї0457їїї, value);
        }

        value = primaryTable.getTable("onFailure");
        if (value != LuaNil.nil) {
            super.setTable("onFailure", value);
        }

    }

    /**
     * Builds the view with the activity context, applies any stored visibility, and registers the
     * failure listener only if onFailure is set; it then sets the state mark so later property
     * changes reach the view.
     */
    private void initCamera() {
        this.camera = new KonyMLCamera(KonyMain.getActivityContext());
        Object visibleValue = super.getTable(ї0457ї0457їїї);
        if (visibleValue != LuaNil.nil) {
            boolean visible = (Boolean)CommonUtil.Њ040AЊЊ040A040A040A040A(visibleValue);
            this.camera.setWidgetVisibility(с04410441044104410441сс(visible));
        }

        if (super.getTable("onFailure") != LuaNil.nil) {
            this.camera.setOnMLCameraFailureListener(this.cameraListener);
        }

        // setTable and setVisibility compare against this value before touching the view.
        ююю044E044E044E044E = ю044E044Eю044E044E044E;
    }

    @Override
    public void cleanup() {
        if (this.camera != null) {
            this.camera.cleanup();
        }

        this.camera = null;
        // This is the value getWidget waits for before it builds a new view.
        ююю044E044E044E044E = юю044Eю044E044E044E;
    }

    @Override
    public LuaWidget getChildWidget(String name) {
        return null;
    }

    @Override
    public ArrayList<LuaWidget> getChildWidgets() {
        return null;
    }

    @Override
    public String getID() {
        return super.getTable(її0457їїїї).toString();
    }

    @Override
    public LuaWidget getParent() {
        return Ѿ047EѾ047EѾѾ047E;
    }

    @Override
    public Hashtable getProperties() {
        return null;
    }

    @Override
    public Object getProperty(String name) {
        return super.getTable(name);
    }

    @Override
    public Object getTable(Object key) {
        return super.getTable(key);
    }

    @Override
    public String getType() {
        return "MLCamera";
    }

    @Override
    public View getWidget() {
        if (this.camera != null) {
            return this.camera;
        } else {
            // A view is built only when the state mark holds the value cleanup sets; otherwise
            // camera, which may be null, is returned as is.
            if (ююю044E044E044E044E == юю044Eю044E044E044E) {
                this.initCamera();
                // The new view is also stored in an inherited field.
                Ѿ047E047EѾѾѾѾ = this.camera;
            }

            return this.camera;
        }
    }

    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public void handleOrientationChange(int orientation) {
        if (this.camera != null) {
            this.camera.handleOrientationChange();
        }

    }

    /**
     * Enabled state, focus and font colour are not passed to the camera view.
     */
    @Override
    public void setEnabled(boolean enabled) {
    }

    @Override
    public void setFocus() {
    }

    @Override
    public void setFontColor(Object[] color) {
    }

    @Override
    public void setTable(Object key, Object value) {
        super.setTable(key, value);
        // The value is always stored first, and then handed to the apply method only once the view
        // exists.
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            this.ѣ046304630463046304630463ѣ(key, value);
        }

    }

    @Override
    public void setVisibility(boolean visible) {
        // The value is stored as a Boolean even before the view exists, so initCamera can apply it
        // later.
        super.setTable(ї0457ї0457їїї, new Boolean(visible));
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            this.camera.setWidgetVisibility(с04410441044104410441сс(visible));
        }

    }

    @Override
    public void setWeight() {
    }

    @Override
    public String toString() {
        return "LuaMLCamera: " + this.getTable(її0457їїїї);
    }

    @Override
    public void У04230423УУУУУ(int value) {
    }

    // Applies a changed property to the created camera view
    @Override
    public void УУ0423УУУУУ(Object key, Object value) {
        // Changes that arrive before the view exists are skipped here, since initCamera reads
        // visibility and onFailure from the table itself.
        if (ююю044E044E044E044E == юю044Eю044E044E044E) {
            return;
        }
        // Interning lets the identity comparisons below match the string constants; a key that is
        // not a String throws ClassCastException.
        String keyName = ((String)key).intern();
        if (keyName == ї0457ї0457їїї) {
            // A null or nil visibility value leaves the view unchanged.
            if (value != null && value != LuaNil.nil) {
                boolean visible = (Boolean)value;
                this.camera.setWidgetVisibility(с04410441044104410441сс(visible));
            }
        } else if (keyName == "onFailure" && value != null && value != LuaNil.nil) {
            this.camera.setOnMLCameraFailureListener(this.cameraListener);
        }
    }

    @Override
    public void ё0451ё04510451045104510451(int value) {
    }

    /**
     * Posts a message with what set to 1 and the callback as obj, and a bundle holding this widget
     * under key0 and the code as a double under key1; for example, code 3 is sent as 3.0.
     */
    public void notifyFailure(int errorCode) {
        Object callback = super.getTable("onFailure");
        if (callback != LuaNil.nil) {
            Message message = Message.obtain();
            message.what = 1;
            message.obj = callback;
            Bundle bundle = new Bundle(2);
            bundle.putSerializable("key0", this);
            bundle.putSerializable("key1", (double) errorCode);
            message.setData(bundle);
            KonyMain.getActContext();
            KonyMain.getLuaHandler().sendMessage(message);
        }

    }

    /**
     * This method, stopDetection and setImageClassifier do nothing until getWidget has built the
     * view.
     */
    public void startDetection() {
        if (this.camera != null) {
            this.camera.startDetection();
        }

    }

    public void stopDetection() {
        if (this.camera != null) {
            this.camera.stopDetection();
        }

    }

    public void setImageClassifier(ImageClassifier classifier) {
        if (this.camera != null) {
            this.camera.setKonyImageClassifier(classifier);
        }

    }

    /**
     * A non-static inner class, so each listener reaches the notifyFailure of its own widget.
     */
    public class FailureListener implements KonyMLCamera.MLCameraFailureListener {
        FailureListener() {
        }

        @Override
        public void onCameraFailure(int errorCode) {
            LuaMLCameraWidget.this.notifyFailure(errorCode);
        }
    }
}
