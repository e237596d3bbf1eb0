// Stands in for Google Maps' MapView: a plain view that hands out its GoogleMap and draws the map's lines and markers, fitted to the last camera bounds, on a plain background (no tiles).
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

public class MapView extends View {
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private GoogleMap map;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xffe5e3df);
    }

    public void onCreate(Bundle savedInstanceState) {
        if (map == null) map = new GoogleMap(this);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        mainHandler.post(() -> callback.onMapReady(map));
    }

    // Nothing runs in the background here, so these have nothing to start or stop.
    public void onStart() {}
    public void onResume() {}
    public void onPause() {}
    public void onStop() {}

    public void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (map == null || map.camera == null) return;
        LatLngBounds bounds = map.camera.bounds;
        int padding = map.camera.padding;
        double centerLat = (bounds.southwest.latitude + bounds.northeast.latitude) / 2;
        double centerLng = (bounds.southwest.longitude + bounds.northeast.longitude) / 2;
        // Degrees turn straight into pixels with one scale for both axes, a plain equirectangular
        // fit, not the Web Mercator projection Google Maps draws with.
        double scale = Math.min(
                Math.max(1, getWidth() - 2 * padding) / Math.max(1e-9, bounds.northeast.longitude - bounds.southwest.longitude),
                Math.max(1, getHeight() - 2 * padding) / Math.max(1e-9, bounds.northeast.latitude - bounds.southwest.latitude));
        float density = getResources().getDisplayMetrics().density;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * density);
        for (Polyline polyline : map.getPolylines()) {
            Path path = new Path();
            boolean first = true;
            for (LatLng point : polyline.getPoints()) {
                float x = (float) (getWidth() / 2.0 + (point.longitude - centerLng) * scale);
                float y = (float) (getHeight() / 2.0 - (point.latitude - centerLat) * scale);
                if (first) path.moveTo(x, y); else path.lineTo(x, y);
                first = false;
            }
            paint.setColor(polyline.getColor());
            canvas.drawPath(path, paint);
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xffd32f2f);
        // Each marker is a fixed red dot of 5 dp radius, and its icon, flat flag and rotation are
        // ignored, whereas Google Maps draws the marker's icon.
        for (Marker marker : map.getMarkers()) {
            LatLng point = marker.getPosition();
            canvas.drawCircle((float) (getWidth() / 2.0 + (point.longitude - centerLng) * scale),
                    (float) (getHeight() / 2.0 - (point.latitude - centerLat) * scale), 5 * density, paint);
        }
    }
}
