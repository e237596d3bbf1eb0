// Stands in for Play in-app update's UpdateAvailability: whether the store offers a newer version.
package com.google.android.play.core.install.model;

public final class UpdateAvailability {
    private UpdateAvailability() {}

    public static final int UPDATE_NOT_AVAILABLE = 1;
    public static final int UPDATE_AVAILABLE = 2;
}
