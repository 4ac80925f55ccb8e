/*
 * Shows a GoogleMap inside a map widget and keeps it in step with the pins and shapes the widget
 * holds. getViewObject adds a map fragment, and the GoogleMap later arrives through setGoogleMap,
 * whose initGoogleMap wires listeners and replays every stored location, polyline and circle pin
 * as a Marker tagged with its Pin. Circles, polylines and polygons drawn from script tables are
 * kept in per-id tables, so drawing an id again replaces the old overlay. Each camera change runs
 * storeMapBounds, which fills mapBounds and, when mapState exists, the saved entry that
 * setRestoredBoundsToMap later turns back into a camera position. Marker, map and info-window taps
 * go to the listeners held by the parent widget, and in multiple-callout mode a pin's callout is
 * rendered into its marker icon instead of an info window.
 */
package com.solvavo.api.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.flex.KonyFlexLayout;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

import app.bridge.AutomationHelper;
import app.bridge.BridgeResult;
import app.bridge.BundleManager;
import app.bridge.ColorParser;
import app.bridge.DensityResourceResolver;
import app.bridge.ExifBitmapFixer;
import com.google.maps.android.SphericalUtil;
import app.bridge.TypedWidget;
import app.bridge.MapWidget2;
import app.bridge.PermissionManager;
import app.bridge.Skin;
import app.bridge.Base64Codec;

public class KonyMapV2 extends KonyMap implements GoogleMap.OnCameraChangeListener,
		GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener,
		TypedWidget {

	/**
	 * Static so getLogTag can hand it to the anonymous runnables and listeners, which log under
	 * the same tag as the widget.
	 */
	private static String logTag = "KonyMapV2";
	/**
	 * Null until setGoogleMap runs and set back to null by cleanup; most methods check it and
	 * either do nothing or record the request (pendingPin, pin lists, flags) for initGoogleMap to
	 * apply later.
	 */
	public GoogleMap googleMap = null;
	/**
	 * Assigned by getViewObject; zoomToBounds and setBounds cast it to KonyMapV2Fragment to reach
	 * mMapView, so they need getViewObject to have run first.
	 */
	public Fragment mapFragment ; 
	/**
	 * Used by initGoogleMap's first zoomTo and by animateToPin; setZoomLevel stores it even with
	 * no map, and getZoomLevel overwrites it from the live camera.
	 */
	public float zoomLevel = 1.0f;
	public boolean pinSelectable = false;
	/**
	 * Built lazily by PinInfoWindowAdapter the first time a callout has no custom view, then
	 * reused; clear dismisses it if it is showing.
	 */
	private PinDialog pinDialog = null;
	/**
	 * Remembered so that initGoogleMap can apply a request made before the map existed.
	 */
	private boolean myLocationEnabled = false;
	/**
	 * When true, pins with a name get their callout drawn into the marker bitmap, and the info
	 * window adapter and dismiss logic skip them; setEnableMultipleCallouts rebuilds every marker
	 * when this flips.
	 */
	private boolean multipleCallouts = false;
	/**
	 * When true, onMarkerClick returns false so the map handles the tap, and getInfoWindow
	 * recenters the camera on the pin; when false the info window is opened directly and the tap
	 * is consumed.
	 */
	private boolean autoCenterPin = true;
	/**
	 * Kept so initGoogleMap can push the setting to the map's UiSettings once the map exists.
	 */
	private boolean toolBarControls = true;
	/**
	 * Together with a non-nil "mapBounds" entry in mapState this makes checkIfMapIsToBeRestored
	 * true, which suppresses the first-pin and pendingPin animations in favour of the saved
	 * camera.
	 */
	public boolean retainMapPositionOnRestore = false;
	
	/**
	 * Set by the first map-loaded callback, and the zoomToBounds and setBounds callbacks check it
	 * so iMapLoadedListener hears only one load; cleanup clears it for the next map.
	 */
	public boolean mapIsLoaded = false;
	/**
	 * Appended once to mapWidgetId by getViewObject so later calls find the same fragment tag;
	 * cleanup nulls it, so the next getViewObject appends a fresh timestamp to the already
	 * extended id.
	 */
	public String widgetIdSuffix = null;
	/**
	 * Created on the first bundle-resource lookup in loadPinImage and reused afterwards.
	 */
	private DensityResourceResolver imageFileHelper = null;
	/**
	 * One object reused by storeMapBounds on every camera change and read by getMapBounds; null
	 * until the first camera change with a map.
	 */
	public MapBounds mapBounds = null;
	public LatLng centerLatLng = null;
	/**
	 * Live Polyline overlays keyed by shape id; drawPolyLine adds the new one before removing the
	 * old one stored under the same id.
	 */
	public Hashtable<String, Polyline> polylines2 = new Hashtable<String, Polyline>();
	/**
	 * Live Polygon overlays keyed by shape id, replaced and removed the same way as polylines2.
	 */
	public Hashtable<String, Polygon> polygons = new Hashtable<String, Polygon>();
	/**
	 * Live Circle overlays keyed by shape id, replaced and removed the same way as polylines2.
	 */
	public Hashtable<String, Circle> circles = new Hashtable<String, Circle>();
	/**
	 * Pin of the last tapped marker or of the last animateMaptoLocation call with a callout; the
	 * dialog click handler and automation recording read it.
	 */
	private Pin selectedPin = null;
	/**
	 * Set by animateToPin while googleMap is null and cleared when an animation actually runs;
	 * initGoogleMap animates to it unless a saved position is being restored.
	 */
	private Pin pendingPin = null;
	// Saved map state (bounds, zoom) kept for restoring the position; null when nothing is kept.
	public LuaTable mapState = null;

	// Constructor for KonyMapV2.
	public KonyMapV2(Context context) {

		super(context);
		KonyApplication.getKonyLoggerInstance().log(0,
				logTag, "creating KonyMapV2");
		// set the descendant focusability
		this.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
	}

	/**
	 * Moves or animates the camera so that bounds fit with 50 pixels of padding; synchronized on
	 * the widget like getMapBounds and storeMapBounds. If the view is shown but its view tree
	 * observer is no longer alive, nothing is scheduled and the camera stays where it is.
	 */
	private synchronized void zoomToBounds(final LatLngBounds bounds,
			final boolean animate) {
    // Apply the bounds once the map is loaded, or after the next layout if the map view is already shown.
		final View mapView = ((KonyMapV2Fragment) mapFragment).mMapView;
    // newLatLngBounds with a padding needs the map view to have a size, or the map throws. A
    // hidden view therefore waits for the map's load callback, and a shown one waits for its next
    // layout pass. GoogleMap keeps a single load callback, so registering here replaces any
    // earlier one, and this one therefore also sets mapIsLoaded as the one from initGoogleMap does.
    if(!mapView.isShown()) {
      googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback()
      {
        @Override
        public void onMapLoaded() {
          if(!mapIsLoaded) {
            if(iMapLoadedListener != null)
              iMapLoadedListener.onMapLoaded();
            mapIsLoaded = true;
          }
          // cleanup may have nulled googleMap between registering this callback and its run, hence
          // the check.
          if(googleMap != null) {
            if(animate)
              googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
            else
              googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
          }
        }
      });
    } else if(mapView.getViewTreeObserver().isAlive()){
      mapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
          // Removing the listener first makes the move one-shot; left registered, every later
          // layout pass would snap the camera back to these bounds.
          mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
          if(googleMap != null) {
            if(animate)
              googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
            else
              googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
          }
        }
      });
    }
  }

	/**
	 * Stacks the callout view above the pin image in a vertical LinearLayout, lays it out at its
	 * natural size and snapshots it into the bitmap used as the marker icon. The callout view must
	 * already be measured, and the pin must already own a Marker (from createUpdateMarker),
	 * because the icon and anchor are set on that marker.
	 */
	private void addCalloutMarker(Pin pin, View calloutView) {

		LinearLayout ll = new LinearLayout(KonyMain.getActContext());
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// The callout's measured size becomes its fixed layout size here; a view that was never
		// measured reports 0 and yields an empty callout area.
		int w = calloutView.getMeasuredWidth();
		int h = calloutView.getMeasuredHeight();

		ViewGroup.LayoutParams vglp = null;
		// Flex layouts need their own LayoutParams with flexWidth and flexHeight set from the same
		// pixel sizes, and these are also pushed to the view through setFlexLayoutParams.
		if (calloutView instanceof KonyFlexLayout) {
			KonyFlexLayout.LayoutParams lp = new KonyFlexLayout.LayoutParams(
					w, h);
			lp.flexWidth = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.Ѽ047CѼѼ047C047C047CѼ(
					new Integer(w), 805306368L);
			lp.flexHeight = (KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.Ѽ047CѼѼ047C047C047CѼ(
					new Integer(h), 805306368L));
			((KonyFlexLayout) calloutView).setFlexLayoutParams(lp);
			vglp = lp;
		} else {
			vglp = new LinearLayout.LayoutParams(w, h);
		}

		ll.addView(calloutView, vglp);

		ImageView imageView = new ImageView(KonyMain.getActContext());

		// Uses the pin's callout image when one is set (see getPinIconForPin); false asks
		// loadPinImage for a Drawable rather than a BitmapDescriptor.
		imageView.setBackground((BitmapDrawable) getPinIconForPin(pin, false));

		LinearLayout.LayoutParams iglp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		iglp.gravity = Gravity.CENTER_HORIZONTAL;
		ll.addView(imageView, iglp);

		// UNSPECIFIED specs let the container take its wrap-content size, and the explicit layout
		// gives it that size so the drawing cache has something to render.
		ll.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		ll.layout(0, 0, ll.getMeasuredWidth(), ll.getMeasuredHeight());
		ll.setDrawingCacheEnabled(true);

		Bitmap b = ll.getDrawingCache(true);

		// getDrawingCache returns null when the view cannot be cached, for example when it has
		// zero size.
		if (b != null) {
			pin.setCalloutView(calloutView);
			pin.setPinView(imageView);

			final BitmapDescriptor descriptor = BitmapDescriptorFactory
					.fromBitmap(b);
			ll.destroyDrawingCache();
			final Marker marker = (Marker) pin.getMarker();

			// Anchor fractions are worked out from the combined callout and pin sizes so that the
			// pin image, not the callout, sits on the coordinate.
			final float[] anchor = getPinAnchorOffsets(calloutView, imageView,
					pin);
			// Marker changes are handed to the main thread because this method is also reached
			// from the runnable that createUpdateMarker posts on the script handler.
			KonyMain.runOnMainThread(new Runnable() {
				public void run() {
					marker.setIcon(descriptor);

					if (anchor != null) {
						marker.setAnchor(anchor[0], anchor[1]);
					}
				}
			});
		} else {
			// With no bitmap the pin is marked as having no callout, so updateCallout will try to
			// build one again the next time it is shown.
			pin.setCalloutView(null);
			pin.setCalloutShowing(false);
			ll.destroyDrawingCache();
		}
	}

	/**
	 * Renders only the pin image into a bitmap for the marker icon, anchored by
	 * getPinAnchorFraction because the bitmap is just the image. When no bitmap can be made it
	 * falls back to the BitmapDescriptor form of the same pin image. The pin must already own a
	 * Marker.
	 */
	private void addDefaultMarker(Pin pin) {

		ImageView imageView = new ImageView(KonyMain.getActContext());

		// With false, getPinIcon goes through loadPinImage's Drawable branch, which yields a
		// BitmapDrawable or null.
		imageView.setBackground((BitmapDrawable) getPinIcon(pin, false));

		pin.setPinView(imageView);

		imageView.measure(
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		imageView.layout(0, 0, imageView.getMeasuredWidth(),
				imageView.getMeasuredHeight());
		imageView.setDrawingCacheEnabled(true);

		Bitmap b = imageView.getDrawingCache(true);
		final Marker marker = (Marker) pin.getMarker();

		if (b != null) {
			final BitmapDescriptor descriptor = BitmapDescriptorFactory
					.fromBitmap(b);
			imageView.destroyDrawingCache();
			final float[] anchor = getPinAnchorFraction(pin);
			KonyMain.runOnMainThread(new Runnable() {
				public void run() {
					marker.setIcon(descriptor);
					if (anchor != null) {
						marker.setAnchor(anchor[0], anchor[1]);
					}
				}
			});

		} else {
			imageView.destroyDrawingCache();
			pin.setPinView(null);
			// With true, loadPinImage ends in BitmapDescriptorFactory.defaultMarker(210.0f) when
			// nothing else resolves, so a descriptor is still set; setIcon failures are only
			// logged.
			final BitmapDescriptor defaultIcon = (BitmapDescriptor) getPinIcon(
					pin, true);
			final float[] anchor = getPinAnchorFraction(pin);
			KonyMain.runOnMainThread(new Runnable() {
				public void run() {
					if (defaultIcon != null) {
						try {
							marker.setIcon(defaultIcon);
						} catch (Exception e) {
							KonyApplication
									.getKonyLoggerInstance()
									.log(0,
											KonyMapV2.getLogTag(),
											"Exception in marker.setIcon. Setting default marker");
						}
					}
					if (anchor != null) {
						marker.setAnchor(anchor[0], anchor[1]);
					}
				}
			});
		}
	}


	/**
	 * Returns a screen point built from the marker point and the two views' measured sizes;
	 * getPoint picks one of three x values and one of three y values by anchor code. Example with
	 * marker (100,200), callout 80x60 and pin 20x30: the y candidates are 200, 170 and 140, and
	 * the x candidates are 130, 90 and 50.
	 */
	private Point getCalloutPointAbove(Point markerPoint, View calloutView,
			View pinView, int anchor) {

		int top = markerPoint.y;
		int bottom = markerPoint.y - calloutView.getMeasuredHeight() / 2;
		int center = markerPoint.y - calloutView.getMeasuredHeight();

		Point p = getPoint(anchor, markerPoint.x
				- (pinView.getMeasuredWidth() - calloutView.getMeasuredWidth())
				/ 2, markerPoint.x - pinView.getMeasuredWidth() / 2,
				markerPoint.x
						- (pinView.getMeasuredWidth() - calloutView
								.getMeasuredWidth()) / 2
						- calloutView.getMeasuredWidth(), top, bottom, center);
		return p;
	}

	/**
	 * Anchor code comes from the pin's image table, or from defaultPinImageConfig only when the
	 * pin has neither an image table nor an image source. An absent, nil or non-convertible value
	 * leaves PIN_IMG_ANCHOR_BOTTOM_CENTER, unlike getPinAnchorFraction, which then returns null.
	 */
	private int getPinAnchorType(Pin pin) {
		int anchorType = PIN_IMG_ANCHOR_BOTTOM_CENTER;
		if (pin == null) {
			return anchorType;
		}

		Object value = null;
		if (pin.imageTable != null) {
			value = pin.imageTable.getTable(PROP_PIN_ANCHOR);
		} else if (pin.imageSource == null && defaultPinImageConfig != null) {
			value = defaultPinImageConfig.getTable(PROP_PIN_ANCHOR);
		}

		if (value != null && value != LuaNil.nil) {
			Object coercedValue = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 1);
			if (coercedValue != null)
				anchorType = ((Double) coercedValue).intValue();
		}
		return anchorType;
	}

	/**
	 * Posts the result of an async call to the script handler as message what=1 with the function
	 * in obj; a null function sends nothing. key0 carries the success flag, key1 carries the
	 * argument when it is a String and LuaNil.nil otherwise, and hideProgress and keepVKBOpen are
	 * both set to true.
	 */
	private void sendLuaCallback(Object luaFunc, Object arg1, boolean arg2) {
				
		if (luaFunc != null) {
          Message msg = Message.obtain();
          msg.what=1;
          msg.obj=luaFunc;
          
              Bundle bd = new Bundle(3);
              bd.putSerializable("key0",new Boolean(arg2));
              bd.putSerializable("key1",arg1 instanceof String?(String)arg1:LuaNil.nil);
              bd.putSerializable("hideProgress", true);
              bd.putSerializable("keepVKBOpen", true);
              
              msg.setData(bd);
          KonyMain.getActContext();
          KonyMain.getLuaHandler().sendMessage(msg);
		}
	}

	/**
	 * Anchor fractions inside the combined callout-plus-pin bitmap built by addCalloutMarker;
	 * returns null when no anchor value exists or the code matches no case, including nil, which
	 * leaves -1. Example: callout 100x60 and pin 20x40 give totalHeight 100 and totalWidth 100, so
	 * top=0.6, center=0.8, left=0.4, right=0.6 and middle=0.5, and BOTTOM_CENTER yields (0.5,
	 * 1.0). The width subtraction and halving are integer arithmetic, so odd differences round
	 * down before dividing.
	 */
	private float[] getPinAnchorOffsets(View calloutView, ImageView imageView,
			Pin pin) {

		if (pin == null) {
			return null;
		}

		Object value = null;
		if (pin.imageTable != null) {
			value = pin.imageTable.getTable(PROP_PIN_ANCHOR);
		} else if (pin.imageSource == null && defaultPinImageConfig != null) {
			value = defaultPinImageConfig.getTable(PROP_PIN_ANCHOR);
		}

		float[] anchor = null;
		if (value != null) {
			int anchorType = -1;
			if (value != LuaNil.nil && value != null) {
				Object coercedValue = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 1);
				if (coercedValue != null)
					anchorType = (int) ((Double) coercedValue).doubleValue();
			}

			float totalHeight = (float) (calloutView.getMeasuredHeight() + imageView
					.getMeasuredHeight());
			// The width is the callout's alone, since the pin image is centered underneath it.
			float totalWidth = (float) (calloutView.getMeasuredWidth());

			float top = (float) (calloutView.getMeasuredHeight())
					/ totalHeight;
			float center = (float) (calloutView.getMeasuredHeight() + (imageView
					.getMeasuredHeight() / 2)) / totalHeight;
			float bottom = 1.0f;

			float left = (float) ((calloutView.getMeasuredWidth() - imageView
					.getMeasuredWidth()) / 2) / totalWidth;
			float right = (float) ((calloutView.getMeasuredWidth() - imageView
					.getMeasuredWidth()) / 2
					+ imageView.getMeasuredWidth());
			right = right / totalWidth;
			float middle = (float) ((calloutView.getMeasuredWidth() - imageView
					.getMeasuredWidth()) / 2 + imageView.getMeasuredWidth() / 2);
			middle = middle / totalWidth;

			if (anchorType == PIN_IMG_ANCHOR_TOP_LEFT) {
				anchor = new float[] { left, top };
			} else if (anchorType == PIN_IMG_ANCHOR_TOP_RIGHT) {
				anchor = new float[] { right, top };
			} else if (anchorType == PIN_IMG_ANCHOR_TOP_CENTER) {
				anchor = new float[] { middle, top };
			} else if (anchorType == PIN_IMG_ANCHOR_CENTER) {
				anchor = new float[] { middle, center };
			} else if (anchorType == PIN_IMG_ANCHOR_BOTTOM_LEFT) {
				anchor = new float[] { left, bottom };
			} else if (anchorType == PIN_IMG_ANCHOR_BOTTOM_RIGHT) {
				anchor = new float[] { right, bottom };
			} else if (anchorType == PIN_IMG_ANCHOR_BOTTOM_CENTER) {
				anchor = new float[] { middle, bottom };
			} else if (anchorType == PIN_IMG_ANCHOR_MIDDLE_LEFT) {
				anchor = new float[] { left, center };
			} else if (anchorType == PIN_IMG_ANCHOR_MIDDLE_RIGHT) {
				anchor = new float[] { right, center };
			}
		}
		return anchor;
	}

	/**
	 * Same selection as getCalloutPointAbove using only the size of the view passed as pinView.
	 * Example with marker (100,200) and a 20x30 view: the y candidates are 200, 185 and 170, and
	 * the x candidates are 120, 110 and 100.
	 */
	private Point getCalloutPointBelow(Point markerPoint, View pinView,
			int anchor) {

		int top = markerPoint.y;
		int bottom = markerPoint.y - pinView.getMeasuredHeight() / 2;
		int center = markerPoint.y - pinView.getMeasuredHeight();

		Point p = getPoint(anchor, markerPoint.x + pinView.getMeasuredWidth(),
				markerPoint.x + pinView.getMeasuredWidth() / 2, markerPoint.x,
				top, bottom, center);
		return p;
	}

	public static String getLogTag() {
		return logTag;
	}

	/**
	 * Switches one pin between callout icon and plain icon. When showing, it returns early if
	 * already shown, asks the callback for a view, and renders it if present; otherwise it records
	 * KEY_SHOW_CALLOUT false in the callout state and falls through to the plain icon. When
	 * hiding, a pin that is not showing is left alone. The pin must already have a marker, which
	 * setCalloutVisibility checks.
	 */
	private void updateCallout(boolean showCallout, Pin pin) {

		if (showCallout && pin.showCallout) {
			if (pin.isCalloutShowing())
				return;
			View calloutView = igetCalloutViewCallBack
					.createCalloutView(pin.properties);
			if (calloutView != null) {
				pin.setCalloutShowing(true);
				addCalloutMarker(pin, calloutView);
				return;
			} else {
				// cache the callout state to be used when container is
				// recreated.
				pin.getCalloutState().setTable(MapWidget2.KEY_SHOW_CALLOUT,
						false);
			}
		} else {
			if (!pin.isCalloutShowing()) {
				return;
			} else {
				pin.setCalloutShowing(false);
			}
		}
		addDefaultMarker(pin);
	}

	/**
	 * Runs once the GoogleMap is handed in: wires listeners, applies the stored zoom, display mode
	 * and controls, replays pins and polylines, notifies mapReadyListener, then handles the load
	 * callback, location layer, pending pin and saved bounds. Pins are replayed before onMapReady
	 * so the listener sees them on the map. If setRestoredBoundsToMap defers through a load
	 * callback, that one replaces the one registered here, and it also sets mapIsLoaded.
	 */
	private void initGoogleMap() {
		if (googleMap != null) {
			KonyApplication.getKonyLoggerInstance().log(0,
					logTag, "GoogleMap Initialized");
			googleMap.setOnMapClickListener(this);
			googleMap.setOnMarkerClickListener(this);
			googleMap.animateCamera(CameraUpdateFactory.zoomTo(zoomLevel));
			setDisplayMode(displayMode);
			setZoomControls(bZoomControl);
			setToolBarControls(toolBarControls);
			googleMap.setInfoWindowAdapter(new PinInfoWindowAdapter());
			googleMap.setOnInfoWindowClickListener(this);
			googleMap.setOnCameraChangeListener(this);

			// When a saved position is going to be restored, the first-pin animation is skipped so
			// it does not fight the restore.
			addLocationDataPinsToMap(!checkIfMapIsToBeRestored());
			addCirclePinsToMap();
			addPolylinePinsToMap();
			drawAllPolylines(!checkIfMapIsToBeRestored());

			if (null != mapReadyListener) {
				mapReadyListener.onMapReady();
			}

			googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
				@Override
				public void onMapLoaded() {
					if (iMapLoadedListener != null) {
						iMapLoadedListener.onMapLoaded();
					}
					mapIsLoaded = true;
				}
			});
			setMyLocationEnabled(myLocationEnabled);

			// pendingPin gives way to a saved position in the same way, and it stays set in that
			// case because only animateToPin clears it.
			if (pendingPin != null && !checkIfMapIsToBeRestored()) {
				this.animateToPin(pendingPin);
			}
			setRestoredBoundsToMap();
		}
	}

	/**
	 * Screen point from the marker point and the two views' sizes, chosen by getPoint. Example
	 * with marker (100,200), pinView 20x30 and calloutView 80x60: the y candidates are 140, 125
	 * and 110, and the x candidates are 150, 140 and 130.
	 */
	private Point getCalloutPointLeft(Point markerPoint, View pinView,
			View calloutView, int anchor) {

		int top = markerPoint.y - calloutView.getMeasuredHeight();
		int bottom = markerPoint.y - pinView.getMeasuredHeight() / 2
				- calloutView.getMeasuredHeight();
		int center = markerPoint.y - pinView.getMeasuredHeight()
				- calloutView.getMeasuredHeight();

		Point p = getPoint(
				anchor,
				markerPoint.x
						+ (pinView.getMeasuredWidth() / 2 + calloutView
								.getMeasuredWidth() / 2),
				markerPoint.x + calloutView.getMeasuredWidth() / 2,
				markerPoint.x
						+ (calloutView.getMeasuredWidth() - pinView
								.getMeasuredWidth()) / 2, top, bottom, center);
		return p;
	}

	/**
	 * Example with marker (100,200) and a 20x30 view: the y candidates are 230, 215 and 200, and
	 * the x candidates are 100, 90 and 80.
	 */
	private Point getCalloutPointRight(Point markerPoint, View pinView,
			int anchor) {

		int top = markerPoint.y + pinView.getMeasuredHeight();
		int bottom = markerPoint.y + pinView.getMeasuredHeight() / 2;
		int center = markerPoint.y;

		Point p = getPoint(anchor, markerPoint.x, markerPoint.x
				- pinView.getMeasuredWidth() / 2, markerPoint.x
				- pinView.getMeasuredWidth(), top, bottom, center);
		return p;
	}

	/**
	 * Resolves a pin image by source type, returning a BitmapDrawable when iosMarker is false and
	 * a BitmapDescriptor when true; a null or nil source returns null at once. For file, base64,
	 * image and unknown types, fromList=true falls back to getDefaultPinIcon, which calls back in
	 * with fromList=false, so that fallback can recurse only once. The resource type skips that
	 * step and goes straight to the final default. The final default is a hue-210 default marker
	 * for descriptors, or the drawable named custom_map_marker_icon for drawables, with null if
	 * that resource does not exist.
	 */
	private Object loadPinImage(Object imgSource, int imgSrcType,
			boolean fromList, boolean iosMarker) {

		Object icon = null;
		if (imgSource == null || imgSource == LuaNil.nil) {
			return icon;
		}

		if (imgSrcType == PIN_IMG_SRC_TYPE_RESOURCES) {

			// get the pin regular Bundle image path
			if (KonyMain.getAppType() == 3) {
				String bundlePath = BundleManager.getBundleConfig().getBundleDir();
				// Create a instance of DensityResourceResolver and cache it so
				// that it is not created again and again
				if (imageFileHelper == null) {
					imageFileHelper = new DensityResourceResolver();
				}
				// returns resolved file instance
				File resolvedFile = imageFileHelper.resolveFile(bundlePath,
						imgSource.toString());
				// resolveFile is expected to return a File; when it does not exist, the APK lookup
				// below is tried.
				if(resolvedFile.exists()) {
					if(!iosMarker) {
						Bitmap icon1 = BitmapFactory.decodeFile(resolvedFile.getAbsolutePath());
						 return new BitmapDrawable(this.getResources(), icon1);
					} else {
						icon = BitmapDescriptorFactory.fromPath(resolvedFile.getAbsolutePath());
					}
				}
			}

			// get pin regular image from APK if cant find any above.
			if (icon == null) {
				// Reached when the bundle lookup is skipped or produced nothing; a resource id of
				// 0 means no resource with that name exists.
				int resId = KonyMain.getActContext().getResourceID(
						imgSource.toString());
				if (resId != 0) {
					if(!iosMarker) {
						Bitmap icon1 = BitmapFactory.decodeResource(this.getResources(), resId);
                        return new BitmapDrawable(this.getResources(), icon1);
					}else {
						icon = BitmapDescriptorFactory.fromResource(resId);
					}
				}
			}

		} else if (imgSrcType == PIN_IMG_SRC_TYPE_FILE_PATH) {
			File f = new File(imgSource.toString());
			if (f.exists()) {
				String path = imgSource.toString();
				if(!iosMarker) {
					Bitmap pinBitmap = BitmapFactory.decodeFile(path);
					return new BitmapDrawable(this.getResources(), pinBitmap);
				}else {
	              icon = BitmapDescriptorFactory.fromPath(path);
				}
			} else {
				KonyApplication
						.getKonyLoggerInstance()
						.log(0, logTag,
								"Pin image not found for given file path");
			}

			if (icon == null && fromList) {
				icon = getDefaultPinIcon(iosMarker);
			}
		} else if (imgSrcType == PIN_IMG_SRC_TYPE_BASE64) {
			// convert string to pin markable image
			try {
				// A malformed string or an undecodable image throws or yields null, which is
				// logged, and the code then falls through to the defaults below.
				byte[] decodedString = Base64Codec
						.decode((String) imgSource);
				ByteArrayInputStream bais = new ByteArrayInputStream(
						decodedString);
				Bitmap bm = BitmapFactory.decodeStream(bais);

				// Fix the orientation on API levels >= 11.
				if (KonyMain.mSDKVersion >= 11 && bm != null) {
					bm = ExifBitmapFixer.correctOrientation(decodedString, bm);
				}
				bais.close();

				if (bm != null) {
					if(!iosMarker) {
						return new BitmapDrawable(this.getResources(), bm);
					} else {
				      icon = BitmapDescriptorFactory.fromBitmap(bm);
					}
				}
			} catch (Exception e) {
				KonyApplication.getKonyLoggerInstance().log(
						0, logTag, "" + e.getMessage());
			}
			if (icon == null && fromList) {
				icon = getDefaultPinIcon(iosMarker);
			}
		} else if (imgSrcType == PIN_IMG_SRC_TYPE_IMAGE) {
			try {
				// Only BridgeResult sources carry a bitmap; any other object falls through to the
				// defaults.
				if(imgSource instanceof BridgeResult) {
				   Bitmap bm = ((BridgeResult)imgSource).getBitmap();			
				   if(bm != null){
					if(!iosMarker) {
						return new BitmapDrawable(this.getResources(), bm);
					}else {
					   icon = BitmapDescriptorFactory.fromBitmap(bm);
					}
				   }
				}
			} catch (Exception e) {
				KonyApplication.getKonyLoggerInstance().log(2, logTag,
						Log.getStackTraceString(e));
			}

			if (icon == null && fromList) {
				icon = getDefaultPinIcon(iosMarker);
			}
		} else {
			if (fromList) {
				icon = getDefaultPinIcon(iosMarker);
			}
		}

		// Last fallback, shared by every source type, when nothing above produced an icon.
		if (icon == null) {
		  if(iosMarker) {
			icon = BitmapDescriptorFactory.defaultMarker(210.0f);
		  } else {
	         // Default pin image.
             int resId = KonyMain.getAppContext().getResources().getIdentifier("custom_map_marker_icon", "drawable", KonyMain.getAppContext().getPackageName());
                if (resId != 0) {
                  Bitmap pinBitmap = BitmapFactory.decodeResource(this.getResources(), resId);
                  return new BitmapDrawable(this.getResources(), pinBitmap);
                }
          }
    }
    return icon;
  }
	/**
	 * Image for the pin drawn under a callout: calloutImageSource (taken as a resource) wins, then
	 * calloutImageTable's source and type, then the pin's normal image via getPinIcon. The table's
	 * source type must be a Double, or the cast throws.
	 */
	private Object getPinIconForPin(Pin pin, boolean iosMarker) {		
        
		if(pin == null) return null;
			
        Object pinImgSrc = null;
        int pinImgSourceType = PIN_IMG_SRC_TYPE_RESOURCES;
        if(pin.calloutImageSource != null) {
          pinImgSrc = pin.calloutImageSource;
        } else if(pin.calloutImageTable != null) {
          pinImgSrc = pin.calloutImageTable.getTable(PROP_PIN_SOURCE);
          pinImgSourceType = ((Double)pin.calloutImageTable.getTable(PROP_PIN_SOURCE_TYPE)).intValue();
        } else {
          return getPinIcon(pin, iosMarker);
        }
        if (pinImgSrc == null) {
          return getPinIcon(pin, iosMarker);
        }
        return loadPinImage(pinImgSrc, pinImgSourceType, true, iosMarker);
  }

  /**
   * Static helper that sets the dialog on a given instance and returns it, used by the inner
   * adapter.
   */
  public static PinDialog setPinDialog(KonyMapV2 kmv, PinDialog pd) {
    kmv.pinDialog = pd;
	return pd;
  }
  
  /**
   * Picks the pin image in priority order: pin.imageSource as a resource, pin.imageTable with its
   * own type, defaultPinImage, defaultPinImageConfig's "source" with its type, and finally the
   * resource name ic_map_marker_icon.png. fromList=true lets a failed file, base64 or image source
   * fall back to the default pin icon.
   */
  private Object getPinIcon(Pin pin, boolean iosMarker) {
		if(pin == null) return null;
		Object pinImgSrc = null;
        int pinImgSourceType = PIN_IMG_SRC_TYPE_RESOURCES;	
		if (pin.imageSource != null) {
			pinImgSrc = (Object) pin.imageSource;
		} else if (pin.imageTable != null) {
			pinImgSrc = pin.imageTable
					.getTable(PROP_PIN_SOURCE);
			pinImgSourceType = ((Double) pin.imageTable
					.getTable(PROP_PIN_SOURCE_TYPE)).intValue();
		} else if (defaultPinImage != null) {
			pinImgSrc = (Object) defaultPinImage;
		} else if (defaultPinImageConfig != null) {                     
			pinImgSrc = defaultPinImageConfig
					.getTable("source");
			pinImgSourceType = ((Double) defaultPinImageConfig
					.getTable(PROP_PIN_SOURCE_TYPE)).intValue();
		}

		return loadPinImage(pinImgSrc == null ? "ic_map_marker_icon.png" : pinImgSrc, pinImgSourceType, true,
				iosMarker);		
		
	}  
  
	/**
	 * Maps the anchor code to fractions of the icon itself, such as BOTTOM_CENTER to (0.5, 1.0),
	 * which puts the image's bottom middle on the coordinate. It returns null when no value
	 * exists, the value is nil or the code is unknown, and callers then leave the marker's anchor
	 * as it is.
	 */
	private float[] getPinAnchorFraction(Pin pin) {

		if (pin == null) {
			return null;
		}

		Object value = null;
		if (pin.imageTable != null) {
			value = pin.imageTable.getTable(PROP_PIN_ANCHOR);
		} else if (pin.imageSource == null && defaultPinImageConfig != null) {
			value = defaultPinImageConfig.getTable(PROP_PIN_ANCHOR);
		}

		float[] anchor = null;
		if (value != null) {
			int anchorType = -1;
			if (value != LuaNil.nil && value != null) {
				Object coercedValue = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 1);
				if (coercedValue != null)
					anchorType = (int) ((Double) coercedValue).doubleValue();
			}

			if (anchorType == PIN_IMG_ANCHOR_TOP_LEFT) {
				anchor = new float[] { 0.0f, 0.0f };
			} else if (anchorType == PIN_IMG_ANCHOR_TOP_RIGHT) {
				anchor = new float[] { 1.0f, 0.0f };
			} else if (anchorType == PIN_IMG_ANCHOR_TOP_CENTER) {
				anchor = new float[] { 0.5f, 0.0f };
			} else if (anchorType == PIN_IMG_ANCHOR_CENTER) {
				anchor = new float[] { 0.5f, 0.5f };
			} else if (anchorType == PIN_IMG_ANCHOR_BOTTOM_LEFT) {
				anchor = new float[] { 0.0f, 1.0f };
			} else if (anchorType == PIN_IMG_ANCHOR_BOTTOM_RIGHT) {
				anchor = new float[] { 1.0f, 1.0f };
			} else if (anchorType == PIN_IMG_ANCHOR_BOTTOM_CENTER) {
				anchor = new float[] { 0.5f, 1.0f };
			} else if (anchorType == PIN_IMG_ANCHOR_MIDDLE_LEFT) {
				anchor = new float[] { 0.0f, 0.5f };
			} else if (anchorType == PIN_IMG_ANCHOR_MIDDLE_RIGHT) {
				anchor = new float[] { 1.0f, 0.5f };
			}
		}
		return anchor;
	}

	/**
	 * Default icon source: defaultPinImage as a resource, else defaultPinImageConfig's source and
	 * type, else ic_map_marker_icon.png. fromList=false stops loadPinImage from calling back into
	 * this method.
	 */
	private Object getDefaultPinIcon(boolean iosMarker) {
		  Object imgRef;
          int pinImgSourceType = PIN_IMG_SRC_TYPE_RESOURCES;
          if(defaultPinImage != null) {
            imgRef = defaultPinImage;
          } else if(defaultPinImageConfig != null) {
            imgRef = defaultPinImageConfig.getTable(PROP_PIN_SOURCE);
            pinImgSourceType = ((Double)defaultPinImageConfig.getTable(PROP_PIN_SOURCE_TYPE)).intValue();
          } else {
            imgRef = "ic_map_marker_icon.png";
          }
          return loadPinImage(imgRef, pinImgSourceType, false, iosMarker);
  }

    /**
     * These static accessors read or forward private state of a given instance; the inner adapter,
     * the dialog and createUpdateMarker's runnable call them.
     */
    public static boolean isMyLocationEnabled(KonyMapV2 kmv) {
        return kmv.myLocationEnabled;
    }

	public static PinDialog getPinDialog(KonyMapV2 kmv) {
		return kmv.pinDialog;
	}

	public static void showDefaultMarker(KonyMapV2 kmv, Pin pin) {
		kmv.addDefaultMarker(pin);
	}

	public static void showCalloutMarker(KonyMapV2 kmv, Pin pin,
			View calloutView) {
		kmv.addCalloutMarker(pin, calloutView);
	}

	public static KonyMap.Pin getSelectedPin(KonyMapV2 kmv) {
		return kmv.selectedPin;
	}

	public static boolean isAutoCenterPin(KonyMapV2 kmv) {
		return kmv.autoCenterPin;
	}

	public static boolean isEnableMultipleCallouts(KonyMapV2 kmv) {
		return kmv.multipleCallouts;
	}

	/**
	 * The pin is always kept in pinLocations; its marker is made now only when a map exists, and
	 * otherwise initGoogleMap's replay creates it.
	 */
	@Override
	public void addLocationPin(Pin pin) {
		pinLocations.add(pin);
		if (googleMap != null) {
			createUpdateMarker(null, pin);
		}
	}
	
	@Override
	public void addPolylinePin(Pin pin) {
		// Kept in polylinePins, and drawn only when a map exists, in the same way as
		// addLocationPin.
		polylinePins.add(pin);
		if (googleMap != null) {
			createUpdateMarker(null, pin);
		}
	}

	/**
	 * Passes null to createUpdateMarker, so every call adds a new Marker per pin; existing markers
	 * are not removed here, so callers remove them first, as setEnableMultipleCallouts does.
	 */
	@Override
	public void addPolylinePinsToMap() {
		int length = polylinePins.size();
		if(googleMap != null && length > 0){
			for(int i=0; i < length; i++) {
				// get the pin object from the pin list.
				Pin pin = polylinePins.get(i);
				createUpdateMarker(null, pin);
			}
		}
	}

	@Override
	public void addCirclePin(Pin pin) {
		// Kept in circlePins, and drawn only when a map exists, in the same way as addLocationPin.
		circlePins.add(pin);
		if (googleMap != null) {
			createUpdateMarker(null, pin);
		}
	}

	/**
	 * Adds a new Marker for every circle pin, like addPolylinePinsToMap.
	 */
	@Override
	public void addCirclePinsToMap() {
		int length = circlePins.size();
		if(googleMap != null && length > 0){
			for(int i=0; i < length; i++) {
				// get the pin object from the pin list.
				Pin pin = circlePins.get(i);
				createUpdateMarker(null, pin);
			}
		}		
	}

	/**
	 * After adding all markers, the camera moves to the first pin only when asked to and when that
	 * pin's centered flag is set.
	 */
	@Override
	public void addLocationDataPinsToMap(Boolean animatetofirstpin) {
		int length = pinLocations.size();
		if(googleMap != null && length>0){
			for(int i=0; i < length; i++) {
				// get the pin object from the pin list.
				Pin pin = pinLocations.get(i);
				createUpdateMarker(null, pin);
			}
			if(animatetofirstpin && pinLocations.get(0).centered){
				this.animateToPin(pinLocations.get(0));
			}
		}
	}

	/**
	 * When a callout is wanted, the pin is marked calloutRequested and made the selected pin, and
	 * the marker is made visible around showInfoWindow with its former visibility restored
	 * afterwards. calloutRequested lets getInfoWindow build the callout even when pin.showCallout
	 * is false, and the camera then moves to the pin either way.
	 */
	@Override
	public void animateMaptoLocation(int index, boolean callout) {
		if(pinLocations == null) {
			return;
		}
		int count = pinLocations.size();
		if(googleMap != null && count >= 0 && index < count){
			Pin pin = pinLocations.get(index);
			Marker marker = (Marker)pin.getMarker();
            if(marker != null && callout) {
              pin.calloutRequested = callout;
              selectedPin = pin;
              boolean vis = marker.isVisible();
              marker.setVisible(true);
              marker.showInfoWindow();
              marker.setVisible(vis);
            }
			this.animateToPin(pin);
		}
	}

	/**
	 * With no map the pin is kept as pendingPin for initGoogleMap; otherwise the camera animates
	 * to the pin at zoomLevel.
	 */
	@Override
	public void animateToPin(Pin pin) {
		if (googleMap != null) {
			pendingPin = null;
			googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
					new LatLng(Double.valueOf(pin.lat), Double
							.valueOf(pin.lon)), zoomLevel));
		} else {
			pendingPin = pin;
		}
	}

	/**
	 * Builds a camera position from a script table: center.lat/lon sets the target, zoom,
	 * viewingAngle sets the tilt and orientation sets the bearing. Each key that is nil or does
	 * not convert to a Double is skipped, and center must be a table when present.
	 */
	public CameraPosition.Builder buildCameraBounds(LuaTable bounds) {
		CameraPosition.Builder builder = new CameraPosition.Builder();
		Object centerObj = bounds.getTable("center");
		if (centerObj != LuaNil.nil) {
			LuaTable center = (LuaTable) centerObj;
			Object latObj = center.getTable("lat");
			if (latObj != LuaNil.nil) {
				Object lonObj = center.getTable("lon");
				if (lonObj != LuaNil.nil) {
					Object latDObj = CommonUtil.ЊЊ040AЊЊ040A040A040A(latObj, 1);
					Object lonDObj = CommonUtil.ЊЊ040AЊЊ040A040A040A(lonObj, 1);
					if (latDObj != null && lonDObj != null) {
						double latD = ((Double) latDObj).doubleValue();
						double lonD = ((Double) lonDObj).doubleValue();
						builder.target(new LatLng(latD, lonD));
					}
				}
			}
		}
		Object zoomObj = bounds.getTable("zoom");
		if (zoomObj != LuaNil.nil) {
			Object zoomDObj = CommonUtil.ЊЊ040AЊЊ040A040A040A(zoomObj, 1);
			if (zoomDObj != null) {
				float zoomF = (float) ((Double) zoomDObj).doubleValue();
				builder.zoom(zoomF);
			}
		}
		Object tiltObj = bounds.getTable("viewingAngle");
		if (tiltObj != LuaNil.nil) {
			Object tiltDObj = CommonUtil.ЊЊ040AЊЊ040A040A040A(tiltObj, 1);
			if (tiltDObj != null) {
				float tiltF = (float) ((Double) tiltDObj).doubleValue();
				builder.tilt(tiltF);
			}
		}
		Object bearingObj = bounds.getTable("orientation");
		if (bearingObj != LuaNil.nil) {
			Object bearingDObj = CommonUtil.ЊЊ040AЊЊ040A040A040A(bearingObj, 1);
			if (bearingDObj != null) {
				float bearingF = (float) ((Double) bearingDObj).doubleValue();
				builder.bearing(bearingF);
			}
		}
		return builder;
	}

	/**
	 * True only when restore is enabled and mapState holds a non-nil mapBounds entry, which
	 * storeMapBounds writes on camera changes.
	 */
	@Override
	public boolean checkIfMapIsToBeRestored() {
		if (this.retainMapPositionOnRestore == true && mapState != null
				&& mapState.getTable("mapBounds") != LuaNil.nil) {
			return true;
		}
		return false;
	}

	/**
	 * Removes the map fragment found under the widget's tag synchronously, with state loss
	 * allowed, and drops googleMap. mapIsLoaded resets only when an activity context exists, while
	 * widgetIdSuffix is cleared in every case, so the next getViewObject builds a new tag.
	 */
	@Override
	public void cleanup() {
  	if (KonyMain.getActContext() != null) {
			FragmentManager fragmentManager = KonyMain.getActContext().getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			Fragment mapFragment = fragmentManager.findFragmentByTag(mapWidgetId);
			if (mapFragment != null) {
				FragmentTransaction fragmentRemTransaction =fragmentTransaction
						.remove(mapFragment);
				fragmentRemTransaction.commitNowAllowingStateLoss();

				googleMap = null;
			}
			mapIsLoaded = false;
		}
		widgetIdSuffix = null;
	}
	
	/**
	 * googleMap.clear removes every overlay from the map, but the per-id shape tables and the pin
	 * lists keep their entries and old references.
	 */
	@Override
	public void clear() {
		if(googleMap != null) {
			googleMap.clear();
		}
		if (null != pinDialog && pinDialog.isShowing()) {
			pinDialog.dismiss();
		}
	}

	/**
	 * Adds a marker at the pin's position when none is given, or moves the given one, then applies
	 * anchor, z-index from priority, visibility, the Pin as tag and the descriptor icon. The tag
	 * is how onMarkerClick, onInfoWindowClick and the info window adapter get the Pin back. A null
	 * marker needs googleMap to be non-null.
	 */
	public void createUpdateMarker(Marker marker, Pin pin) {
		if (marker == null) {
			MarkerOptions options = new MarkerOptions().position(new LatLng(
					pin.lat, pin.lon));
			marker = googleMap.addMarker(options);
		} else {
			marker.setPosition(new LatLng(pin.lat, pin.lon));
		}

		float[] fractionPos = getPinAnchorFraction(pin);
		if (fractionPos != null) {
			marker.setAnchor(fractionPos[0], fractionPos[1]);
		}
		if (pin.priority != null) {
			marker.setZIndex(pin.priority.floatValue());
		}
		marker.setVisible(pin.visible);
		marker.setTag(pin);

		pin.setMarker(marker);

		// true makes getPinIcon return a BitmapDescriptor, which setIcon needs; a failing setIcon
		// is only logged.
		Object imgRef = getPinIcon(pin, true);
		if (imgRef != null) {
			try {
				marker.setIcon((BitmapDescriptor) imgRef);
			} catch (Exception e) {
				KonyApplication.getKonyLoggerInstance().log(
						0, logTag,
						"Exception in marker.setIcon.");
			}
		}
		
		// For named pins in multiple-callout mode the runnable replaces the icon set above with a
		// callout or plain bitmap after this method returns.
		if (multipleCallouts && pin.name != null) {
			KonyMain.getLuaHandler().post(new Runnable() {
				public void run() {
					if (pin.hasCallout() && pin.showCallout) {
						View calloutView = igetCalloutViewCallBack
								.createCalloutView(pin.properties);
						if (calloutView != null) {
							pin.setCalloutShowing(true);
							showCalloutMarker(KonyMapV2.this, pin, calloutView);
							return;
						} else {
							// cache the callout state to be used when container is recreated.
							pin.getCalloutState().setTable(
									MapWidget2.KEY_SHOW_CALLOUT, false);
						}
					}
					showDefaultMarker(KonyMapV2.this, pin);
				}
			});
		}		
	}

	/**
	 * Hides the info window of every pin except named pins in multiple-callout mode, whose
	 * callouts are part of the marker icon; the event argument is unused and the result is always
	 * true.
	 */
	@Override
	public boolean dismissAllLocationCalloutViews(MotionEvent me) {
		ArrayList<Pin> allPins = new ArrayList<Pin>();
		allPins.addAll(pinLocations);
		allPins.addAll(polylinePins);
		allPins.addAll(circlePins);

		Iterator<Pin> itr = allPins.iterator();
		while (itr.hasNext()) {
			Pin pin = itr.next();
			// Dont hide info windows for pins for which we have created marker
			if (multipleCallouts && pin.name != null)
				continue;

			Marker marker = (Marker) pin.getMarker();
			if (marker != null) {
				marker.hideInfoWindow();
			}

		}
		return true;
	}

	/**
	 * Finds the marker by position rather than identity: the marker's coordinates are narrowed to
	 * float before the comparison with pin.lat and pin.lon. Only the first match in location,
	 * polyline and circle order is hidden.
	 */
	public void dismissCallout(Pin pin) {

		ArrayList<Pin> allPins = new ArrayList<Pin>();
		allPins.addAll(pinLocations);
		allPins.addAll(polylinePins);
		allPins.addAll(circlePins);

		Iterator<Pin> itr = allPins.iterator();
		while (itr.hasNext()) {
			Pin p = itr.next();
			Marker marker = (Marker) p.getMarker();
			if (marker == null) {
				continue;
			}
			LatLng latLng = marker.getPosition();
			if ((pin.lat == (float) latLng.latitude)
					&& pin.lon == (float) latLng.longitude) {
				marker.hideInfoWindow();
				break;
			}
		}
	}

	@Override
	public void dismissLocationCalloutView(Pin pin) {
		if (pin != null) {
			dismissCallout(pin);
		} else {
			dismissAllLocationCalloutViews(null);
		}
		
	}

	/**
	 * Draws or replaces the circle for a shape id. The id, a center table and a Double radius are
	 * required, and without them nothing changes. Missing color and width in the config are filled
	 * from lineColorString and lineWidthString and written back into the script table. The camera
	 * fits the circle only when navigateAndZoom (default true) and donotUpdateMap are both true.
	 */
	@Override
	public void drawCircle(LuaTable shapeObj, boolean donotUpdateMap) {
		if (googleMap == null) {
			return;
		}
		Object shapeIdObj = shapeObj.getTable(PROP_SHAPE_ID);
		String shapeId = (shapeIdObj != LuaNil.nil) ? shapeIdObj.toString()
				: null;
		Object centerObj = shapeObj.getTable(PROP_CIRCLE_CENTER_LOCATION);
		LuaTable center = (centerObj != LuaNil.nil && centerObj instanceof LuaTable) ? (LuaTable) centerObj
				: null;
		Object radObj = shapeObj.getTable(PROP_CIRCLE_RADIUS);
		Double radius = (radObj != LuaNil.nil && radObj instanceof Double) ? (Double) radObj
				: null;
		Object zoomObj = shapeObj.getTable(PROP_NAVIGATE_AND_ZOOM);
		// navigateAndZoom must be a Boolean when present, or the cast throws.
		boolean navi = (zoomObj != LuaNil.nil) ? ((Boolean) zoomObj)
				.booleanValue() : true;
		Object zIndexObj = shapeObj.getTable("zIndex");
		Object zObj = CommonUtil.ЊЊ040AЊЊ040A040A040A(zIndexObj, 1);
		Double zIndex = (Double) zObj;
		if (shapeId == null || center == null || radius == null) {
			return;
		}
		Object configObj = shapeObj.getTable(PROP_CIRCLE_CONFIG);
		LuaTable config = (configObj != LuaNil.nil) ? (LuaTable) configObj
				: null;
		if (config != null) {
			if (config.getTable(PROP_POLYINE_COLOR) == LuaNil.nil) {
				config.setTable(PROP_POLYINE_COLOR, lineColorString);
			}
			if (config.getTable(PROP_POLYINE_WIDTH) == LuaNil.nil) {
				config.setTable(PROP_POLYINE_WIDTH, lineWidthString);
			}
		} else {
			config = new LuaTable();
			config.setTable(PROP_POLYINE_COLOR, lineColorString);
			config.setTable(PROP_POLYINE_WIDTH, lineWidthString);
			shapeObj.setTable(PROP_CIRCLE_CONFIG, config);
		}

		// lat and lon go through toString and Double.valueOf, so both numbers and numeric strings
		// work; anything else throws NumberFormatException.
		double latitude = Double.valueOf(center.getTable("lat").toString());
		double longitude = Double.valueOf(center.getTable("lon").toString());
		LatLng latLng = new LatLng(latitude, longitude);

		// Set defaults
		int color = Color.RED;
		// Used when the config width does not convert to a number; the value is in skin units and
		// becomes pixels through Skin.toPixels.
		int lineWidth = 3;

		Integer intColor = ColorParser.parseColor(config
				.getTable(PROP_POLYINE_COLOR));
		if (intColor != null) {
			color = intColor.intValue();
		}
		Object width = CommonUtil.ЊЊ040AЊЊ040A040A040A(
				config.getTable(PROP_POLYINE_WIDTH), 1);
		if (width != null) {
			lineWidth = ((Double) width).intValue();
		}
		lineWidth = Skin.toPixels(lineWidth);

		CircleOptions co = new CircleOptions();
		co.center(latLng);
		co.radius(radius);
		co.strokeColor(color);
		co.strokeWidth(lineWidth);

		if (zIndex != null) {
			co.zIndex(zIndex.floatValue());
		}

		Integer fillColorInt = ColorParser.parseColor(config.getTable(PROP_FILL_COLOR));
		if(null != fillColorInt) {
			co.fillColor(fillColorInt);
		}
		
		// The new circle is added before the old one is removed, so the id always maps to a live
		// circle.
		Circle newCircle = googleMap.addCircle(co);

		Circle oldCircle = circles.put(shapeId, newCircle);
		if (oldCircle != null) {
			oldCircle.remove();
		}

		if (navi && donotUpdateMap) {
			// Bounds span the points one radius away at headings 0, 90, 180 and 270 degrees; a
			// radius of 1000 metres gives a box about 2 km tall and wide around the center.
			LatLngBounds bounds = new LatLngBounds.Builder()
					.include(SphericalUtil.computeOffset(latLng, radius, 0.0))
					.include(SphericalUtil.computeOffset(latLng, radius, 90.0))
					.include(SphericalUtil.computeOffset(latLng, radius, 180.0))
					.include(SphericalUtil.computeOffset(latLng, radius, 270.0))
					.build();
			zoomToBounds(bounds, false);
		}
	}

	/**
	 * Needs a shape id and a locations table. The definition is stored in polylines before the map
	 * check, so it is recorded even without a map, unlike drawCircle and drawPolygon, which return
	 * at once. Points missing lat or lon are skipped, and the overlay for the id is replaced the
	 * same way as circles.
	 */
	@Override
	public void drawPolyLine(LuaTable shapeObj, boolean donotUpdateMap) {
		Object shapeIdObj = shapeObj.getTable(PROP_SHAPE_ID);
		String shapeId = (shapeIdObj != LuaNil.nil) ? shapeIdObj.toString()
				: null;
		Object locsObj = shapeObj.getTable(PROP_POLYINE_LOCATIONS_LIST);
		LuaTable locs = (locsObj != LuaNil.nil) ? (LuaTable) locsObj : null;
		Object navi_zoom = shapeObj.getTable("navigateAndZoom");
		boolean navi = (navi_zoom != LuaNil.nil) ? ((Boolean) navi_zoom)
				.booleanValue() : true;
		Object zIndexObj = shapeObj.getTable("zIndex");
		Object zObj = CommonUtil.ЊЊ040AЊЊ040A040A040A(zIndexObj, 1);
		Double zIndex = (Double) zObj;
		if (shapeId == null || locs == null) {
			return;
		}
		polylines.put(shapeId, shapeObj);
		if (googleMap == null) {
			return;
		}
		Object configObj = shapeObj.getTable(PROP_POLYINE_CONFIG);
		LuaTable config = (configObj != LuaNil.nil) ? (LuaTable) configObj
				: null;
		if (config != null) {
			if (config.getTable(PROP_POLYINE_COLOR) == LuaNil.nil) {
				config.setTable(PROP_POLYINE_COLOR, lineColorString);
			}
			if (config.getTable(PROP_POLYINE_WIDTH) == LuaNil.nil) {
				config.setTable(PROP_POLYINE_WIDTH, lineWidthString);
			}
		} else {
			config = new LuaTable();
			config.setTable(PROP_POLYINE_COLOR, lineColorString);
			config.setTable(PROP_POLYINE_WIDTH, lineWidthString);
			shapeObj.setTable(PROP_POLYINE_CONFIG, config);
		}

		// An empty list returns here, after the default color and width were already written into
		// the config.
		if (locs == null || locs.size() == 0) {
			return;
		} 
		ArrayList<LatLng> pointsList = new ArrayList<LatLng>();
		Vector<Object> list = locs.list;
		int count = list.size();
		LatLngBounds.Builder bounds = new LatLngBounds.Builder();

		for (int i = 0; i < count; i++) {
			LuaTable point = (LuaTable) list.elementAt(i);
			if ((point.getTable("lat") == LuaNil.nil)
					|| (point.getTable("lon") == LuaNil.nil)) {
				continue;
			}
			double latitude = Double
					.valueOf(point.getTable("lat").toString());
			double longitude = Double
					.valueOf(point.getTable("lon").toString());

			LatLng latLng = new LatLng(latitude, longitude);
			pointsList.add(latLng);
			bounds.include(latLng);
		}

		// Set defaults
		int color = Color.RED;
		int lineWidth = 3;

		Integer intColor = ColorParser.parseColor(config
				.getTable(PROP_POLYINE_COLOR));
		if (intColor != null)
			color = intColor.intValue();
		Object width = CommonUtil.ЊЊ040AЊЊ040A040A040A(
				config.getTable(PROP_POLYINE_WIDTH), 1);
		if (width != null)
			lineWidth = ((Double) width).intValue();
		lineWidth = Skin.toPixels(lineWidth);

		PolylineOptions options = new PolylineOptions().addAll(pointsList)
				.width(lineWidth).color(color);
		Polyline newPolyline = googleMap.addPolyline(options);

		if (zIndex != null) {
			newPolyline.setZIndex(zIndex.floatValue());
		}
		
		Polyline oldPolyline = polylines2.put(shapeId, newPolyline);
		if (oldPolyline != null) {
			oldPolyline.remove();
		}

		// Requires at least one point because LatLngBounds.Builder.build throws when nothing was
		// included.
		if (navi && donotUpdateMap && pointsList.size() > 0) {
			zoomToBounds(bounds.build(), false);
		}

		return;
	}

	/**
	 * Draws or replaces the polygon for a shape id: the outer ring comes from the locations list
	 * and each table entry in the config's inner polygons list becomes a hole. Points missing lat
	 * or lon are skipped in both rings, and nil or non-table hole entries are ignored. Camera
	 * fitting follows the same navigateAndZoom and donotUpdateMap rule as the other shapes and
	 * uses only the outer ring.
	 */
	@Override
	public void drawPolygon(LuaTable shapeObj, boolean donotUpdateMap) {
		if (googleMap == null) {
			return;
		}
		Object shapeIdObj = shapeObj.getTable(PROP_SHAPE_ID);
		String shapeId = (shapeIdObj != LuaNil.nil) ? shapeIdObj.toString()
				: null;
		Object locsObj = shapeObj.getTable(PROP_POLYINE_LOCATIONS_LIST);
		LuaTable locs = (locsObj != LuaNil.nil) ? (LuaTable) locsObj : null;
		Object navi_zoom = shapeObj.getTable(PROP_NAVIGATE_AND_ZOOM);
		boolean navi = (navi_zoom != LuaNil.nil) ? ((Boolean) navi_zoom)
				.booleanValue() : true;
		Object zIndexObj = shapeObj.getTable("zIndex");
		Object zObj = CommonUtil.ЊЊ040AЊЊ040A040A040A(zIndexObj, 1);
		Double zIndex = (Double) zObj;
		if (shapeId == null || locs == null) {
			return;
		}
		
		Object configObj = shapeObj.getTable(PROP_POLYGON_CONFIG);
		LuaTable config = (configObj != LuaNil.nil) ? (LuaTable) configObj : null;
		LuaTable innerPolygons= null;
		if (config != null) {
			if (config.getTable(PROP_POLYINE_COLOR) == LuaNil.nil) {
				config.setTable(PROP_POLYINE_COLOR, lineColorString);
			}
			if (config.getTable(PROP_POLYINE_WIDTH) == LuaNil.nil) {
				config.setTable(PROP_POLYINE_WIDTH, lineWidthString);
			}
			
			Object innerPPolyObj = config.getTable(PROP_INNER_POLYGONS); 
			LuaTable innerPPoly = (innerPPolyObj != LuaNil.nil && innerPPolyObj instanceof LuaTable) ? (LuaTable) innerPPolyObj : null;
			if((null != innerPPoly)) {
				innerPolygons = innerPPoly;
			}
		} else {
			config = new LuaTable();
			config.setTable(PROP_POLYINE_COLOR, lineColorString);
			config.setTable(PROP_POLYINE_WIDTH, lineWidthString);
			shapeObj.setTable(PROP_POLYINE_CONFIG, config);
		}

		if (locs == null || locs.size() == 0) {
			return;
		}
		ArrayList<LatLng> outerRingLatLng = new ArrayList<LatLng>();
		Vector<Object> list = locs.list;
		int count = list.size();
		LatLngBounds.Builder bounds = new LatLngBounds.Builder();

		for (int i = 0; i < count; i++) {
			LuaTable outerRingPoint = (LuaTable) list.elementAt(i);
			if ((outerRingPoint.getTable("lat") == LuaNil.nil)
					|| (outerRingPoint.getTable("lon") == LuaNil.nil)) {
				continue;
			}
			double latitude = Double.valueOf(outerRingPoint.getTable("lat")
					.toString());
			double longitude = Double.valueOf(outerRingPoint.getTable("lon")
					.toString());

			LatLng latLng = new LatLng(latitude, longitude);
			outerRingLatLng.add(latLng);
			bounds.include(latLng);
		}
		
        PolygonOptions options = new PolygonOptions();
        if (innerPolygons != null && innerPolygons.size() > 0) {
            int len = innerPolygons.size();
            Vector<Object> innerPPoly = innerPolygons.list;
            for (int i = 0; i < len; i++) {
                Object innerRingobj = innerPPoly.elementAt(i);
                if (innerRingobj != LuaNil.nil && innerRingobj != null
                        && innerRingobj instanceof LuaTable) {
                    LuaTable innerPoly = (LuaTable) innerRingobj;
                    ArrayList<LatLng> innerRingLatLng = new ArrayList<LatLng>();
                    Vector<Object> innerRings = innerPoly.list;
                    int icount = innerRings.size();
                    for (int j = 0; j < icount; j++) {
                        LuaTable innerRingPoint = (LuaTable) innerRings.elementAt(j);
                        if ((innerRingPoint.getTable("lat") == LuaNil.nil)
                                || (innerRingPoint.getTable("lon") == LuaNil.nil)) {
                            continue;
                        }
                        
                        double latitude = Double.valueOf(innerRingPoint.getTable("lat")
                                .toString());
                        double longitude = Double.valueOf(innerRingPoint.getTable("lon")
                                .toString());
                        LatLng inLatLng = new LatLng(latitude, longitude);
                        innerRingLatLng.add(inLatLng);
                    }
                    options.addHole(innerRingLatLng);
                }
            }
        }


		// Set defaults
		int color = Color.RED;
		int lineWidth = 3;

		Integer intColor = ColorParser.parseColor(config
				.getTable(PROP_POLYINE_COLOR));
		if (intColor != null)
			color = intColor.intValue();
		Object width = CommonUtil.ЊЊ040AЊЊ040A040A040A(
				config.getTable(PROP_POLYINE_WIDTH), 1);
		if (width != null)
			lineWidth = ((Double) width).intValue();
		lineWidth = Skin.toPixels(lineWidth);
		
		Integer fillColorInt = ColorParser.parseColor(config.getTable(PROP_FILL_COLOR));
		
        if(null != fillColorInt) {
            options.fillColor(fillColorInt);
        }
		
		// The outer ring goes in after the holes; PolygonOptions keeps points and holes apart, so
		// this order does not change the shape.
		options.addAll(outerRingLatLng);
		options.strokeWidth(lineWidth);
		options.strokeColor(color);
		
		if (zIndex != null) {
			options.zIndex(zIndex.floatValue());
		}
        Polygon newPolygon = googleMap.addPolygon(options);
		Polygon oldPolygon = polygons.put(shapeId, newPolygon);
		if (oldPolygon != null) {
			oldPolygon.remove();
		}

		if (navi && donotUpdateMap && outerRingLatLng.size() > 0) {
			zoomToBounds(bounds.build(), false);
		}
	}

	/**
	 * Fits the camera to the listed points; "animate" defaults to true, points missing lat or lon
	 * are skipped, and nothing happens when no valid point remains.
	 */
	@Override
	public void fitMapToBounds(LuaTable arg1) {
		Object locsObj = arg1.getTable("locations");
		LuaTable locs = (locsObj != LuaNil.nil) ? (LuaTable) locsObj : null;
		Object animateObj = arg1.getTable("animate");
		boolean animate = (animateObj != LuaNil.nil) ? ((Boolean) animateObj)
				.booleanValue() : true;

		if (locs == null || locs.size() == 0) {
			return;
		}
		ArrayList<LatLng> candidates = new ArrayList<LatLng>();
		Vector<Object> list = locs.list;
		int count = list.size();
		LatLngBounds.Builder builder = new LatLngBounds.Builder();

		for (int i = 0; i < count; i++) {
			LuaTable point = (LuaTable) list.elementAt(i);
			if ((point.getTable("lat") == LuaNil.nil)
					|| (point.getTable("lon") == LuaNil.nil)) {
				continue;
			}
			double latitude = Double
					.valueOf(point.getTable("lat").toString());
			double longitude = Double
					.valueOf(point.getTable("lon").toString());

			LatLng latLng = new LatLng(latitude, longitude);
			candidates.add(latLng);
			builder.include(latLng);
		}
		if (candidates.size() > 0) {
			zoomToBounds(builder.build(), animate);
		}
	}

	public PinDialog getDialog() {
		return pinDialog;
	}

	public GoogleMap getGoogleMap() {
		return googleMap;
	}

	@Override
	public String getKonyWidgetType() {
		return "KonyMapV2";
	}

	/**
	 * Builds the bounds table from the last stored snapshot rather than the live camera, and the
	 * table is empty with no map or before the first camera change. The spans are absolute
	 * differences of the visible corners: northeast (10,20) and southwest (4,15) give latspan 6
	 * and lonspan 5.
	 */
	@Override
	public synchronized LuaTable getMapBounds() {
		LuaTable bounds = new LuaTable();
		LuaTable center = new LuaTable();
		LuaTable northeast = new LuaTable();
		LuaTable southwest = new LuaTable();
		if (googleMap != null && mapBounds != null) {
			center.setTable("lat", mapBounds.lat);
			center.setTable("lon", mapBounds.lon);
			bounds.setTable("center", center);

			VisibleRegion region = mapBounds.projection.getVisibleRegion();
			LatLng latLng = region.latLngBounds.northeast;
			northeast.setTable("lat", latLng.latitude);
			northeast.setTable("lon", latLng.longitude);
			bounds.setTable("northeast", northeast);
			latLng = region.latLngBounds.southwest;
			southwest.setTable("lat", latLng.latitude);
			southwest.setTable("lon", latLng.longitude);
			bounds.setTable("southwest", southwest);

			double latSpan = Math.abs(region.latLngBounds.northeast.latitude
					- region.latLngBounds.southwest.latitude);
			bounds.setTable("latspan", latSpan);
			double lonSpan = Math.abs(region.latLngBounds.northeast.longitude
					- region.latLngBounds.southwest.longitude);
			bounds.setTable("lonspan", lonSpan);

			bounds.setTable("viewingAngle", mapBounds.tilt);
			bounds.setTable("orientation", mapBounds.bearing);
			bounds.setTable("zoom", mapBounds.zoom);
		}
		return bounds;
	}

	/**
	 * Chooses x from left, center or right and y from top, middle or bottom by anchor code; an
	 * unknown code returns null.
	 */
	public Point getPoint(int anchor, int left, int center, int right,
			int top, int middle, int bottom) {

		if (anchor == PIN_IMG_ANCHOR_TOP_LEFT) {
			return new Point(left, top);
		} else if (anchor == PIN_IMG_ANCHOR_TOP_RIGHT) {
			return new Point(right, top);
		} else if (anchor == PIN_IMG_ANCHOR_TOP_CENTER) {
			return new Point(center, top);
		} else if (anchor == PIN_IMG_ANCHOR_CENTER) {
			return new Point(center, middle);
		} else if (anchor == PIN_IMG_ANCHOR_BOTTOM_LEFT) {
			return new Point(left, bottom);
		} else if (anchor == PIN_IMG_ANCHOR_BOTTOM_RIGHT) {
			return new Point(right, bottom);
		} else if (anchor == PIN_IMG_ANCHOR_BOTTOM_CENTER) {
			return new Point(center, bottom);
		} else if (anchor == PIN_IMG_ANCHOR_MIDDLE_LEFT) {
			return new Point(left, middle);
		} else if (anchor == PIN_IMG_ANCHOR_MIDDLE_RIGHT) {
			return new Point(right, middle);
		}

		return null;
	}

	@Override
	public View getViewObject() {
		// The first call appends a millisecond timestamp to mapWidgetId, and later calls keep it,
		// so findFragmentByTag finds the fragment already added and a second one is not created.
		FragmentManager fragmentManager = KonyMain.getActContext().getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// this widgetIdSuffix will be used while creating fragment instance to
		// avoid multiple instances being created by concurrently

		if (widgetIdSuffix == null) {
			widgetIdSuffix = "" + System.currentTimeMillis();
			mapWidgetId += widgetIdSuffix;
		}
		
		mapFragment = fragmentManager.findFragmentByTag(mapWidgetId);
		if (mapFragment == null) {
			// The fragment is added into the container whose id is mapWidgetHashCode;
			// commitAllowingStateLoss lets this run even after the activity has saved its state.
			mapFragment = new KonyMapV2Fragment();
			((KonyMapV2Fragment)mapFragment).setKonyMap(this);
			fragmentTransaction.add(mapWidgetHashCode, mapFragment, mapWidgetId);
			fragmentTransaction.commitAllowingStateLoss();
		}
		requestLayout();
		return this;
	}

	/**
	 * @return the current zoom level
	 */
	@Override
	public float getZoomLevel() {
		// Refreshes the cached value from the live camera when a map exists; otherwise returns the
		// last value set, initially 1.0.
		if (googleMap != null) {
			zoomLevel = googleMap.getCameraPosition().zoom;
		}
		return zoomLevel;
	}
	
	/**
	 * A String names a raw resource holding the style, and any other value, null included, resets
	 * the default style. A missing resource makes loadRawResourceStyle throw, which is logged; the
	 * callback gets the success flag through finally in every case except the no-map return, which
	 * sends nothing.
	 */
	@Override
	public void loadMapStyle(Object resourcePath, Object callBack) {
	  if(googleMap == null) {
	    return;
	  }
		boolean isSuccess = false;
		try {
			if(resourcePath instanceof String) {
				int id = getResources().getIdentifier((String)resourcePath, "raw", KonyMain.getAppContext().getPackageName());
				isSuccess = googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(KonyMain.getAppContext(), id));
			}else{
				isSuccess = googleMap.setMapStyle(null);
			}
		}
		catch(Resources.NotFoundException nfe) {
			KonyApplication.getKonyLoggerInstance().log(0, logTag, "Resource Not Found" + nfe.getMessage());
		}
		catch(Exception e) {
			KonyApplication.getKonyLoggerInstance().log(0, logTag, e.getMessage());
		}
		finally {
			sendLuaCallback(callBack, resourcePath, isSuccess);
		}
	}

	/**
	 * The snapshot is taken first so that the listener and the zoom written to mapState see the
	 * new camera.
	 */
	@Override
	public void onCameraChange(CameraPosition pos) {
		storeMapBounds();
		if (imapBoundsChangeListener != null) {
			imapBoundsChangeListener.onMapBoundsChanged(getMapBounds());
		}
		if(null != this.mapState) {
          this.mapState.setTable(MapWidget2.KEY_ZOOM, (double) getZoomLevel());
		}
	}

	/**
	 * The tapped marker's tag supplies the Pin for onSelect; automation recording reports
	 * selectedPin instead.
	 */
	@Override
	public void onInfoWindowClick(Marker marker) {
        if(onSelectListener != null) {
          onSelectListener.onSelect((Pin)marker.getTag());
        }
        
      if(KonyMain.DEBUG && AutomationHelper.getMode() == AutomationHelper.Mode.RECORDING) {
        HashMap<String, Object> propsMap = new HashMap<String, Object>();
        propsMap.put("widgetType", "map");
        propsMap.put("ActionType", "clickOnPinCallout");
        JSONObject data = new JSONObject();
        JSONObject pinData = null;
        try {
          pinData = new JSONObject();
          pinData.put("lat", selectedPin.lat);
          pinData.put("lon", selectedPin.lon);
          pinData.put("name", selectedPin.name);

          data.put("pinData", pinData);
        } catch (JSONException e) {
          KonyApplication.getKonyLoggerInstance().log(2, logTag,
              Log.getStackTraceString(e));
        }
        propsMap.put("pinData", data);
        automationRecordEventListener.populate(propsMap, null);
      }
    
  }

	/**
	 * The listener gets a table with lat and lon; recording mode also logs the tap.
	 */
	@Override
	public void onMapClick(LatLng latLng) {
		if (imapClickListener != null) {
			LuaTable t = new LuaTable();
			t.setTable("lat", latLng.latitude);
			t.setTable("lon", latLng.longitude);
			imapClickListener.onMapClick(t);
		}
        
        if(KonyMain.DEBUG && AutomationHelper.getMode() == AutomationHelper.Mode.RECORDING) {
          HashMap<String, Object> propsMap = new HashMap<String, Object>();
          propsMap.put("widgetType", "map");
          propsMap.put("ActionType", "click");
          JSONObject data = new JSONObject();
          try {
            data.put("lat", latLng.latitude);
            data.put("lon", latLng.longitude);
          } catch (JSONException e) {
            KonyApplication.getKonyLoggerInstance().log(2, logTag,
                Log.getStackTraceString(e));
          }
          propsMap.put("pinData", data);
          automationRecordEventListener.populate(propsMap, null);
        }
      
  }

	/**
	 * The return value tells the map whether the tap is consumed: false lets it center and open
	 * the info window, true stops that; with no map the tap is consumed. For a named pin with a
	 * rendered callout in multiple-callout mode, screen points around the marker are converted to
	 * two lat/lng rectangles and tested against centerLatLng. A hit in the first rectangle reports
	 * a pin selection and returns false, and a hit in the second, checked only while the callout
	 * is showing, reports onSelect. All other taps report a pin selection. With autoCenterPin off,
	 * the info window is opened here and true is returned.
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		if (googleMap == null) {
			return true;
		}

		selectedPin = (Pin) marker.getTag();
		if (multipleCallouts && selectedPin.name != null) {
			if (selectedPin.getCalloutView() != null) {

				int anchor = getPinAnchorType(selectedPin);
				View calloutView = selectedPin.getCalloutView();
				Point markerPoint = googleMap.getProjection().toScreenLocation(
						marker.getPosition());

				Point downPoint = getCalloutPointBelow(markerPoint,
						calloutView, anchor);
				LatLng bl = googleMap.getProjection().fromScreenLocation(
						downPoint);

				Point rightPoint = getCalloutPointRight(markerPoint,
						calloutView, anchor);
				LatLng tr = googleMap.getProjection().fromScreenLocation(
						rightPoint);

				LatLngBounds.Builder b1 = new LatLngBounds.Builder();
				b1.include(bl);
				b1.include(tr);

				LatLngBounds bounds1 = b1.build();
				boolean keepCallout = (bounds1.contains(centerLatLng));

				if (keepCallout) {
					// Pin is being clicked
					if (ipinSelectionListener != null) {
						ipinSelectionListener.onPinSelected(selectedPin);
					}
					return false;
				}

				// Check whether the callout area of a showing callout was clicked.
				if (selectedPin.isCalloutShowing()) {
					View pinView = selectedPin.getPinView();

					Point leftPoint = getCalloutPointLeft(markerPoint,
							calloutView, pinView, anchor);
					bl = googleMap.getProjection().fromScreenLocation(leftPoint);

					Point upPoint = getCalloutPointAbove(markerPoint,
							calloutView, pinView, anchor);
					tr = googleMap.getProjection().fromScreenLocation(upPoint);

					LatLngBounds.Builder b2 = new LatLngBounds.Builder();
					b2.include(bl);
					b2.include(tr);

					LatLngBounds bounds2 = b2.build();
					keepCallout = (bounds2.contains(centerLatLng));

					if (keepCallout) {
						if (onSelectListener != null) {
							onSelectListener.onSelect(selectedPin);
						}
					}
				}

			} else {
				if (ipinSelectionListener != null) {
					ipinSelectionListener.onPinSelected(selectedPin);
				}
			}
		} else {
			if (ipinSelectionListener != null) {
				ipinSelectionListener.onPinSelected(selectedPin);
			}
		}
        
        if(!autoCenterPin) {
          marker.showInfoWindow();
        }
        if(KonyMain.DEBUG && AutomationHelper.getMode() == AutomationHelper.Mode.RECORDING) {
          HashMap<String, Object> propsMap = new HashMap<String, Object>();
          propsMap.put("widgetType", "map");
          propsMap.put("ActionType", "clickOnPin");
          JSONObject data = new JSONObject();
          JSONObject pindata = null;
          try {
           	pindata = new JSONObject();
           	pindata.put("lat", selectedPin.lat);
           	pindata.put("lon", selectedPin.lon);
           	pindata.put("name", selectedPin.name);
           	
           	data.put("pinData", pindata);
          } catch (JSONException e) {
           	KonyApplication.getKonyLoggerInstance().log(2, logTag,
           			Log.getStackTraceString(e));
          }
          propsMap.put("pinData", data);
          automationRecordEventListener.populate(propsMap, null);
        }
        return (autoCenterPin ? false : true);
  }

	/**
	 * Removes each marker from the map; the pins stay in circlePins and still refer to the removed
	 * marker.
	 */
	@Override
	public void removeAllCirclePins() {
		if (circlePins != null) {
			Iterator<Pin> itr = circlePins.iterator();
			while (itr.hasNext()) {
				Pin pin = itr.next();
				Marker marker = (Marker) pin.getMarker();
				if (marker != null) {
					marker.remove();
				}
			}
		}
	}

	@Override
	public void removeAllLocationDataPins() {
		// Same as removeAllCirclePins, for the location pins.
		if (pinLocations != null) {
			Iterator<Pin> itr = pinLocations.iterator();
			while (itr.hasNext()) {
				Pin pin = itr.next();
				Marker marker = (Marker) pin.getMarker();
				if (marker != null) {
					marker.remove();
				}
			}
		}
	}

	/**
	 * Removes every polyline overlay; the script definitions stored in polylines stay as they are.
	 */
	public void removeAllPolyLines() {
		for (Enumeration<String> en = polylines2.keys(); en.hasMoreElements();) {
			String shapeId = en.nextElement();
			removePolyLine(shapeId);
		}

		polylines2.clear();
	}

	@Override
	public void removeAllPolylinePins() {
		// Same as removeAllCirclePins, for the polyline pins.
		if (polylinePins != null) {
			Iterator<Pin> itr = polylinePins.iterator();
			while (itr.hasNext()) {
				Pin pin = itr.next();
				Marker marker = (Marker) pin.getMarker();
				if (marker != null) {
					marker.remove();
				}
			}
		}
	}

	@Override
	public void removeCircle(String shapeId) {
		// Unknown ids do nothing because Hashtable.remove returns null.
		Circle circleObj = circles.remove(shapeId);
		if (circleObj != null) {
			circleObj.remove();
		}
		
	}

	@Override
	public void removeCirclePin(Pin pin) {
		circlePins.remove(pin);
		if (googleMap != null) {
			Marker marker = (Marker) pin.getMarker();
			if (marker != null) {
				marker.remove();
			}
		}
	}

	/**
	 * Removes only the first pin whose name equals the key; the loop stops right after the
	 * removal, so the shifted indexes are never used.
	 */
	@Override
	public void removePin(String pinkey) {
		int length = pinLocations.size();
		for (int i = 0; i < length; i++) {
			Pin pin = pinLocations.get(i);
			if (!pinkey.equals(pin.name)) {
				continue;
			}
			pinLocations.remove(pin);
			Marker marker = (Marker) pin.getMarker();
			if (marker != null) {
				marker.remove();
			}

			break;
		}
	}

	@Override
	public void removePolyLine(String shapeId) {
		Polyline polylineObj = polylines2.remove(shapeId);
		if (polylineObj != null) {
			polylineObj.remove();
		}
		
	}

	@Override
	public void removePolygon(String shapeId) {
		// Unknown ids do nothing, as in removeCircle.
		Polygon polygonObj = polygons.remove(shapeId);
		if (polygonObj != null) {
			polygonObj.remove();
		}
		
	}

	@Override
	public void removePolylinePin(Pin pin) {
		polylinePins.remove(pin);
		if (googleMap != null) {
			Marker marker = (Marker) pin.getMarker();
			if (marker != null) {
				marker.remove();
			}
		}		
	}

	@Override
	public void setAutoCenterPin(boolean enable) {
		this.autoCenterPin = enable;
	}

	/**
	 * Applies a camera position built from the table, deferred the same way as zoomToBounds. The
	 * layout listener removes itself only after a successful move, so it keeps retrying on later
	 * layouts while googleMap is null.
	 */
	@Override
	public void setBounds(final LuaTable bounds) {
		if (bounds == null || googleMap == null) {
			return;
		}
		final View mapView = ((KonyMapV2Fragment) mapFragment).mMapView;
		if(!mapView.isShown()) {
      googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
        @Override
        public void onMapLoaded() {
          if(!mapIsLoaded) {
            if(iMapLoadedListener != null)
              iMapLoadedListener.onMapLoaded();
            mapIsLoaded = true;
          }
          CameraPosition.Builder builder = buildCameraBounds(bounds);
          if (googleMap != null && builder != null) {
            googleMap.moveCamera(CameraUpdateFactory
                .newCameraPosition(builder.build()));
          }
        }
      });
    } else if(mapView.getViewTreeObserver().isAlive()){
      mapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          CameraPosition.Builder builder = buildCameraBounds(bounds);
          if (googleMap != null && builder != null) {
            mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(builder.build()));
          }
        }
      });
    }
	}

	/**
	 * Acts only in multiple-callout mode, and only on the first pin whose name matches. A pin with
	 * a marker is redrawn through updateCallout; otherwise only showCallout is stored, for use
	 * when its marker is created.
	 */
	@Override
	public void setCalloutVisibility(boolean arg0, String key) {
		if (multipleCallouts == false) {
			return;
		}

		// Combine arraylists to search for matching pin

		ArrayList<Pin> allPins = new ArrayList<Pin>();
		allPins.addAll(pinLocations);
		allPins.addAll(polylinePins);
		allPins.addAll(circlePins);

		int length = allPins.size();
		for (int i = 0; i < length; i++) {

			Pin pin = allPins.get(i);

			if (key.equals(pin.name) == false) {
				continue;
			}

			if (pin.getMarker() != null) {
				updateCallout(arg0, pin);
			} else {
				pin.showCallout = arg0;
			}

			break;
		}

	}

	/**
	 * Code 1 sets the normal map, 2 the satellite map and 6 the normal map with traffic. Any other
	 * code leaves the map type unchanged, but traffic is still switched off, because only code 6
	 * keeps it.
	 */
	@Override
	public void setDisplayMode(int mode) {
		this.displayMode = mode;
		if (googleMap != null) {
			if(6 != this.displayMode) {
				googleMap.setTrafficEnabled(false);	
			}
			switch (this.displayMode) {
			case 1:
				googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
				break;
			case 2:
				googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
				break;
			case 6:
				googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
				googleMap.setTrafficEnabled(true);	
				break;				
			}
		}
	}

	/**
	 * Does nothing when the value is unchanged. Otherwise it resets callout state and removes the
	 * marker of every pin, then recreates all markers in the new mode, passing false so the camera
	 * does not jump to the first pin. Markers are recreated only when a map exists, because the
	 * add methods check for it.
	 */
	@Override
	public void setEnableMultipleCallouts(boolean arg0) {
		if (multipleCallouts == arg0) {
			return;
		}
		multipleCallouts = arg0;
		ArrayList<Pin> allPins = new ArrayList<Pin>();
		allPins.addAll(pinLocations);
		allPins.addAll(polylinePins);
		allPins.addAll(circlePins);
		
		int length = allPins.size();
		for (int i = 0; i < length; i++) {
			Pin pin = allPins.get(i);

			pin.setCalloutShowing(false);
			// cache the callout state to be used when container is recreated.
			pin.getCalloutState().setTable(MapWidget2.KEY_SHOW_CALLOUT, false);
			pin.showCallout = false;
			Marker marker = (Marker) pin.getMarker();
			if (marker != null) {
				marker.remove();
			}
		}

		addLocationDataPinsToMap(false);
		addPolylinePinsToMap();
		addCirclePinsToMap();
	}

	/**
	 * Entry point for the ready map; initGoogleMap runs at once on the caller's thread.
	 */
	public void setGoogleMap(GoogleMap gMap) {
		googleMap = gMap;
		initGoogleMap();
	}

	@Override
	public void setMapPositionToBeRestored(boolean flag) {
		this.retainMapPositionOnRestore = flag;
	}

    @Override
    public void setMyLocationEnabled(Boolean enable) {
      // The flag is stored first so that the permission callback below reads the latest value,
      // letting a disable made during the request win. enable must not be null, since it is
      // unboxed.
      myLocationEnabled = enable;
      if(true == enable) {
        // A result other than 50002 from checkGroup triggers a request; the location layer is
        // turned on only when the reply status is 50002, and any other status is logged.
        int permissionType = PermissionManager.checkGroup(192);
        if(50002 != permissionType) {
          PermissionManager.requestGroup(192, new PermissionManager.SingleResultListener() {
            @Override
            public void onResult(int status) {
              if(status == 50002) {
                if(googleMap != null) {
                  googleMap.setMyLocationEnabled(isMyLocationEnabled(KonyMapV2.this));
                }
              } else {
                KonyApplication.getKonyLoggerInstance().log(0, KonyMapV2.getLogTag(), 
                    "Insufficient permissions for setMyLocationEnabled API");
              }
            }
          });
        } else {
          if(googleMap != null) {
            googleMap.setMyLocationEnabled(myLocationEnabled);
          }
        }
      } else {
    	if(null != googleMap) {
          googleMap.setMyLocationEnabled(enable);
    	}
      }
    }

	/**
	 * Turns the saved MapBounds back into the table keys that buildCameraBounds reads and passes
	 * it to setBounds. The mapBounds entry must be a MapBounds, as storeMapBounds writes it.
	 */
	public void setRestoredBoundsToMap() {
		if (this.retainMapPositionOnRestore == true && mapState != null) {
			MapBounds restoredBounds = null;
			if (mapState.getTable("mapBounds") != LuaNil.nil) {
				restoredBounds = (MapBounds) mapState
						.getTable("mapBounds");
			}

			if (restoredBounds != null) {
				LuaTable bounds = new LuaTable();
				LuaTable center = new LuaTable();
				center.setTable("lat", restoredBounds.lat);
				center.setTable("lon", restoredBounds.lon);
				bounds.setTable("center", center);
				bounds.setTable("zoom", restoredBounds.zoom);
				bounds.setTable("orientation", restoredBounds.bearing);
				bounds.setTable("viewingAngle", restoredBounds.tilt);
				setBounds(bounds);
			}
		}
	}

	@Override
	public void setToolBarControls(boolean showControls) {
		this.toolBarControls = showControls;
		if (null != googleMap) {
			googleMap.getUiSettings().setMapToolbarEnabled(toolBarControls);
		}
	}

	@Override
	public void setWeight(float weight) {
		// A zero width lets the weight alone decide the size in a LinearLayout parent.
		parentlayout.width = 0;
		parentlayout.weight = weight;
	}

	@Override
	public void setZoomControls(boolean showControls) {
		this.bZoomControl = showControls;
		if (null != googleMap) {
		  googleMap.getUiSettings().setZoomControlsEnabled(bZoomControl);
		}
	}

	@Override
	public void setZoomLevel(float zoomLvl) {
		// The stored level is updated even without a map, so initGoogleMap uses it later.
		if (googleMap != null) {
			googleMap.animateCamera(CameraUpdateFactory.zoomTo(zoomLvl));
		}
		this.zoomLevel = zoomLvl;
	}

	@Override
	public synchronized void storeMapBounds() {
		// Captures target, projection, bearing, tilt and zoom into the single MapBounds object,
		// and puts that same object into mapState so the saved state follows every camera change.
		if (googleMap == null) {
			return;
		}
		if (mapBounds == null) {
			mapBounds = new MapBounds();
		}
		mapBounds.lat = googleMap.getCameraPosition().target.latitude;
		mapBounds.lon = googleMap.getCameraPosition().target.longitude;
		mapBounds.projection = googleMap.getProjection();
		mapBounds.bearing = googleMap.getCameraPosition().bearing;
		mapBounds.tilt = googleMap.getCameraPosition().tilt;
		mapBounds.zoom = googleMap.getCameraPosition().zoom;
		if (mapState != null) {
			mapState.setTable("mapBounds", mapBounds);
		}
	}

	@Override
	public void updatePin(Pin pin) {
		// Replaces the pin with the same name at the same index and reuses the old pin's marker,
		// moving and restyling it. When the old pin had no marker, the new pin gets none here.
		// Only the first match is replaced.
		int length = pinLocations.size();

		for (int i = 0; i < length; i++) {
			Pin oldPin = pinLocations.get(i);
			if (!pin.name.equals(oldPin.name)) {
				continue;
			}
			pinLocations.remove(i);
			pinLocations.add(i, pin);
			Marker marker = (Marker) oldPin.getMarker();
			if (marker != null) {
				createUpdateMarker(marker, pin);
			}
			break;
		}
	}

  /**
   * Supplies the info window for markers; getInfoContents always returns null, so only
   * getInfoWindow's result matters.
   */
  public class PinInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

		@Override
		public View getInfoContents(Marker arg0) {
			return null;
		}

		@Override
		public View getInfoWindow(Marker marker) {
			// Besides returning the window, this may recenter the camera and show PinDialog, so
			// opening an info window has these side effects.
			if (googleMap == null) {
				return null;
			}
			Pin pin = (Pin) marker.getTag();
			if (isEnableMultipleCallouts(KonyMapV2.this) && pin.name != null) {
				// Named pins in multiple-callout mode draw their callout into the marker icon, so
				// no window is returned.
				return null; // We are using marker for multiple pins...
			}

			if (isAutoCenterPin(KonyMapV2.this)) {
				googleMap.animateCamera(CameraUpdateFactory
						.newLatLng(new LatLng(pin.lat, pin.lon)));
			}

			if (pin.showCallout || (pin.calloutRequested)) {
				// calloutRequested is one-shot and is cleared here so a later tap needs
				// pin.showCallout again.
				pin.calloutRequested = false;
				// load the callout view
				View calloutView = igetCalloutViewCallBack
						.createCalloutView(pin.properties);
				if (calloutView != null) {
					calloutView.setClickable(true);
					// Made clickable so taps land on the callout view.
					return calloutView;
				}
				// The dialog theme is looked up by name; when the app has no such style, the
				// default dialog theme is used.
				if (getPinDialog(KonyMapV2.this) == null) {
					String theme = "DeviceDefaultDialog";
					int themeId = context.getResources().getIdentifier(theme,
							"style", context.getPackageName());
					if (themeId != 0) {
						setPinDialog(KonyMapV2.this, new PinDialog(context, themeId));
					} else {
						setPinDialog(KonyMapV2.this, new PinDialog(context));
					}
				}
				getPinDialog(KonyMapV2.this).longdesc
						.setText(pin.detail != null ? pin.detail
								: "");

				// The dialog appears only when the pin has a title or detail, and its right icon
				// is hidden when no select listener exists.
				if (pin.title != null || pin.detail != null) {
					getPinDialog(KonyMapV2.this).setTitle(pin.title != null ? pin.title:"");
					if (onSelectListener == null) {
						getPinDialog(KonyMapV2.this).rightimg.setVisibility(View.GONE);
					}
					CommonUtil.Ѭ046C046CѬ046CѬѬѬ(getPinDialog(KonyMapV2.this));
					getPinDialog(KonyMapV2.this).show();
				}
			}
			return null;
		}

	}

	/**
	 * Camera snapshot written by storeMapBounds and read by getMapBounds and
	 * setRestoredBoundsToMap.
	 */
	public class MapBounds {
		public double lat;
		public double lon;
		public float bearing;
		public Projection projection;
		public float tilt;
		public float zoom;
	}
	
	/**
	 * Fallback callout shown as a dialog: the pin's detail text on the left and a column with
	 * cancel and select icons on the right. Tapping either icon dismisses it, and the select icon
	 * also reports the selected pin to onSelectListener.
	 */
	public class PinDialog extends Dialog {

		/**
		 * Id given to the icon column so that the description can be placed LEFT_OF it.
		 */
		private final static int layoutId = 1;

		public TextView shortdesc = new TextView(KonyMapV2.this.context);
		public TextView longdesc = new TextView(KonyMapV2.this.context);
		private RelativeLayout container = new RelativeLayout(
				KonyMapV2.this.context);
		public ImageView rightimg = new ImageView(KonyMapV2.this.context);
		private ImageView cancelImage = new ImageView(KonyMapV2.this.context);
		private View.OnClickListener clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
  			// Only the right icon reports a selection; the cancel icon just dismisses.
  			if(arg0 == rightimg && null != onSelectListener) {
              onSelectListener.onSelect(getSelectedPin(KonyMapV2.this));
			}
			PinDialog.this.dismiss();
			if (KonyMain.DEBUG
				  && AutomationHelper.getMode() == AutomationHelper.Mode.RECORDING) {
				HashMap<String, Object> propsMap = new HashMap<String, Object>();
				propsMap.put("widgetType", "map");
				propsMap.put("ActionType", "dismissCallout");
				JSONObject data = new JSONObject();
				try {
				  data.put("lat", getSelectedPin(KonyMapV2.this).lat);
				  data.put("lon", getSelectedPin(KonyMapV2.this).lon);
				} catch (JSONException e) {
				  KonyApplication.getKonyLoggerInstance().log(
						  2,
						  KonyMapV2.getLogTag(),
						  Log.getStackTraceString(e));
				}
				propsMap.put("pinData", data);
				automationRecordEventListener.populate(propsMap, null);
			}
			}
		};

		public PinDialog(Context context) {
			super(context);
			initDialogLayout();
		}

		public PinDialog(Context context, int theme) {
			super(context, theme);
			initDialogLayout();
		}

		/***
		 * Initialises the callout view
		 */
		private void initDialogLayout() {
			// Builds the dialog content: styled text, icons with padding, a rounded grey
			// background, and a RelativeLayout holding the description and the icon column.
			// Tapping outside or pressing back also dismisses it.
			setCanceledOnTouchOutside(true);
			setCancelable(true);
			shortdesc.setTextSize(10);
			shortdesc.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
			shortdesc.setTextColor(0xfeffffff);
			longdesc.setTextSize(14);
			longdesc.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
			longdesc.setTextColor(0xfeffffff);
			longdesc.setGravity(Gravity.CENTER_VERTICAL);
			rightimg.setImageDrawable(Skin
					.loadDrawable("ic_map_righticon.png"));
			cancelImage.setImageDrawable(Skin
					.loadDrawable("ic_map_cancelicon.png"));

			int padding = Skin.toPixels(4);
			cancelImage.setPadding(padding, padding, padding, padding);

			padding = Skin.toPixels(4);
			rightimg.setPadding(padding, padding, padding, padding);

			rightimg.setClickable(true);
			cancelImage.setClickable(true);

			rightimg.setOnClickListener(clickListener);
			cancelImage.setOnClickListener(clickListener);

			padding = Skin.toPixels(4);
			container.setPadding(padding, padding, padding, padding);

			PaintDrawable pd = new PaintDrawable(0xffcccccc);
			pd.setCornerRadius(4.0f);

			container.setBackgroundDrawable(pd);

			LinearLayout rightLayout = new LinearLayout(KonyMapV2.this.context);
			rightLayout.setOrientation(LinearLayout.VERTICAL);
			rightLayout.addView(cancelImage);
			rightLayout.addView(rightimg);

			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rightLayout.setId(layoutId);

			RelativeLayout.LayoutParams rlp2 = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// Aligned to the parent's left and placed left of the icon column, so the text takes
			// the width the icons leave free.
			rlp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			rlp2.addRule(RelativeLayout.LEFT_OF, layoutId);

			longdesc.setLayoutParams(rlp2);
			rightLayout.setLayoutParams(rlp);

			container.addView(longdesc);
			container.addView(rightLayout);
			setContentView(container);
		}
	}
}
