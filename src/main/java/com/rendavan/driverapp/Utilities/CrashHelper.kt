/*
 * Tags Crashlytics reports with a user id: company 12 and user "driver1" give "12 / driver1".
 */
package com.rendavan.driverapp.Utilities

import com.google.firebase.crashlytics.FirebaseCrashlytics

class CrashHelper(
    private val mFirebaseCrashlytics: FirebaseCrashlytics
) {

    fun setUserId(companyId: Int, userName: String) {
        mFirebaseCrashlytics.setUserId("$companyId / $userName")
    }
}
