/*
 * Declares what the main screen exposes to its presenter: drawer and navigation handles, header
 * fields for driver and vehicle data, alert badge controls, and an idling resource hook. The
 * presenter reads the context from it for resources and connectivity checks, and writes results
 * back through the setters.
 */
package com.rendavan.driverapp.MainActivity

import android.content.Context
import android.view.MenuItem
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import com.google.android.material.navigation.NavigationView
import de.hdodenhof.circleimageview.CircleImageView

interface MainActivityView {

    fun navigateToAlertsFragment()

    fun navigateToLoginActivity()

    fun itemsClicked(menuItem: MenuItem): Boolean

    fun hideItem(id: Int)

    fun getDrawerLayout(): DrawerLayout

    fun getToolbar(): Toolbar

    fun customizeNavigationDrawerButton (toggle: ActionBarDrawerToggle)

    fun getNavigationView(): NavigationView

    /**
     * Nullable; the presenter skips navigation when this returns null.
     */
    fun getNavController(): NavController?

    fun logout()

    fun getImageDriver(): CircleImageView

    fun setDriverName(driverName: String)

    fun getContext(): Context

    /**
     * The presenter calls this after a logout from the menu and after every completed vehicle
     * information request.
     */
    fun decrementIdlingResource()

    fun showPrivacyModeTab(activate: Boolean)

    fun setVehicleTypeIcon(icon: Int)

    fun setLicensePlate(licensePlate: String)

    fun setVisibilityVehicleTypeIcon(visible: Boolean)

    fun setVisibilityLicensePlate(visible: Boolean)

    fun setVisibilityAssetLicensePlate(visible: Boolean)

    fun setAssetLicensePlate(assetLicensePlate: String)

    fun setVisibilityVehicleInformation(visible: Boolean)

    fun showAlertsCounter()

    fun hideAlertsCounter()

    fun setAlertsCounter(formattedCounter: String)

    /**
     * The presenter passes the fetched count here, or null when the response is not 200 or has no
     * body.
     */
    fun updateAlertsCounter(counter: Int?)

    fun getAlertsCounterUpdated()

    fun showToast(text: String, duration: Int)
}
