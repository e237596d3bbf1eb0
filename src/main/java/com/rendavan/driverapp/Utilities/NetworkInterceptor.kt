/*
 * OkHttp interceptor that sends each request and then maps the request path and status code to a
 * translated toast. For some 401 responses it also clears the Realm session and restarts at the
 * login screen. The response itself is passed back unchanged. When the device reports no
 * connection, the request still goes through without any mapping. Toasts are posted to the main
 * looper, because OkHttp may call intercept on a worker thread.
 */
package com.rendavan.driverapp.Utilities

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import com.rendavan.driverapp.Database.RealmService
import com.rendavan.driverapp.Database.Translations.TranslationsCRUD
import com.rendavan.driverapp.LoginActivity.LoginActivity
import com.rendavan.driverapp.R

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

import timber.log.Timber

class NetworkInterceptor(private val context: Context) : Interceptor {
    /**
     * Rebuilt at the start of every intercept. It is read later by the runnables that showToast
     * posts, so it is set before any of them can run.
     */
    private var mTranslations: Translations? = null

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        mTranslations = Translations(context, TranslationsCRUD());
        val request = chain.request()

        // If this check is false, the request is only logged here and is still sent by the final
        // proceed call below.
        if (NetworkUtils.isConnected(context)) {
            try {
                val response = chain.proceed(request)
                // This is the path without the query. For example, "/api/driver/trip/42" falls
                // through to the contains branch below.
                val fullPath: String = request.url().encodedPath()
                // The first matching branch wins. Status codes that a branch does not list produce
                // no toast and no logout.
                when {
                    fullPath == "/api/authorize" -> {
                        when (response.code()) {
                            // On the authorize path, a 401 on POST means the credentials were
                            // rejected, so only a toast is shown. A 401 on any other method logs
                            // out at once on the calling thread, with no toast.
                            401 -> when (request.method()) {
                                "POST" -> {
                                    showToast(context.getString(R.string.driverapp_invalid_username_or_password_tag))
                                }
                                else -> {
                                    goToLogin()
                                }
                            }
                            500, 400 -> showToast(context.getString(R.string.driverapp_error_login_tag)) //500 server error
                        }
                    }
                    fullPath == "/api/authorize/register" -> {

                        when (response.code()) {
                            400, 404, 500 -> showToast(context.getString(R.string.driverapp_create_unsuccess_tag))
                        }
                    }

                    fullPath == "/api/driver/feed/1" || fullPath == "/api/driver/trips" -> {
                        when (response.code()) {
                            // The true flag makes the posted runnable log out after showing the
                            // toast. A 204 response has no content, so it gets the "no trips"
                            // message instead.
                            401 -> showToast(context.getString(R.string.driverapp_error_trips_tag), "", true)
                            400, 500 -> showToast(context.getString(R.string.driverapp_error_trips_tag))
                            204 -> showToast(context.getString(R.string.driverapp_no_trips_found_tag))
                        }
                    }
                    fullPath.contains("/api/driver/trip/") -> {
                        when (response.code()) {
                            401 -> showToast(context.getString(R.string.driverapp_error_trip_details_tag), "", true)
                            500 -> showToast(context.getString(R.string.driverapp_error_trip_details_tag))

                        }
                    }
                    fullPath.contains("/api/v1/driver/drivingtimes") -> {
                        when (response.code()) {
                            401 -> showToast(context.getString(R.string.driverapp_error_driving_times_tag), "", true)
                            500 -> showToast(context.getString(R.string.driverapp_error_driving_times_tag))
                        }
                    }
                    fullPath.contains("/api/notification/register") -> {
                        when (response.code()) {
                            // This is the only 401 that is just logged, with no toast and no
                            // logout.
                            401 -> Timber.e("401 api/notification/register")
                            else -> {}
                        }
                    }
                    fullPath.contains("/api/v1/areas/place") -> {
                        when (response.code()) {
                            400, 401, 500, 404 -> showToast(context.getString(R.string.driverapp_place_error_tag))
                        }
                    }
                    fullPath == "/api/v2/driver/feed/2" || fullPath == "/api/v2/driver/drivingbehavior" -> {
                        when (response.code()) {
                            401 -> showToast(context.getString(R.string.driverapp_error_driving_behavior_tag), "", true)
                            500 -> showToast(context.getString(R.string.driverapp_error_driving_behavior_tag))
                            204 -> showToast(context.getString(R.string.driverapp_no_driving_behavior_tag))
                        }
                    }
                    else -> {
                        when (response.code()) {
                            // For paths no branch names, the code is appended to the message, for
                            // example " 500".
                            500 -> showToast(context.getString(R.string.driverapp_unknown_error_tag), " ${response.code()}")
                            400 -> showToast(context.getString(R.string.driverapp_unknown_error_tag), " ${response.code()}")
                            401 -> showToast(context.getString(R.string.driverapp_unknown_error_tag), " ${response.code()}", true)
                        }
                    }
                }

                // Returned whether or not a toast was queued. The body is never read here.
                return response
            } catch (e: IOException) {
                // The server may have received the request, so it is not sent again: the error goes
                // to the caller.
                Timber.e(context.getString(R.string.driverapp_unknown_error_tag))
                throw e
            }
        } else {
            Timber.d(context.getString(R.string.driverapp_no_internet_tag))
        }

        // otherwise just pass original request on to the chain:
        return chain.proceed(request)
    }

    /**
     * Clears the Realm session first, then starts LoginActivity in a new task that wipes the
     * existing one, so Back cannot return to the previous screens. NEW_TASK is needed because
     * context need not be an Activity.
     */
    private fun goToLogin() {
        logout()
        //go to log in screen
        val intent = Intent(context, LoginActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_TASK
                or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        context.startActivity(intent)
    }

    private fun logout() {
        val realmService = RealmService()
        realmService.logout()
    }

    /**
     * string is a translation tag that is looked up when the toast is shown, with codeError
     * appended. When doLogout is true, goToLogin runs on the main thread after the toast.
     */
    private fun showToast(string: String, codeError: String = "", doLogout: Boolean = false) {
        Handler(Looper.getMainLooper()).post(object : Runnable {
            override fun run() {
                Toast.makeText(context, mTranslations!!.getTranslation(string) + codeError, Toast.LENGTH_LONG).show()
                if (doLogout) {
                    goToLogin()
                }
            }
        })
    }
}
