// Stands in for Play services' LocationCallback: receives the location updates a client was asked for.
package com.google.android.gms.location;

public class LocationCallback {
    public void onLocationResult(LocationResult result) {}
}
