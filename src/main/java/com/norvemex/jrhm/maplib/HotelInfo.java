/*
 * Holds one hotel or restaurant map point for the clustering renderer. It carries the point's
 * code, price label, hotel flag, balloon flag and the cached marker icons that HotelInfoRenderer
 * fills in on first use. Identity is the code alone, so two instances with the same code but
 * different positions or prices are equal and hash alike. HotelInfoRenderer.setUpdateMarker relies
 * on this to find the stored item that matches a changed one.
 */
package com.norvemex.jrhm.maplib;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;

public class HotelInfo extends LocationInfo {
    private boolean hotel;
    private String hotelCd;
    private String price;
    private boolean balloon;

    private BitmapDescriptor pinOn;
    private BitmapDescriptor pinOff;
    private BitmapDescriptor balloonOn;
    private BitmapDescriptor balloonOff;

    private boolean useCluster;

    public HotelInfo(LatLng position, String bizKindCd, boolean hotel, String price, boolean useCluster) {
        // The code goes to the LocationInfo constructor along with a fixed kind string and is also
        // kept in hotelCd; setHotelCd later changes only hotelCd.
        super(position,bizKindCd,"hotel");
        this.hotel = hotel;
        this.hotelCd = bizKindCd;
        this.price = price;
        this.useCluster = useCluster;
    }

    /**
     * Builds the LatLng from raw degrees, so callers need no maps types.
     */
    public static HotelInfo create(double lat, double lon, String bizKindCd,boolean hotel,String  price,boolean useCluster){

        return new HotelInfo(new LatLng(lat,lon),bizKindCd,hotel,price,useCluster);
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        HotelInfo tmp = (HotelInfo) obj;

        // Two null codes compare equal, and a null code against a non-null one is unequal in both
        // directions, because String.equals(null) returns false.
        if(this.hotelCd == null && tmp.hotelCd == null){
            return true;
        }

        if(this.hotelCd == null && tmp.hotelCd != null){
            return false;
        }

        return this.hotelCd.equals(tmp.hotelCd);
    }

    @Override
    public int hashCode() {
        // Hashes by code only, matching equals; every null code shares hash 0.
        return hotelCd != null ? hotelCd.hashCode() : 0;
    }

    @Override
    public LatLng getPosition() {
        return mPosition;
    }

    public boolean isHotel() {
        return hotel;
    }

    public void setHotel(boolean hotel) {
        this.hotel = hotel;
    }

    public String getHotelCd() {
        return hotelCd;
    }

    public void setHotelCd(String hotelCd) {
        this.hotelCd = hotelCd;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }


    /**
     * Returning null here and in getTitle leaves the marker with no title or snippet text.
     */
    @Override
    public String getSnippet() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    /**
     * For hotel items the renderer recomputes this flag from the price on every icon request, so a
     * value set here is overwritten there.
     */
    public boolean isBalloon() {
        return balloon;
    }

    public void setBalloon(boolean balloon) {
        this.balloon = balloon;
    }

    public BitmapDescriptor getPinOn() {
        return pinOn;
    }

    public void setPinOn(BitmapDescriptor pinOn) {
        this.pinOn = pinOn;
    }

    public BitmapDescriptor getPinOff() {
        return pinOff;
    }

    public void setPinOff(BitmapDescriptor pinOff) {
        this.pinOff = pinOff;
    }

    /**
     * Cached callout for the unselected state, built on first use by the renderer; setting it back
     * to null forces a redraw, for example after a price change.
     */
    public BitmapDescriptor getBalloonOn() {
        return balloonOn;
    }

    public void setBalloonOn(BitmapDescriptor balloonOn) {
        this.balloonOn = balloonOn;
    }

    public BitmapDescriptor getBalloonOff() {
        return balloonOff;
    }

    public void setBalloonOff(BitmapDescriptor balloonOff) {
        this.balloonOff = balloonOff;
    }

    public boolean isUseCluster() {
        return useCluster;
    }

    @Override
    public String toString() {
        return "HotelInfo{" +
                "mPosition=" + mPosition +
                ", selected=" + isSelected() +
                ", hotel=" + hotel +
                ", hotelCd=" + hotelCd +
                ", price='" + price + '\'' +
                ", balloon=" + balloon +
                ", useCluster=" + useCluster +
                '}';
    }
}
