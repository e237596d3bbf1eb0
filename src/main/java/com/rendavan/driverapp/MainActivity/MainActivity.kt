/*
 * Hosts the driver app's main screen: a toolbar, a navigation drawer and a navigation host whose
 * fragments are switched through the Navigation component, and serves as the view for
 * MainActivityPresenter. onCreate builds the presenter and its data helpers, translates the drawer
 * titles and wires navigation and the drawer toggles, then asks the presenter for user data and
 * the first tab. The presenter drives the UI back through the overridden view methods. Broadcast
 * receivers are paired with lifecycle callbacks: connectivity in onStart/onStop, and privacy mode
 * and counter updates in onResume/onPause.
 */
package com.rendavan.driverapp.MainActivity

import android.app.Activity
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigation
import androidx.navigation.findNavController
import androidx.navigation.ui.NavigationUI

import com.rendavan.driverapp.AddPlace.AddPlaceConstants.Companion.ADD_PLACE_LOCATION_PERMISSION
import com.rendavan.driverapp.Api.Alerts.AlertsModel
import com.rendavan.driverapp.Api.Notifications.NotificationsModel
import com.rendavan.driverapp.Api.Vehicle.VehicleModel
import com.rendavan.driverapp.Database.Driver.DriverCRUD
import com.rendavan.driverapp.Database.Firebase.FirebaseCRUD
import com.rendavan.driverapp.Database.Permissions.PermissionsCRUD
import com.rendavan.driverapp.Database.PrivacyMode.PrivacyModeCRUD
import com.rendavan.driverapp.Database.RealmService
import com.rendavan.driverapp.Database.Translations.TranslationsCRUD
import com.rendavan.driverapp.LoginActivity.LoginActivity
import com.rendavan.driverapp.R
import com.rendavan.driverapp.Utilities.EspressoIdlingResource
import com.rendavan.driverapp.Utilities.NetworkUtils
import com.rendavan.driverapp.Utilities.Translations
import com.rendavan.driverapp.Utilities.UUID
import com.rendavan.driverapp.Utilities.UpdateCounterReceiver
import com.rendavan.driverapp.Utilities.Utilities
import com.rendavan.driverapp.databinding.ActivityMainBinding
import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar

import de.hdodenhof.circleimageview.CircleImageView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.HashMap
import java.util.Objects

import timber.log.Timber

class MainActivity  :AppCompatActivity(), MainActivityView, NavigationView.OnNavigationItemSelectedListener,
    DrawerLayout.DrawerListener {

    private lateinit var binding: ActivityMainBinding

    private var navController: NavController? = null
    /**
     * Maps each navigation destination id to itself and is filled once in onCreate; itemsClicked
     * passes it to the presenter's checkCorrectBehavior together with the tapped item id.
     */
    private val ids: MutableMap<Int, Int> = HashMap()
    /**
     * Connectivity receiver created in onStart and released and nulled in onStop, so each start
     * registers a fresh instance.
     */
    private var mReceiver: ConnectivityChangeReceiver? = null
    /**
     * Counter-update receiver created in onResume and nulled in onPause and onStop;
     * unregisterBroadcastReceiver skips it when it is already null.
     */
    private var mUpdateCounterReceiver: UpdateCounterReceiver? = null
    /**
     * Most recent "no internet" snackbar; it is replaced on each disconnection and dismissed when
     * the connection returns.
     */
    private var mSnackbar: Snackbar? = null


    /**
     * Assigned only in onCreateOptionsMenu, so setAlertsCounter, hideAlertsCounter and
     * showAlertsCounter throw UninitializedPropertyAccessException if they run before the options
     * menu exists.
     */
    private lateinit var driverAlertsIcon: MenuItem
    private val mUtilities = Utilities()
    /**
     * The same instance is shared with the presenter and used for the alerts permission checks in
     * onCreateOptionsMenu and the counter receiver.
     */
    private lateinit var mPermissionsCRUD: PermissionsCRUD


    /**
     * Receives the outcome of the location request identified by ADD_PLACE_LOCATION_PERMISSION in
     * onActivityResult; when it is null, the result is dropped.
     */
    var locationCheckListener: AddPlaceLocationCheck? = null

    fun setOnAddPlaceLocationListener(locationCheckListener: AddPlaceLocationCheck?) {
        this.locationCheckListener = locationCheckListener
    }

    /**
     * Callback for whoever registered through setOnAddPlaceLocationListener; isAllow is true for
     * RESULT_OK and false for RESULT_CANCELED.
     */
    interface AddPlaceLocationCheck {
        fun onLocationCheck(isAllow: Boolean)
    }

    /**
     * Presenter
     */
    private lateinit var mPresenter: MainActivityPresenter
    /**
     * Translations
     */
    private lateinit var mTranslations: Translations

    override  fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With pan mode, the window shifts up instead of resizing when the soft keyboard opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        binding = ActivityMainBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)


        /** Map fragments to their id */
        ids[R.id.homeFragment] = R.id.homeFragment
        ids[R.id.tripsFragment] = R.id.tripsFragment
        ids[R.id.addPlaceFragment] = R.id.addPlaceFragment
        ids[R.id.drivingBehaviorFragment] = R.id.drivingBehaviorFragment
        ids[R.id.drivingTimeFragment] = R.id.drivingTimeFragment
        ids[R.id.privacyModeFragment] = R.id.privacyModeFragment
        ids[R.id.alertsFragment] = R.id.alertsFragment
        ids[R.id.settingsFragment] = R.id.settingsFragment

        /**
         * Presenter implementation
         */


        val driverCRUD = DriverCRUD()
        // The DriverCRUD instance is shared by the presenter and NotificationsModel, so both work
        // on the same object.
        val firebaseCRUD = FirebaseCRUD()
        mPermissionsCRUD  = PermissionsCRUD()


        // The presenter must exist before anything below runs, because the drawer toggle,
        // setUserData and setInitialTab all call into it.
        mPresenter = MainActivityPresenterImpl(this,
            driverCRUD,
            RealmService(),
            NotificationsModel(driverCRUD),
            firebaseCRUD,
            PrivacyModeCRUD(),
            UUID(),
            mPermissionsCRUD,
            VehicleModel(),
            AlertsModel(),mUtilities)



        /**
         * Translations
         */
        mTranslations = Translations(this,TranslationsCRUD())

        // Each drawer title is looked up in Translations, using the text of the matching string
        // resource as the key; logout is translated here too although it is not in the ids map.
        binding.navView.menu.findItem(R.id.homeFragment).title = mTranslations.getTranslation(resources.getString(R.string.driverapp_home_tag))
        binding.navView.menu.findItem(R.id.tripsFragment).title = mTranslations.getTranslation(resources.getString(R.string.driverapp_trips_tag))
        binding.navView.menu.findItem(R.id.drivingBehaviorFragment).title = mTranslations.getTranslation(resources.getString(R.string.driverapp_driving_behavior_tag))
        binding.navView.menu.findItem(R.id.privacyModeFragment).title = mTranslations.getTranslation(resources.getString(R.string.driverapp_privacy_mode_tag))
        binding.navView.menu.findItem(R.id.logout).title = mTranslations.getTranslation(resources.getString(R.string.driverapp_log_out_tag))
        binding.navView.menu.findItem(R.id.drivingTimeFragment).title = mTranslations.getTranslation(resources.getString(R.string.driverapp_driving_times_tag))
        binding.navView.menu.findItem(R.id.addPlaceFragment).title = mTranslations.getTranslation(resources.getString(R.string.driverapp_create_place_tag))
        binding.navView.menu.findItem(R.id.alertsFragment).title = mTranslations.getTranslation(resources.getString(R.string.driverapp_alerts_tag))
        binding.navView.menu.findItem(R.id.settingsFragment).title = mTranslations.getTranslation(resources.getString(R.string.driverapp_settings_tag))

        // Sets navController; if setupNavigation fails inside its try, the field stays null and
        // every getNavController() caller sees null.
        setupNavigation()

        binding.drawerLayout.addDrawerListener(this)

        // This toggle only adds behaviour on open: it bumps the Espresso idling counter and asks
        // the presenter for vehicle information, which ends in the header vehicle setters. The
        // hamburger icon itself is handled by the second toggle built in setupNavigation.
        val drawerToggle: ActionBarDrawerToggle = object : ActionBarDrawerToggle(
            this,
            binding.drawerLayout,
            binding.toolbar,
            R.string.open,
            R.string.close,
        ) {
            override  fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                EspressoIdlingResource.increment()
                mPresenter.getVehicleInformation()
            }
        }

        binding.drawerLayout.addDrawerListener(drawerToggle)
        // Runs after both drawer toggles are attached; setInitialTab runs last, after
        // setupNavigation has set up the nav controller.
        mPresenter.setUserData()

        binding.textViewPrivacyModeTab.setText(mTranslations.getTranslation(resources.getString(R.string.driverapp_privacy_on_info_tag)))
        mPresenter.setInitialTab()
    }
    override  fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.toolbar_menu, menu)
        // Runs again whenever the menu is invalidated, for example in onBackPressed, so the icon
        // reference, its visibility and the counter request are all refreshed.
        driverAlertsIcon = menu.findItem(R.id.action_alert)
        // Check view permissions to menu items
        if (!mUtilities.hasPermission(getString(R.string.driver_alerts_permission_key), mPermissionsCRUD)) {
            driverAlertsIcon.isVisible = false
        }
        // The listener is set on the action view itself, so a tap on the counter badge opens the
        // alerts screen.
        driverAlertsIcon.actionView.setOnClickListener { navigateToAlertsFragment() }
        // A permitted user starts the counter request right away; it completes once connectivity
        // reports CONNECTED.
        getAlertsCounterUpdated()
        return true
    }
    override fun navigateToAlertsFragment() {
        // Navigating only when alerts is not already current avoids stacking a second alerts
        // destination on the back stack.
        if (getNavController()?.currentDestination?.id != R.id.alertsFragment) {
            getNavController()?.navigate(R.id.alertsFragment)
        }
    }
    override  fun onStart() {
        super.onStart()
        startBroadcastReceiver()
    }
    override  fun onStop() {
        super.onStop()

        // DISPOSE DISPOSABLES FROM PRESENTER
        mPresenter.onViewDetached()

        if (mReceiver != null) {
            try {
                unregisterReceiver(mReceiver)
                // By the time onStop runs, onPause has usually nulled this field already, so this
                // call normally does nothing.
                unregisterBroadcastReceiver(mUpdateCounterReceiver)
            } catch (e: IllegalArgumentException) {
                Timber.e("Receiver not registered")
            }
            // Both fields are cleared even when unregistering threw, so the next onStart starts
            // from a clean state.
            mReceiver = null
            mUpdateCounterReceiver = null
        }
    }

     override fun onDestroy() {
        super.onDestroy()
        try {
            // A configuration change relaunches this activity under the same token, so finishing
            // then would close the new instance.
            if (!isChangingConfigurations) finish()
        } catch (e: IllegalStateException) {
            Timber.e(e)
        }
    }
     override fun onSupportNavigateUp(): Boolean {
        // NavigationUI.navigateUp opens the drawer when the current destination is top-level for
        // this drawer; otherwise it pops up one level.
        val navController = Navigation.findNavController(this, R.id.nav_host_fragment)
        return NavigationUI.navigateUp(navController, getDrawerLayout())
    }
    /**
     * The receiver fires on each CONNECTIVITY_ACTION broadcast, and the snackbar is shown while
     * there is no connection and hidden once NetworkUtils reports connected again.
     */
    fun startBroadcastReceiver() {
        mReceiver = object : ConnectivityChangeReceiver() {
            override  fun networkIntent() {
                // Change view in case internet connection its lost
                showSnackBar(!NetworkUtils.isConnected(applicationContext))
            }
        }
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(mReceiver, filter)
    }
    /**
     * Receiver that updates the UI when privacy mode changes
     */
    var privacyModeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override  fun onReceive(context: Context, intent: Intent) {
            // The extra key is the text of R.string.status_tag; a missing extra counts as privacy
            // mode off.
            val privacyModeOn = intent.getBooleanExtra(resources.getString(R.string.status_tag), false)
            binding.textViewPrivacyModeTab.text = mTranslations.getTranslation(resources.getString(R.string.driverapp_privacy_on_info_tag))

            this@MainActivity.showPrivacyModeTab(privacyModeOn)
            // Runs only after the tab visibility is updated, and it rebuilds the privacy fragment
            // only when that fragment is on screen.
            this@MainActivity.refreshPrivacyFragment()

            // getContext() returns this activity, so the dialog is attached to the activity
            // window; the message text depends on whether privacy mode turned on or off.
            val privacyModeBuilder = AlertDialog.Builder(getContext())
            privacyModeBuilder.setMessage(
                mTranslations.getTranslation(
                    if (privacyModeOn)
                    { resources.getString(R.string.driverapp_other_privacy_on_tag) }
                    else { resources.getString(R.string.driverapp_other_privacy_off_tag) }

            )
            ).setTitle(
                mTranslations.getTranslation(
            resources.getString(R.string.driverapp_privacy_mode_tag))
            )
                .setCancelable(true)
                .setPositiveButton(
                    mTranslations.getTranslation(resources.getString(R.string.driverapp_ok_tag))
                ) { dialog, _ -> dialog.cancel() }
            val alertDialog = privacyModeBuilder.create()
            alertDialog.show()
        }
    }

    override  fun onPause() {
        super.onPause()
        // Unregister receiver
        unregisterReceiver(privacyModeReceiver)
        unregisterBroadcastReceiver(mUpdateCounterReceiver)
        mUpdateCounterReceiver = null
    }

    override  fun onResume() {
        super.onResume()
        // Listen for changes in privacy mode to refresh UI
        registerReceiver(privacyModeReceiver,
            IntentFilter(resources.getString(R.string.setPrivacyModeBarText_tag)))
        // A fresh counter receiver is created on every resume because onPause discards the old
        // one.
        startUpdateCounterReceiver()
        // Runs on every resume, so menu items can be hidden again after permissions have changed
        // while the activity was paused.
        mPresenter.hideUnauthorizedItems()
        mUtilities.logEventAnalytics(this::class.java.simpleName,this)
    }

    override fun logout() {
        mPresenter.logout()
    }

    override fun hideItem(id: Int) {
        val navMenu: Menu = getNavigationView().menu
        // The id must belong to the drawer menu, because findItem returns null for unknown ids and
        // setting isVisible on that null throws.
        navMenu.findItem(id).isVisible = false
    }
    /**
     * Called for every drawer tap through onNavigationItemSelected. It unchecks the item, closes
     * the drawer and lets the presenter decide what to do from the tapped id, the ids map and the
     * current destination. requireNonNull throws NullPointerException when there is no controller
     * or destination; otherwise the method returns the presenter's answer, and only true marks the
     * selection as handled.
     */
    override fun itemsClicked(menuItem: MenuItem): Boolean {
        // Pairs with decrementIdlingResource, so Espresso waits until the navigation triggered by
        // this tap has finished.
        EspressoIdlingResource.increment()
        menuItem.isChecked = false
        getDrawerLayout().closeDrawers()
        val menuID = menuItem.itemId
        val currentDestinationId = getNavController()?.currentDestination.also {
            Objects.requireNonNull(it)
        }?.id

        return currentDestinationId?.let { mPresenter.checkCorrectBehavior(menuID, ids, it) }   == true
    }

    override fun getDrawerLayout(): DrawerLayout {
        return binding.drawerLayout
    }

    override fun getImageDriver(): CircleImageView {
        // Header index 0 is the drawer's first header view; the driver's name, photo, vehicle icon
        // and plates all come from it.
        return getNavigationView().getHeaderView(0).findViewById(R.id.imageDriver)
    }

    override fun getNavController(): NavController? {
        return navController
    }

    override fun getNavigationView(): NavigationView {
        return binding.navView
    }

    override fun getToolbar(): Toolbar {
        return binding.toolbar
    }

    override fun getContext(): Context {
        return this
    }

    override fun navigateToLoginActivity() {
        val intent = Intent(this, LoginActivity::class.java)
        // CLEAR_TASK together with NEW_TASK ends the whole task before starting login, so Back
        // cannot return to this screen.
        intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TASK
                or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }
    override  fun setDriverName(driverName: String) {
        val driverNameTextHeader: TextView =
            getNavigationView().getHeaderView(0).findViewById(R.id.textDriverName)
        driverNameTextHeader.text = driverName
    }

    /**
     * Adds the toggle that owns the drawer icon. syncState matches the icon to the drawer state,
     * then the icon is replaced with ic_menu. The destination listener is added after
     * setupActionBarWithNavController's own listener, so on each navigation it runs later and sets
     * ic_menu back over whatever icon NavigationUI chose.
     */
    override  fun customizeNavigationDrawerButton(toggle: ActionBarDrawerToggle) {
        getDrawerLayout().addDrawerListener(toggle)
        toggle.syncState()
        getToolbar().setNavigationIcon(R.drawable.ic_menu)
        getNavController()?.addOnDestinationChangedListener { _: NavController?, _: NavDestination?, _: android.os.Bundle? ->
            getToolbar().setNavigationIcon(
                R.drawable.ic_menu)
        }
        // Mark the first menu item as selected
        val item =
            getNavigationView().menu.getItem(0)
        // Item 0 is marked checked at setup so the first drawer entry appears selected at start.
        item.isChecked = true
    }
     override  fun showToast(text: String, duration: Int) {
        Toast.makeText(this, text, duration).show()
    }

     override  fun decrementIdlingResource() {
        // The isIdle guard skips a decrement when nothing is pending, so the counter never drops
        // below its idle value.
        if (!EspressoIdlingResource.isIdle())
            EspressoIdlingResource.decrement()
    }

    override fun showPrivacyModeTab(activate: Boolean) {
        if (activate) {
            binding.layoutPrivacyModeTab.visibility = View.VISIBLE
        } else {
            // GONE rather than INVISIBLE frees the tab's space, so the content below moves up.
            binding.layoutPrivacyModeTab.visibility = View.GONE
        }
    }


    override fun setVehicleTypeIcon(icon: Int) {
        val typeface = ResourcesCompat.getFont(this, R.font.icomoon)
        val mVehicleTypeIcon: TextView =
            getNavigationView().getHeaderView(0).findViewById(R.id.tvVehicle)
        val mVehicleImageIcon: ImageView =
            getNavigationView().getHeaderView(0).findViewById(R.id.imageVehicle)
        mVehicleImageIcon.visibility = View.VISIBLE
        mVehicleTypeIcon.visibility = View.VISIBLE
        mVehicleTypeIcon.typeface = typeface
        // The key is "icon-vehicle-" plus the number, so icon 3 gives "icon-vehicle-3"; the
        // returned text is drawn with the icomoon font set on the line above.
        mVehicleTypeIcon.text = mTranslations.getIcon("icon-vehicle-" + icon.toString())
    }

    override fun setLicensePlate(licensePlate: String) {
        val mVehicleLicensePlate: TextView =
            getNavigationView().getHeaderView(0).findViewById(R.id.textLicensePlate)
        mVehicleLicensePlate.visibility = View.VISIBLE
        // The trim predicate removes every leading and trailing character whose code is at most a
        // space, so control characters go too: "  1234 AB\n" shows as "1234 AB".
        mVehicleLicensePlate.text = licensePlate.trim { it <= ' ' }
    }


    override fun setAssetLicensePlate(assetLicensePlate: String) {
        val mAssetLicensePlate: TextView =
            getNavigationView().getHeaderView(0).findViewById(R.id.textLicensePlateAsset)
        mAssetLicensePlate.visibility = View.VISIBLE
        mAssetLicensePlate.text = assetLicensePlate.trim { it <= ' ' }
    }

    /**
     * Shows or hides all four header vehicle views together; the three setters below handle
     * subsets of the same views.
     */
    override fun setVisibilityVehicleInformation(visible: Boolean) {
        val mVehicleTypeIcon: TextView =
            getNavigationView().getHeaderView(0).findViewById(R.id.tvVehicle)
        val mAssetLicensePlate: TextView =
            getNavigationView().getHeaderView(0).findViewById(R.id.textLicensePlateAsset)
        val textLicensePlate: TextView =
            getNavigationView().getHeaderView(0).findViewById(R.id.textLicensePlate)
        val mVehicleImageIcon: ImageView =
            getNavigationView().getHeaderView(0).findViewById(R.id.imageVehicle)
        mVehicleImageIcon.visibility = if (visible) View.VISIBLE else View.GONE
        mVehicleTypeIcon.visibility = if (visible) View.VISIBLE else View.GONE
        textLicensePlate.visibility = if (visible) View.VISIBLE else View.GONE
        mAssetLicensePlate.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setVisibilityVehicleTypeIcon(visible: Boolean) {
        val mVehicleTypeIcon: TextView =
            getNavigationView().getHeaderView(0).findViewById(R.id.tvVehicle)
        val mVehicleImageIcon: ImageView =
            getNavigationView().getHeaderView(0).findViewById(R.id.imageVehicle)
        mVehicleImageIcon.visibility = if (visible) View.VISIBLE else View.GONE
        mVehicleTypeIcon.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setVisibilityLicensePlate(visible: Boolean) {
        val textLicensePlate: TextView =
            getNavigationView().getHeaderView(0).findViewById(R.id.textLicensePlate)
        textLicensePlate.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setVisibilityAssetLicensePlate(visible: Boolean) {
        val mAssetLicensePlate: TextView =
            getNavigationView().getHeaderView(0).findViewById(R.id.textLicensePlateAsset)
        mAssetLicensePlate.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun updateAlertsCounter(counter: Int?) {
        // The presenter turns the raw count into the text and visibility calls that come back
        // through setAlertsCounter, hideAlertsCounter and showAlertsCounter.
        mPresenter.updateAlertsCounter(counter)
    }

    override fun setAlertsCounter(formattedCounter: String) {
        // The badge text view sits inside the alerts item's action layout, so this needs
        // onCreateOptionsMenu to have run first.
        val tv = driverAlertsIcon.actionView.findViewById<TextView>(R.id.notificationCounter)
        tv.text = formattedCounter
    }

    override fun hideAlertsCounter() {
        val tv = driverAlertsIcon.actionView.findViewById<FrameLayout>(R.id.notificationCounterContainer)
        tv.visibility = View.GONE
    }

    override fun showAlertsCounter() {
        val tv = driverAlertsIcon.actionView.findViewById<FrameLayout>(R.id.notificationCounterContainer)
        tv.visibility = View.VISIBLE
    }

    override fun getAlertsCounterUpdated() {
        // Uses a new PermissionsCRUD for the check instead of the mPermissionsCRUD field; without
        // the permission, no request is made.
        val hasPermission = mUtilities.hasPermission(applicationContext.getString(R.string.driver_alerts_permission_key), PermissionsCRUD())
        if (hasPermission) {
            checkConnectivity(call = Runnable {
                mPresenter.getAlertsCounter()
            })
        }
    }

    /**
     * CONNECTIVITY
     */
    fun checkConnectivity(call: Runnable) {
        // The subscription goes into the presenter, so it is disposed along with the presenter's
        // other disposables. The observable emits on every connectivity change, so the call runs
        // once for each switch to CONNECTED, including the first emission if the device is already
        // online.
        mPresenter.addDisposable(ReactiveNetwork.observeNetworkConnectivity(applicationContext)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { connectivity: Connectivity ->
                    if (connectivity.state() == NetworkInfo.State.CONNECTED) {
                        call.run()
                    }
                }
            ) { throwable: Throwable ->
                if (throwable.message != null) {
                    Timber.e(throwable)
                }
            }
        )
    }
    /**
     * true means offline: an indefinite red snackbar with centred bold text is shown. false
     * removes the padding and dismisses the last snackbar.
     */
    private fun showSnackBar(state: Boolean) {
        if (state) {
            mSnackbar = Snackbar.make(
                getDrawerLayout(),
                mTranslations.getTranslation(resources.getString(R.string.driverapp_no_internet_tag)),
                Snackbar.LENGTH_INDEFINITE
            )
            // The height is read in a posted runnable because it is known only after layout; a 48
            // px snackbar gives the content 48 px of bottom padding, so nothing is hidden under
            // it.
            mSnackbar!!.view.post {
                    val snackbarHeight: Int = mSnackbar!!.view.height
                    findViewById<View>(R.id.linear_layout_content).setPadding(
                        0,
                        0,
                        0,
                        snackbarHeight
                    )

            }
            // The safe cast leaves textView null if the view is not a TextView, and then the font
            // and alignment steps are skipped.
            val textView = mSnackbar!!.view.findViewById<View>(R.id.snackbar_text) as? TextView
            val typeface = ResourcesCompat.getFont(applicationContext, R.font.lato_bold)
            textView?.setTypeface(typeface)
            textView?.textAlignment = View.TEXT_ALIGNMENT_CENTER
            mSnackbar!!.setActionTextColor(ContextCompat.getColor(this, R.color.blue_light_30))
            mSnackbar!!.view.setBackgroundColor(ContextCompat.getColor(this, R.color.red_rendavan))
            mSnackbar!!.show()
        } else {
            // Padding is reset even when no snackbar was ever shown, which makes the online case
            // idempotent.
            findViewById<View>(R.id.linear_layout_content).setPadding(0, 0, 0, 0)
            if (mSnackbar != null) {
                mSnackbar!!.dismiss()
            }
        }
    }


    /**
     * Private function to setup navigation component and so navigate between fragments.
     * Also binds this view to AppCompatActivity and its corresponding layout.
     */
    private fun setupNavigation() {
        try {
            setSupportActionBar(binding.toolbar)
            // Activate back button
            if (supportActionBar != null) {
                supportActionBar!!.setDisplayHomeAsUpEnabled(true)
                supportActionBar!!.setDisplayShowHomeEnabled(true)
                supportActionBar!!.setHomeButtonEnabled(true)
            }
            /* Get the navController of the navigation host fragment */navController = findNavController(
                R.id.nav_host_fragment)
            /* Set ActionBar of this AppCompatActivity as the ActionBar for navController, on using
            the Navigation component*/NavigationUI.setupActionBarWithNavController(
                this, navController!!, binding.drawerLayout)

            /* Retrieves item clicked by user with, setNavigationItemSelectedListener,
            on our main navigation drawer */NavigationUI.setupWithNavController(binding.navView,
                navController!!)

            // Set after setupWithNavController and replaces the listener NavigationUI installed,
            // so drawer taps go to itemsClicked and the presenter instead of navigating directly.
            binding.navView.setNavigationItemSelectedListener(this)
            // This second toggle is the one synced and given the custom icon; the one built in
            // onCreate only reacts to the drawer opening.
            val toggle = ActionBarDrawerToggle(
                this, binding.drawerLayout, binding.toolbar,
                R.string.open, R.string.close)
            customizeNavigationDrawerButton(toggle)
        } catch (e: Exception) {
            Timber.e( e.toString())
        }
    }
    override  fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        return itemsClicked(menuItem)
    }

    override  fun onBackPressed() {
        // If navigationDrawer is open, close the drawer, otherwise pop the backstack
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            // The destination is read after super.onBackPressed has popped the back stack, so it
            // is the screen the user has landed on.
            super.onBackPressed()
            val currentDestinationId =
                navController?.currentDestination.also { Objects.requireNonNull(it) }?.id
            if (currentDestinationId == R.id.homeFragment) {
                /** this makes onCreateOptionsMenu be called and is only necessary when we
                 * need to change menu options related to activity or fragment. In this
                 * case, when user presses back button and arrive to homeFragment, we need to
                 * clear previous menu options*/
                invalidateOptionsMenu()
            }
        }
    }
    private fun refreshPrivacyFragment() {
        try {
            // When a controller exists but has no current destination, requireNonNull throws
            // NullPointerException; the catch below turns that into a log line.
            val currentFragmentId =
                (
                    if (!Objects.isNull(navController)) navController?.currentDestination
                            .also { Objects.requireNonNull(it) }
                    else null
                    )?.id
            if (currentFragmentId == R.id.privacyModeFragment) {
                // Popping and then navigating again rebuilds the privacy fragment, so it shows the
                // new privacy state instead of the old one.
                getNavController()?.popBackStack()
                getNavController()?.navigate(R.id.privacyModeFragment)
            }
         } catch (e: NullPointerException) {
            Timber.e("Could not get fragment id")
        }
    }

    override  fun onDrawerSlide (drawerView: View, slideOffset: Float) {}

    override fun onDrawerOpened(drawerView: View) {}
    override fun onDrawerClosed(drawerView: View) {}
    /**
     * Any drawer state change, such as a drag starting, closes the soft keyboard so it does not
     * cover the drawer.
     */
    override fun onDrawerStateChanged(newState: Int) {
        hideKeyBoard()
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the add-place location request is handled; result codes other than RESULT_OK and
        // RESULT_CANCELED are ignored.
        if (requestCode == ADD_PLACE_LOCATION_PERMISSION) {
            if (resultCode == Activity.RESULT_OK) {
                locationCheckListener?.onLocationCheck(true)
            } else if (resultCode == Activity.RESULT_CANCELED) {
                locationCheckListener?.onLocationCheck(false)
            }
        }
    }
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Same rule as in onDestroy: finish only when the window goes away without a configuration
        // change.
        if (!isChangingConfigurations) finish()
    }
    private fun hideKeyBoard() {
        try {
            //hide keyboard
            if (currentFocus != null) {
                // The focused view is passed in so the keyboard it opened can be closed; with no
                // focused view, there is nothing to close.
                mUtilities.hideKeyboard(this, currentFocus!!)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Update alerts and users counters
     */
    private fun startUpdateCounterReceiver() {
        // onViewDetached runs before each new count request, so earlier presenter subscriptions
        // are dropped and counter requests do not pile up when updates arrive often.
        mUpdateCounterReceiver = object : UpdateCounterReceiver() {
            override  fun updateViews() {
                mPresenter.onViewDetached()
                if (mUtilities.hasPermission(applicationContext.getString(
                        R.string.driver_alerts_permission_key), mPermissionsCRUD
                )) {
                    mPresenter.getAlertsCounter()
                }
            }
        }
        val filter = IntentFilter()
        // Listens only for the app's own counter-update action, whose name comes from a string
        // resource.
        filter.addAction(applicationContext.getString(R.string.action_update_counters))
        registerReceiver(mUpdateCounterReceiver, filter)
    }
    /**
     * Method to unregister receivers
     * @param receiver
     */
    private fun unregisterBroadcastReceiver(receiver: BroadcastReceiver?) {
        // Accepts null so callers can pass fields that may already be cleared; an
        // IllegalArgumentException for a receiver that was never registered is logged instead of
        // crashing.
        if (receiver != null) {
            try {
                unregisterReceiver(receiver)
            } catch (e: IllegalArgumentException) {
                Timber.e("Receiver not registered")
            }
        }
    }
}
