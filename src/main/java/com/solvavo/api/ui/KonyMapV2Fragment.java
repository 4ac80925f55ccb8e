package com.solvavo.api.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;

/**
 * The fragment KonyMapV2 adds under its own id: it holds the MapView (mMapView, read by
 * KonyMapV2 to wait for layout) and hands the map to the widget through setGoogleMap once ready.
 */
public class KonyMapV2Fragment extends Fragment implements OnMapReadyCallback {
	public MapView mMapView;
	private KonyMapV2 konyMap;

	public void setKonyMap(KonyMapV2 map) {
		konyMap = map;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mMapView = new MapView(inflater.getContext());
		mMapView.onCreate(savedInstanceState);
		mMapView.getMapAsync(this);
		return mMapView;
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		if (konyMap != null) {
			konyMap.setGoogleMap(googleMap);
		}
	}

	// MapView needs its host's lifecycle calls forwarded.
	@Override
	public void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	public void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		mMapView.onDestroy();
		super.onDestroyView();
	}
}
