// Stands in for Google Maps' OnMapReadyCallback: told by MapView.getMapAsync when the map can be used.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
