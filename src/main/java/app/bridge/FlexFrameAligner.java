/*
 * Static helpers that apply transform values to an Android View. They break a Matrix into scale,
 * rotation and translation, apply a LoggerInstance2's stored transform, reset rotation or x
 * translation, and set pivots as fractions of the measured size. They also test script values
 * against the VM's empty sentinels.
 */
package app.bridge;

import android.graphics.Matrix;
import android.view.View;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.JSNull;
import com.solvavo.vm.JSUndefined;
import com.solvavo.vm.LuaNil;

public class FlexFrameAligner {
    
    /**
     * Screen density is read once when the class loads; every camera distance is scaled by this
     * cached value.
     */
    private static float density;
    
    static {
        density = KonyMain.getAppContext().getResources().getDisplayMetrics().density;
    }

    public static void applyMatrix(View child, Matrix matrix) {
        float []matrixVal = new float[9];
        matrix.getValues(matrixVal);

        // Rotation is the atan2 of skew X over scale X, negated and converted to degrees. A 90°
        // rotate matrix has MSKEW_X -1 and MSCALE_X 0, so atan2(-1,0) = -π/2, which gives 90
        // degrees.
        double radians = Math.atan2 (matrixVal[Matrix.MSKEW_X], matrixVal[Matrix.MSCALE_X]);
        float degrees = (float) (0 - radians * 180 / Math.PI); 
        // Each scale is the length of one matrix column, so rotation alone leaves it at 1; shear
        // is not carried over to the view.
        float scaleFactorX = ((Double) Math.sqrt (matrixVal[Matrix.MSCALE_X] * matrixVal[Matrix.MSCALE_X] + matrixVal[Matrix.MSKEW_Y] * matrixVal[Matrix.MSKEW_Y])).floatValue ();
        float scaleFactorY = ((Double) Math.sqrt (matrixVal[Matrix.MSKEW_X] * matrixVal[Matrix.MSKEW_X] + matrixVal[Matrix.MSCALE_Y] * matrixVal[Matrix.MSCALE_Y])).floatValue ();
        float translateFactorX = matrixVal[Matrix.MTRANS_X];
        float translateFactorY = matrixVal[Matrix.MTRANS_Y];
        child.setScaleX (scaleFactorX);
        child.setScaleY (scaleFactorY);
        child.setTranslationX(translateFactorX);
        child.setTranslationY(translateFactorY);
        child.setRotation(degrees);    
    }
    
    public static void applyTransformState(View v, LoggerInstance2 transformState) {
        v.setScaleX(transformState.getScaleX());
        v.setScaleY(transformState.getScaleY());
        v.setTranslationX(transformState.getTranslationX());
        v.setTranslationY(transformState.getTranslationY());

        v.setRotation(transformState.getRotation());
        // With 3D rotation on, rotationZ replaces the plain rotation set just above.
        if (transformState.isRotation3dEnabled()) {
            v.setRotationX(transformState.getRotationX());
            v.setRotationY(transformState.getRotationY());
            v.setRotation(transformState.getRotationZ());
        }
        // setCameraDistance exists from API 12 onward. A NaN distance is skipped; any other value
        // is multiplied by density, so 1280 at density 2 gives 2560.
        if(KonyMain.mSDKVersion >= 12) {
            float camDistance = transformState.getCameraDistance();
            if(!Float.isNaN(camDistance)) {
                v.setCameraDistance(camDistance * density);
            }
        }
    }
    
    public static void resetRotation(View v) {
        v.setRotationX(0.f);
        v.setRotationY(0.f);
        v.setRotation(0.f);
    }
    
    public static void resetTranslationX(View v) {
        v.setTranslationX(0.f);
    }
    
    /**
     * Returns false for Java null and for each of the three script VM empty values.
     */
    public static boolean isValidValue(Object value) {
        return (value != null && value != LuaNil.nil && value != JSUndefined.jsUndefined && value != JSNull.jsNull);
    }
    
    /**
     * Pivot fractions scale the measured size, so 0.5 on a view 200 pixels wide gives 100. Before
     * measurement both sizes are 0, so the pivot is 0.
     */
    public static void setPivot (View v, float xPivotValue, float yPivotValue) {
        v.setPivotX(xPivotValue * v.getMeasuredWidth());
        v.setPivotY(yPivotValue * v.getMeasuredHeight());
    }

}
