/*
 * A map item for a non-hotel location, identified by locationId. Equality and hash use only the
 * id, so two objects with the same id but different positions are equal, which is what list clear,
 * remove and indexOf rely on. Both mPosition and coordinate hold the constructor's position, and
 * getPosition returns mPosition. hashCode needs a non-null locationId, while equals also accepts
 * null ids.
 */
package com.norvemex.jrhm.maplib;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

import java.util.Objects;

public class LocationInfo implements ClusterItem {
    public final LatLng mPosition;

    private boolean selected = false;    

    private String locationId;

    private String type;

    public LocationInfo(LatLng position, String locationId, String type) {
        mPosition = position;
        coordinate = position;
        this.locationId = locationId;
        this.type = type;
    }

    /**
     * Convenience factory that builds the LatLng from raw coordinates.
     */
    public static LocationInfo create(double lat, double lng, String locationId, String type) {
        return new LocationInfo(new LatLng(lat, lng), locationId, type);
    }

    public final LatLng coordinate;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LocationInfo that = (LocationInfo) o;

        return Objects.equals(locationId, that.locationId);
    }

    @Override
    public int hashCode() {
        return locationId.hashCode();
    }

    @Override
    public LatLng getPosition() {
        return mPosition;
    }

    /**
     * Null title and snippet mean the item carries no info-window text.
     */
    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getSnippet() {
        return null;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        return "HotelInfo{" +
                "mPosition=" + mPosition +
                ", selected=" + selected +
                ", locationId=" + locationId +
                ", type=" + type +
                '}';
    }
}
