// Stands in for Play in-app update's AppUpdateType: the two kinds of update flow.
package com.google.android.play.core.install.model;

public final class AppUpdateType {
    private AppUpdateType() {}

    public static final int FLEXIBLE = 0;
    public static final int IMMEDIATE = 1;
}
