/*
 * Callback told which hotel pin was tapped on the map.
 */
package com.norvemex.jrhm.maplib;

public interface OnKonyJrhmClusteItemClickListener {
    public void onPinClick(HotelInfo hotelInfo);
}
