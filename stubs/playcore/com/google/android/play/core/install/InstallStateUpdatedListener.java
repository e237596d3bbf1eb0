// Stands in for Play in-app update's InstallStateUpdatedListener: told each state of a flexible update's download.
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}
