// Stands in for Google Maps' LatLng: a point in degrees, with the public fields and the (double, double) constructor that the real PolyUtil uses.
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
