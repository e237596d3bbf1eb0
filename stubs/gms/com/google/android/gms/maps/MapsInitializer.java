// Stands in for Google Maps' MapsInitializer: these maps draw themselves and need nothing loaded first.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {}

    public static void initialize(Context context) {}
}
