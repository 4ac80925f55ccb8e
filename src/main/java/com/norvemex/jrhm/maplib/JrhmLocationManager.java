/*
 * Wraps the fused location client for a fragment. The object registers itself as the location
 * callback and forwards every result to the listener given at construction. startLocationUpdates
 * either asks for location permission or, when permission is held and GPS is on, starts periodic
 * updates. stopLocationUpdates removes the same callback.
 */
package com.norvemex.jrhm.maplib;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

public class JrhmLocationManager extends LocationCallback {
    private FusedLocationProviderClient fusedLocationProviderClient;
    private Fragment fragment;
    private Context context;
    private OnLocationResultListener mListener;
    private final static int LOCATION_REQUEST_CODE = 1;
    /**
     * Set after the first permission request and never cleared, so each instance asks at most
     * once; later calls without permission do nothing.
     */
    private boolean isCallPermisson = false;

    public interface OnLocationResultListener {
        void onLocationResult(LocationResult locationResult);
    }

    public JrhmLocationManager(Fragment fragment, OnLocationResultListener mListener) {
        this.fragment = fragment;
        // The context is read once here, so the manager should be built while the fragment is
        // attached.
        context = fragment.getContext();
        this.mListener = mListener;
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context);
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        super.onLocationResult(locationResult);
        mListener.onLocationResult(locationResult);
    }

    public void startLocationUpdates() {
        // Updates start when either fine or coarse permission is granted; fine permission is
        // requested only when both are missing.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
            && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Location系権限の確認
            // 未許可の場合、ダイアログ表示
            if (ActivityCompat.shouldShowRequestPermissionRationale(fragment.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                if (!isCallPermisson) {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_REQUEST_CODE);
                    isCallPermisson = true;
                }

            } else {
                if (!isCallPermisson) {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_REQUEST_CODE);
                    isCallPermisson = true;
                }
            }
        } else {

            // Only the GPS provider is checked, so with GPS off no request is made, even though
            // balanced power accuracy does not itself need GPS.
            if (!isGPSEnabled()) {
                return;
            }

            LocationRequest locationRequest = new LocationRequest();
            // アップデートの間隔
            locationRequest.setInterval(10000);
            // 取得精度
            locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            // 位置情報をリクエスト
            fusedLocationProviderClient.requestLocationUpdates(locationRequest, this, null);
        }
    }

    public void stopLocationUpdates() {
        // Removal matches by callback, and this instance is the one registered in
        // startLocationUpdates.
        fusedLocationProviderClient.removeLocationUpdates(this);
    }

    private Boolean isGPSEnabled() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean isActive;
        isActive = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        return isActive;
    }
}
