/*
 * Callback that receives the camera target and zoom each time the camera settles.
 */
package com.norvemex.jrhm.maplib;

import com.google.android.gms.maps.model.LatLng;

public interface OnKonyJrhmCameraIdleListener {

    public void onCameraIdle(LatLng latLng, double zoom);
}
