package com.rendavan.driverapp.Services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle

import androidx.core.app.NotificationCompat
import androidx.navigation.NavDeepLinkBuilder

import com.rendavan.driverapp.Api.Notifications.NotificationsModel
import com.rendavan.driverapp.Database.Driver.DriverCRUD
import com.rendavan.driverapp.Database.Firebase.FirebaseCRUD
import com.rendavan.driverapp.Database.Permissions.PermissionsCRUD
import com.rendavan.driverapp.Database.PrivacyMode.PrivacyModeCRUD
import com.rendavan.driverapp.Database.Translations.TranslationsCRUD
import com.rendavan.driverapp.MainActivity.MainActivity
import com.rendavan.driverapp.Models.Api.Notifications.APINotificationRegisterRequest
import com.rendavan.driverapp.Models.Database.Firebase
import com.rendavan.driverapp.Models.FirebaseNotifications.NotificationSpecificData
import com.rendavan.driverapp.Models.FirebaseNotifications.NotificationType
import com.rendavan.driverapp.R
import com.rendavan.driverapp.Utilities.Translations
import com.rendavan.driverapp.Utilities.UUID
import com.rendavan.driverapp.Utilities.Utilities
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.Serializable

import timber.log.Timber

/**
 * This service gets triggered when a firebase message is sent and acts accordingly.
 */
class MyFirebaseMessagingService : FirebaseMessagingService() {

    // For translations.
    private var mTranslations: Translations =
        Translations(this, TranslationsCRUD())
    // For access the database
    private val mPrivacyModeCRUD: PrivacyModeCRUD =
        PrivacyModeCRUD()
    private val mPermissionsCRUD : PermissionsCRUD =
        PermissionsCRUD()
    private val mUtilities : Utilities =
        Utilities()

    /**
     * If the service is triggered and treats, this function will manage it.
     * This function will access the "notificationSpecificData" key to see what type of notification
     * was sent to the app.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Any exception, including malformed JSON from Gson, is only logged, so a bad payload
        // cannot crash the service.
        try {
            // We get the information of the notification
            val title = remoteMessage.data["title"]
            val text = remoteMessage.data["text"]
            val notificationSpecificData = remoteMessage.data["notificationSpecificData"]
            treatNotification(title, text, notificationSpecificData)
        } catch (e: Exception) {
            Timber.e(e.toString())
        }
    }

    /**
     * This method will treat the received notification parsing the notificationSpecificData key
     */
    private fun treatNotification(title : String?,
                                  text : String?,
                                  notificationSpecificData : String?) {
        // We get the information of the notificationSpecificData according to the model defined
        /** @see NotificationSpecificData for more information */
        val parsedModel: NotificationSpecificData? = Gson().fromJson(
            notificationSpecificData, NotificationSpecificData::class.java)
        /** @see NotificationType for more information*/
        val notificationSpecificDataType = parsedModel?.NotificationType

        // parsedModel is null when the payload key is missing or empty. Notification types other
        // than these two are ignored.
        if(parsedModel != null && notificationSpecificDataType == NotificationType.PrivacyMode.apiValueInt) {
            // The argument order differs between the helpers: body before title here, title before
            // body for alerts.
            privacyModeNotification(parsedModel, text, title)
        }

        if(parsedModel != null && parsedModel.NotificationType == NotificationType.Alerts.apiValueInt) {
            alertNotification(parsedModel, title, text)
            // The counters broadcast goes out for every alert payload, even when the missing
            // alerts permission keeps the notification from showing.
            val intent = Intent().apply {
                action = resources.getString(R.string.action_update_counters)
            }
            sendBroadcast(intent)
        }
    }

    /**
     * This notification treats an alert notification. It will allow the user to click on it
     * and see the details of the alert. Alternatively, it allows the user to just read it and
     * leave it
     */
    private fun alertNotification(parsedModel : NotificationSpecificData,
                                  title : String?,
                                  messageBody : String?) {
        // If the driver doesn't have permission to see the alerts the notifications does not show as well.
        if (mUtilities.hasPermission(resources.getString(R.string.driver_alerts_permission_key), mPermissionsCRUD)) {

            // If they have the alerts permission, the notification will show, if they click on it
            // they will jump to the alert details

            // We will navigate to the alert details fragment:
            // The arguments that will be passed will be the id of the alert.
            val bundle = Bundle()
            // The destination fragment reads the alert id from this key.
            bundle.putSerializable(resources.getString(R.string.bundle_alert), parsedModel.AlertId)

            // Pending intent as we want to navigate back to the fragment
            val pendingIntent = NavDeepLinkBuilder(this)
                .setComponentName(MainActivity::class.java)
                .setGraph(R.navigation.nav_graph)
                .setDestination(R.id.alertDetailsFragment)
                .setArguments(bundle)
                .createPendingIntent()

            // Both notification types share one channel id. This translated text only becomes that
            // channel's display name.
            val notificationChannel = mTranslations
                .getTranslation(resources.getString(R.string.driverapp_alerts_tag))
            sendNotification(title, messageBody, pendingIntent, notificationChannel)
        }
    }

    /**
     * This function treats the privacy mode notification.
     * It will create a notification that opens the app when pressed.
     * It will also change the text of the privacy mode bar.
     * if the driver does not have permission, then it takes no action.
     */
    private fun privacyModeNotification(parsedModel : NotificationSpecificData,
                                        messageBody : String?,
                                        title : String?) {
        // Without the permission, the privacy status is neither saved nor broadcast, and no
        // notification is shown.
        if (mUtilities.hasPermission(resources.getString(R.string.privacy_button_key_tag),
                mPermissionsCRUD)) {

            // We save on the database the status of privacy mode (active / inactive)
            savePrivacyModeStatusOnDB(parsedModel)

            // If the driver has permission we open the app.
            val intent = Intent(this, MainActivity::class.java)
            // CLEAR_TOP reuses an existing MainActivity and closes the activities above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // FLAG_IMMUTABLE exists from API 23, and a mutability flag is required from API 31.
            // Older devices get ONE_SHOT instead. Request code 0 with the same intent maps to one
            // shared PendingIntent.
            val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PendingIntent.getActivity(
                    this, 0, intent,
                    PendingIntent.FLAG_IMMUTABLE
                )
            }
            else {
                PendingIntent.getActivity(
                    this, 0, intent,
                    PendingIntent.FLAG_ONE_SHOT
                )
            }
            val notificationChannel = mTranslations
                .getTranslation(resources.getString(R.string.driverapp_privacy_mode_tag))
            // And send a message saying the privacy mode status has changed
            sendNotification(title, messageBody, pendingIntent, notificationChannel)
        }
    }

    /**
     * This function will allow to show the notification no matter with show notification
     * or alert notification we got it.
     */
    private fun sendNotification(messageTitle: String?,
                                 messageBody: String?,
                                 pendingIntent : PendingIntent,
                                 notificationChannel: String ) {

        mTranslations =
            Translations(this, TranslationsCRUD())

        val channelId = getString(R.string.default_notification_channel_id)
        // Adding a notification sound
        val notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // Build the notification
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_logo_new_t)
            .setContentTitle(messageTitle)
            .setContentText(messageBody)
            .setAutoCancel(true)
            .setSound(notificationSound)
            .setContentIntent(pendingIntent)
        // Every notification is posted with id 0, so a new one replaces the one still shown.
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist from API 26. Creating a channel whose id already exists only updates
            // its name; the importance set here applies only the first time.
            val channel = NotificationChannel(channelId,
                notificationChannel,
                NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(channel)
        }
        // Show the notification
        notificationManager.notify(0, notificationBuilder.build())
    }

    /**
     * This will be called when the token is first generated (when the application is launched) or
     * when the token gets refreshed.
     */
    override fun onNewToken(token : String) {
        Timber.d("Refreshed token: $token")
        sendRegistrationToServer(token)
    }

    /**
     * The token will be sent to the server, so we're able to send notifications from our server
     * To that specific user
     */
    private fun sendRegistrationToServer(token: String) {
        val driverCRUD = DriverCRUD()
        val firebaseCRUD = FirebaseCRUD()
        val uuid = UUID()
        val model = NotificationsModel(driverCRUD)
        try {
            // Only the synchronous setup is guarded. Errors from the request are logged, and the
            // subscription is never disposed here.
            val request = APINotificationRegisterRequest(uuid.getUUID(applicationContext), token)
            model.registerFirebaseToken(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The token is stored locally only after the server has accepted it.
                    firebaseCRUD.updateDatabaseSync(Firebase(request.registrationToken))
                }, { Timber.e(it, "Problem registering token") })
        }
        catch (ex : NullPointerException) {
            Timber.e(ex)
        }
    }

    /**
     * When a notification regarding a privacy mode alert is received we want to change the text in
     * the bottom bar
     */
    private fun savePrivacyModeStatusOnDB(parsedModel : NotificationSpecificData) {
        // If the database update throws, the bar-text broadcast is skipped too.
        try {
            val status = parsedModel.IsPrivacyMode
            // Save it in the database
            mPrivacyModeCRUD.updateDatabase(status)
            // we use the action class reserved for the bottom bar to change the privacy mode text
            val intent = Intent(resources.getString(R.string.setPrivacyModeBarText_tag))
            // The cast selects the Serializable overload of putExtra, so receivers must read the
            // value with getSerializableExtra.
            intent.putExtra(resources.getString(R.string.status_tag), status as Serializable?)
            sendBroadcast(intent)
        }
        catch (e : Exception) {
            Timber.e(e.toString())
        }
    }
}
