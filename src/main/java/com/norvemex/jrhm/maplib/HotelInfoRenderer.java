/*
 * Draws hotel and restaurant markers on a Google map through the clustering library's renderer. A
 * single item gets a pin or a price callout, chosen by its hotel flag, price and selection; a
 * cluster gets a count badge. Callout bitmaps are composed once per item and state and cached on
 * the HotelInfo, while plain pins are shared static descriptors. After an item's selection or
 * price changes, setUpdateMarker finds the stored item by code and re-applies its icon to the live
 * marker.
 */
package com.norvemex.jrhm.maplib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.algo.Algorithm;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

public class HotelInfoRenderer extends DefaultClusterRenderer<HotelInfo> {

    private final Context mContext;
    private final ClusterManager<HotelInfo> mClusterManager;
    private final DisplayMetrics metrics;
    /**
     * Icons drawn inside each callout next to the price; decoded once here and reused for every
     * callout.
     */
    private final Bitmap IconBalloonOn;
    private final Bitmap IconBalloonOff;
    private final BitmapFactory.Options options;

    private final int textOnColor = Color.parseColor("#b39158");
    private final int textOffColor = Color.WHITE;

    /**
     * Layout values in dp, multiplied by display density at draw time: text baseline 29, icon top
     * 13, text size 16, gap 5.
     */
    private static final int balloonTextTop = 29;
    private static final float balloonIconTop = 13;
    private static final int balloonTextSize = 16;
    private static final float balloonIconSpace = 5;

    public static final BitmapDescriptor ICON_MAP_RESTAURANT_ON = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_restaurant_on);
    public static final BitmapDescriptor ICON_MAP_RESTAURANT_OFF = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_restaurant_off);

    public static final BitmapDescriptor ICON_MAP_HOTELPIN_ON = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_hotelpin_on);
    public static final BitmapDescriptor ICON_MAP_HOTELPIN_OFF = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_hotelpin_off);

    public HotelInfoRenderer(Context context, GoogleMap map, ClusterManager<HotelInfo> clusterManager) {
        super(context, map, clusterManager);
        mContext = context;
        mClusterManager = clusterManager;
        options = new BitmapFactory.Options();
        options.inMutable = true; // balloon bitmaps are drawn on in getCallout
        IconBalloonOn = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_balloon_hotel_on);
        IconBalloonOff = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_balloon_hotel_off);
        metrics = context.getResources().getDisplayMetrics();
    }

    @Override
    protected void onBeforeClusterItemRendered(HotelInfo item, MarkerOptions markerOptions) {

        // Items without a code keep the library's default marker icon.
        if (item.getHotelCd() != null){
            markerOptions.icon(getPinIcon(item));
        }
    }

    @Override
    protected void onClusterItemUpdated(HotelInfo item, Marker marker) {
        marker.setIcon(getPinIcon(item));
    }


    @Override
    protected void onBeforeClusterRendered(Cluster<HotelInfo> cluster, MarkerOptions markerOptions) {

            markerOptions.icon(getClusterIcon(cluster));
    }



    @Override
    protected void onClusterUpdated(Cluster<HotelInfo> cluster, Marker marker) {
        marker.setIcon(getClusterIcon(cluster));

    }

    public BitmapDescriptor getClusterIcon(Cluster<HotelInfo> cluster){

        // Sizes 2 through 9 map to exact badges, then bands of ten up to 40 and above; sizes below
        // 2 keep the size-2 badge, and a size of 25 picks the 20above image.
        int resource = R.drawable.icon_mappin_2;

        if(cluster.getSize() == 2)		{ resource = R.drawable.icon_mappin_2; }
        else if (cluster.getSize() == 3){ resource = R.drawable.icon_mappin_3; }
        else if (cluster.getSize() == 4){ resource = R.drawable.icon_mappin_4; }
        else if (cluster.getSize() == 5){ resource = R.drawable.icon_mappin_5; }
        else if (cluster.getSize() == 6){ resource = R.drawable.icon_mappin_6; }
        else if (cluster.getSize() == 7){ resource = R.drawable.icon_mappin_7; }
        else if (cluster.getSize() == 8){ resource = R.drawable.icon_mappin_8; }
        else if (cluster.getSize() == 9){ resource = R.drawable.icon_mappin_9; }
        else if (10 <= cluster.getSize() && cluster.getSize() < 20){ resource = R.drawable.icon_mappin_10above; }
        else if (20 <= cluster.getSize() && cluster.getSize() < 30){ resource = R.drawable.icon_mappin_20above; }
        else if (30 <= cluster.getSize() && cluster.getSize() < 40){ resource = R.drawable.icon_mappin_30above; }
        else if (40 <= cluster.getSize()){ resource = R.drawable.icon_mappin_40above; }


        return BitmapDescriptorFactory.fromResource(resource);
    }

    public BitmapDescriptor getPinIcon(HotelInfo item) {

        Log.d("tag",item.toString());

        if (item.isHotel()) {

            // Recomputed on every call, so an empty price always yields a plain pin.
            item.setBalloon(!item.getPrice().isEmpty());

            if (item.isBalloon()) {

                // Selected items use the tap_on background with the off icon and textOffColor,
                // cached in balloonOff; unselected ones use tap_off with the on icon and
                // textOnColor, cached in balloonOn.
                if (item.isSelected()) {

                    // A fresh bitmap is decoded for each callout because getCallout draws onto it;
                    // once cached, the callout is not redrawn until the slot is set back to null.
                    if(item.getBalloonOff() == null){


                        Bitmap hotelImage = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.balloon_map_tap_on, options);

                        item.setBalloonOff(getCallout(item, hotelImage, IconBalloonOff, textOffColor));

                    }

                    return item.getBalloonOff();


                } else {

                    if(item.getBalloonOn() == null){

                        Bitmap hotelImage = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.balloon_map_tap_off, options);

                        item.setBalloonOn(getCallout(item, hotelImage, IconBalloonOn, textOnColor));

                    }

                    return item.getBalloonOn();
                }

            } else {
                if (item.isSelected()) {
                    return ICON_MAP_HOTELPIN_ON;
                } else {
                    return ICON_MAP_HOTELPIN_OFF;
                }

            }
        } else {

            if (item.isSelected()) {
                return ICON_MAP_RESTAURANT_ON;
            } else {
                return ICON_MAP_RESTAURANT_OFF;
            }
        }
    }

    private BitmapDescriptor getCallout(HotelInfo item, Bitmap baseImage, Bitmap icon, int color) {

        // The Canvas draws straight into baseImage, which must be mutable; the decode options set
        // inMutable for this reason.
        Canvas canvas = new Canvas(baseImage);

        String text = item.getPrice();

        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(color);
        textPaint.setTextSize(balloonTextSize * metrics.density);

        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);

        // Icon and price are centred as one block. With density 2, a 200 px base, a 40 px icon and
        // text measuring 60 px: margin 10, block 110, icon at x 45, text at x 40 + 45 + 10 = 95.
        // An empty price drops the margin.
        float margin = text.length() > 0 ? balloonIconSpace * metrics.density : 0;
        float textWidth = textPaint.measureText(text) + icon.getWidth() + margin;
        float iconLeft = (baseImage.getWidth() - textWidth) / 2;
        float left = icon.getWidth() + iconLeft + 5 * metrics.density;

        canvas.drawText(text, left, balloonTextTop * metrics.density, textPaint);
        canvas.drawBitmap(icon, iconLeft, balloonIconTop * metrics.density, null);

        return BitmapDescriptorFactory.fromBitmap(baseImage);
    }


    public void setUpdateMarker(HotelInfo item){

        // Holds the algorithm lock while scanning so the items can't change mid-iteration. The
        // scan matches by code via equals and stops at the first hit; nothing happens when no
        // stored item matches.
        Algorithm<HotelInfo> mAlgorithm = mClusterManager.getAlgorithm();

        mAlgorithm.lock();
        for(HotelInfo data : mAlgorithm.getItems()){
            if(data.equals(item)){
                // The stored instance, not the argument, is updated and re-rendered, so any change
                // must already be on that instance.
                mAlgorithm.updateItem(data);
                Marker marker = getMarker(data);

                // getMarker returns null when the item is drawn inside a cluster or is not on the
                // map yet; then only the algorithm update applies.
                if(marker != null && marker.getPosition() != null){
                    onClusterItemUpdated(data,marker);
                }else{
                    Log.d("TAG", "setUpdateMarker: marker null");
                }
                break;
            }
        }
        mAlgorithm.unlock();
    }

}
