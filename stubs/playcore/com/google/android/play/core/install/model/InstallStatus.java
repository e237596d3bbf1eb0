// Stands in for Play in-app update's InstallStatus: the states of an update's download and install.
package com.google.android.play.core.install.model;

public final class InstallStatus {
    private InstallStatus() {}

    public static final int UNKNOWN = 0;
    public static final int DOWNLOADED = 11;
}
