/*
 * Shows a Google map inside a fragment and draws hotel pins, single location pins and a
 * current-position marker on it. Every hotel sits in allHotelInfoList and also in clusterHotelList
 * or nonClusterHotelList, according to its cluster flag. refreshMaker wipes the map and rebuilds
 * everything from these lists: cluster hotels go to a ClusterManager when zoomed out, and become
 * plain markers when zoomed in. onMapReady must run first, because most public methods use mMap,
 * mClusterManager and renderer without null checks. Marker taps pass through onMarkerClick into
 * onClusterItemClick, which toggles selection and notifies the pin listener.
 */
package com.norvemex.jrhm.maplib;

import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;

import java.util.ArrayList;
import java.util.List;

public class JrhmMapsFragment extends Fragment implements OnMapReadyCallback, ClusterManager.OnClusterItemClickListener<HotelInfo>, GoogleMap.OnMarkerClickListener, JrhmLocationManager.OnLocationResultListener, GoogleMap.OnCameraIdleListener, ClusterManager.OnClusterClickListener<HotelInfo> {
    /**
     * Log tag used by every Log.d call in this class.
     */
    private static String Tag = "com.norvemex.jrhm.maplib.JrhmMapsFragment";

    private List<HotelInfo> allHotelInfoList;
    private List<HotelInfo> clusterHotelList;
    private List<HotelInfo> nonClusterHotelList;
    private List<LocationInfo> locationInfoList;
    private GoogleMap mMap;
    private ClusterManager<HotelInfo> mClusterManager;
    private HotelInfo selectedItem;
    private JrhmLocationManager mCurrentLocationManager;
    private Marker mCurrentLocationMarker;
    private OnMapReadyCallback callback;
    private OnKonyJrhmClusteItemClickListener mOnClusterItemClickListener;
    private OnKonyJrhmCameraIdleListener onKonyJrhmCameraIdleListener;
    /**
     * True while the zoom is below clusterZoomLevel, so cluster hotels go to the ClusterManager;
     * starts true to match onMapReady's clustered setup.
     */
    private boolean isCluster = true;
    /**
     * Zoom threshold: below 11 clustering is on, at 11 or above each cluster hotel is drawn as its
     * own marker.
     */
    private float clusterZoomLevel = 11;
    /**
     * Set by onCameraIdle when the mode flips, so the next clustered refreshMaker builds a fresh
     * ClusterManager.
     */
    private boolean changeZoomLevel = false;
    /**
     * Animation length in milliseconds for animated camera moves.
     */
    private static final int ZOOM_DURATION = 750;
    /**
     * Number of zoom steps added when a cluster is tapped, not an absolute zoom level.
     */
    public static final int CLUSTER_TAP_ZOOM_LEVEL = 5;
    private HotelInfoRenderer renderer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_jrhm_maps, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        if (mapFragment != null) {
            // Everything that needs the map waits until onMapReady is called back with it.
            mapFragment.getMapAsync(this);
        }
        allHotelInfoList = new ArrayList<HotelInfo>();
        clusterHotelList = new ArrayList<HotelInfo>();
        locationInfoList = new ArrayList<>();
        nonClusterHotelList = new ArrayList<>();
    }

    @Override
    public void onResume() {
        // The manager is created in onMapReady, so a resume before the map is ready starts no
        // updates.
        if (mCurrentLocationManager != null) {
            mCurrentLocationManager.startLocationUpdates();
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        if (mCurrentLocationManager != null) {
            mCurrentLocationManager.stopLocationUpdates();
        }
        super.onStop();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.getUiSettings().setMapToolbarEnabled(false);
        mMap.getUiSettings().setRotateGesturesEnabled(false);
        mClusterManager = new ClusterManager<HotelInfo>(getContext(), mMap);
        renderer = new HotelInfoRenderer(getContext(), mMap, mClusterManager);
        renderer.setMinClusterSize(2);
        mClusterManager.setRenderer(renderer);
        // The fragment, not the manager, is the camera-idle listener; onCameraIdle forwards to the
        // manager itself.
        mMap.setOnCameraIdleListener(this);
        mMap.setOnInfoWindowClickListener(mClusterManager);
        mClusterManager.setOnClusterItemClickListener(this);
        mClusterManager.setOnClusterClickListener(this);
        // Starts the manager with no items; hotels are only added later through refreshMaker.
        mClusterManager.clearItems();
        mClusterManager.cluster();
        mCurrentLocationManager = new JrhmLocationManager(this, this);
        mCurrentLocationManager.startLocationUpdates();
        // Marker taps come here first so plain, non-clustered hotel markers can be matched by tag
        // before falling back to the cluster manager.
        mMap.setOnMarkerClickListener(this);
        if (this.callback != null) {
            this.callback.onMapReady(googleMap);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void setLatLngBoundsForCameraTarget(double swLat, double swLon, double neLat, double neLon) {
        if (mMap != null) {
            LatLngBounds bounds = new LatLngBounds(new LatLng(swLat, swLon), new LatLng(neLat, neLon));
            mMap.setLatLngBoundsForCameraTarget(bounds);
        }
    }

    public void setOnCameraIdleListener(OnKonyJrhmCameraIdleListener listener) {
        this.onKonyJrhmCameraIdleListener = listener;
    }

    public void setOnClickClusterItem(OnKonyJrhmClusteItemClickListener clusterItemClickListener) {
        this.mOnClusterItemClickListener = clusterItemClickListener;
    }

    /**
     * Fakes a tap on the hotel's rendered marker through the cluster manager. Only hotels
     * currently held by the manager's algorithm are searched, so non-cluster hotels and hotels
     * shown while zoomed in are not found. hotelCode must be non-null.
     */
    public void focusHotel(String hotelCode) {
        for (HotelInfo hotelInfo : mClusterManager.getAlgorithm().getItems()) {
            if (hotelCode.equals(hotelInfo.getHotelCd())) {
                Marker marker = renderer.getMarker(hotelInfo);
                mClusterManager.onMarkerClick(marker);
                break;
            }
        }
    }

    public void moveCameraWithZoom(double lat, double lon, float zoom, boolean isAnimation) {
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), zoom);
        if (isAnimation) {
            mMap.animateCamera(update, ZOOM_DURATION, null);
        } else {
            mMap.moveCamera(update);
        }
    }

    /**
     * Same as moveCameraWithZoom, but keeps the current zoom level.
     */
    public void moveCamera(double lat, double lon, boolean isAnimation) {
        CameraPosition camera = mMap.getCameraPosition();
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), camera.zoom);
        if (isAnimation) {
            mMap.animateCamera(update, ZOOM_DURATION, null);
        } else {
            mMap.moveCamera(update);
        }
    }

    /**
     * Appends to the existing pins rather than replacing them, then redraws the whole map. A hotel
     * with an empty price is switched to balloon display. A pin arriving as selected clears the
     * previous selection and becomes selectedItem.
     */
    public void addHotelPins(List<HotelInfo> hotelInfoList) {
        Log.d(Tag, "addHotelPins start");
        mMap.getCameraPosition();
        for (HotelInfo pin : hotelInfoList) {
            if (pin.getPrice().isEmpty()) {
                pin.setBalloon(true);
            }
            if (pin.isSelected()) {
                unselectedItem();
                pin.setSelected(true);
                selectedItem = pin;
            }
            if (pin.isUseCluster()) {
                clusterHotelList.add(pin);
            } else {
                nonClusterHotelList.add(pin);
            }

            allHotelInfoList.add(pin);
        }
        refreshMaker();
        Log.d(Tag, "addHotelPins end");
    }

    /**
     * Keeps only one location pin: the new one replaces any earlier one.
     */
    public void setLocationPin(LocationInfo pin) {
        locationInfoList.clear();
        locationInfoList.add(pin);

        refreshMaker();
    }

    /**
     * Clears the flag on the stored copy found by equals, which may be a different object from
     * selectedItem.
     */
    private void unselectedItem() {
        if (selectedItem != null) {
            int index = allHotelInfoList.indexOf(selectedItem);
            if (index != -1) {
                allHotelInfoList.get(index).setSelected(false);
            }
            selectedItem = null;
        }
    }

    /**
     * Only the cluster manager is updated directly; the lists are trimmed so the next refreshMaker
     * leaves these hotels out.
     */
    public void removeHotelPins(List<HotelInfo> hotelInfoList) {
        mClusterManager.removeItems(hotelInfoList);
        allHotelInfoList.removeAll(hotelInfoList);
        clusterHotelList.removeAll(hotelInfoList);
        nonClusterHotelList.removeAll(hotelInfoList);
    }

    /**
     * The current-position marker survives, because refreshMaker re-adds it after clearing the
     * map.
     */
    public void removeAllPin() {
        clusterHotelList.clear();
        allHotelInfoList.clear();
        nonClusterHotelList.clear();
        locationInfoList.clear();
        refreshMaker();
    }

    public void updateUserLocation(Double latitude, Double longitude) {
        LatLng latLng = new LatLng(latitude, longitude);

        if (mMap != null) {
            // The marker is created once, then moved on later fixes. zIndex -1 keeps it under the
            // pins, and the 0.5 anchor centres the icon on the position.
            if (mCurrentLocationMarker == null) {
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(latLng);
                markerOptions.zIndex(-1);
                markerOptions.anchor(0.5f, 0.5f);
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_present));
                markerOptions.visible(true);
                mCurrentLocationMarker = mMap.addMarker(markerOptions);
            } else {
                mCurrentLocationMarker.setPosition(latLng);
            }
        }
    }

    /**
     * Toggles the tapped hotel. A selected hotel becomes unselected; otherwise the old selection
     * is cleared and this hotel becomes selectedItem. The map is then redrawn so the icons reflect
     * the change. Hotels not in allHotelInfoList are ignored. Returning false leaves the click
     * unconsumed for the caller.
     */
    @Override
    public boolean onClusterItemClick(HotelInfo hotelInfo) {
        Log.d(Tag, "onClusterItemClick start");
        int index = allHotelInfoList.indexOf(hotelInfo);
        if (index != -1) {
            boolean f = hotelInfo.isSelected();
            if (f) {
                hotelInfo.setSelected(false);
                allHotelInfoList.get(index).setSelected(false);
            } else {
                unselectedItem();
                hotelInfo.setSelected(true);
                allHotelInfoList.get(index).setSelected(true);
                selectedItem = hotelInfo;
            }
            refreshMaker();
            if (mOnClusterItemClickListener != null) {
                mOnClusterItemClickListener.onPinClick(hotelInfo);
            }
        }

        Log.d(Tag, "onClusterItemClick end");
        return false;
    }

    @Override
    public void onCameraIdle() {
        CameraPosition camera = mMap.getCameraPosition();
        boolean f = false;

        Log.d(Tag, "onCameraIdle start");
        Log.d("onCameraIdle", Float.toString(camera.zoom));
        // Reads as (zoom < clusterZoomLevel) != isCluster, so it is true only when the zoom
        // crosses the threshold. For example, with isCluster true and the zoom going from 10 to
        // 12, (12 < 11) is false, which differs from true, so the map switches to plain markers.
        if (camera.zoom < clusterZoomLevel != isCluster) {
            f = true;
            isCluster = camera.zoom < clusterZoomLevel ? true : false;
            changeZoomLevel = true;
        }
        if (f) {
            refreshMaker();
        }
        // Needed because the manager is not the map's idle listener, so it would not otherwise
        // re-cluster for the new camera.
        mClusterManager.onCameraIdle();
        Log.d(Tag, "onCameraIdle end");

        if (onKonyJrhmCameraIdleListener != null) {
            onKonyJrhmCameraIdleListener.onCameraIdle(camera.target, camera.zoom);
        }
    }

    /**
     * Rebuilds every marker on the map from the lists.
     */
    public void refreshMaker() {
        // mMap.clear() also removes the user marker, so its position is saved here and the marker
        // is recreated at the end.
        LatLng user = null;
        if (mCurrentLocationMarker != null) {
            user = mCurrentLocationMarker.getPosition();
        }
        mCurrentLocationMarker = null;
        mClusterManager.clearItems();
        mClusterManager.cluster();
        mMap.clear();

        // In clustered mode, the renderer and listeners are always rebuilt, but a new manager is
        // made only after a zoom-mode switch.
        if (isCluster) {
            if (changeZoomLevel) {
                mClusterManager = new ClusterManager<HotelInfo>(getContext(), mMap);
                changeZoomLevel = false;
            }
            renderer = new HotelInfoRenderer(getContext(), mMap, mClusterManager);
            renderer.setMinClusterSize(2);
            mClusterManager.setRenderer(renderer);
            mClusterManager.setOnClusterItemClickListener(this);
            mClusterManager.setOnClusterClickListener(this);
            mClusterManager.clearItems();
            mClusterManager.cluster();
            mClusterManager.addItems(clusterHotelList);
            mMap.setOnMarkerClickListener(this);
        } else {
            // Zoomed in: each cluster hotel becomes a plain marker, using the icon from the last
            // renderer. Its tag lets onMarkerClick map it back to the hotel.
            mMap.setOnMarkerClickListener(this);
            MarkerOptions markerOptions;
            for (HotelInfo place : clusterHotelList) {
                markerOptions = new MarkerOptions()
                        .icon(renderer.getPinIcon(place))
                        .position(place.getPosition());
                Marker marker = mMap.addMarker(markerOptions);
                marker.setTag(place);
            }
        }
        for (LocationInfo place : locationInfoList) {
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(place.getPosition());
            Marker marker = mMap.addMarker(markerOptions);
            marker.setTag(place);
        }
        for (HotelInfo place : nonClusterHotelList) {
            MarkerOptions markerOptions = new MarkerOptions()
                    .icon(renderer.getPinIcon(place))
                    .position(place.getPosition());
            Marker marker = mMap.addMarker(markerOptions);
            marker.setTag(place);
        }
        if (user != null) {
            updateUserLocation(user.latitude, user.longitude);
        }
        // Renders the items added above.
        mClusterManager.cluster();
    }

    public LatLng getCenterLatLon() {
        return mMap.getCameraPosition().target;
    }

    public float getZoomLevel() {
        if (mMap != null) {
            return mMap.getCameraPosition().zoom;
        } else {
            // -1 signals that the map is not ready yet.
            return -1;
        }
    }

    public void setCallback(OnMapReadyCallback callback) {
        this.callback = callback;
    }

    /**
     * Zooms in on the cluster by CLUSTER_TAP_ZOOM_LEVEL steps, for example from zoom 8 to 13 over
     * 750 ms. Returning true stops the default handling.
     */
    @Override
    public boolean onClusterClick(Cluster<HotelInfo> cluster) {
        LatLng template = cluster.getPosition();
        float zoomLevel = getZoomLevel();
        moveCameraWithZoom(template.latitude, template.longitude, zoomLevel + CLUSTER_TAP_ZOOM_LEVEL, true);
        return true;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        // Only the most recent fix in the batch is shown.
        Location currentLocation = locationResult.getLastLocation();
        updateUserLocation(currentLocation.getLatitude(), currentLocation.getLongitude());
    }

    /**
     * Plain hotel markers are matched by tag to the stored hotel and treated as item taps. Every
     * other marker, including location pins and clustered markers, is left to the cluster manager.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        Object object = marker.getTag();
        if (object instanceof HotelInfo) {
            HotelInfo hotelInfo = (HotelInfo) object;
            int index = allHotelInfoList.indexOf(hotelInfo);
            if (index != -1) {
                return onClusterItemClick(allHotelInfoList.get(index));
            }
        }
        return mClusterManager.onMarkerClick(marker);
    }
}
