/*
 * Realm object that holds a single token string as its primary key. Equality and hashing look only
 * at that token.
 */
package com.rendavan.driverapp.Models.Database

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Firebase constructor(firebaseToken: String? = null) : RealmObject() {
    @PrimaryKey
    private var firebaseToken: String? = null

    init {
        this.firebaseToken = firebaseToken
    }

    fun getFirebaseToken(): String? {
        return firebaseToken
    }

    fun setFirebaseToken(firebaseToken: String?) {
        this.firebaseToken = firebaseToken
    }

    /**
     * Two instances with the same token, including two null tokens, compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Firebase) return false
        return firebaseToken == other.firebaseToken
    }

    override fun hashCode(): Int {
        // A null token hashes to 0, which keeps the hash consistent with equals.
        return if (firebaseToken != null) firebaseToken.hashCode() else 0
    }
}
