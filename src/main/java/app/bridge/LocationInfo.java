/*
 * Carries an address with latitude, longitude and accuracy, set once by the constructor and then
 * only read; being Serializable lets Java serialization write it.
 */
package app.bridge;

import java.io.Serializable;

public class LocationInfo implements Serializable {

    private Double latitude;
    private String address;
    private Double longitude;
    private Float accuracy;

    /**
     * Address comes first here, unlike the field order; the boxed values may be null and none are
     * range-checked.
     */
    public LocationInfo(String address, Double latitude, Double longitude, Float accuracy) {
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Float getAccuracy() {
        return accuracy;
    }

    public String getAddress() {
        return address;
    }

    public Double getLongitude() {
        return longitude;
    }
}
