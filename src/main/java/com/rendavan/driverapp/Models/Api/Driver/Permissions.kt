/*
 * One permission entry with key, tag, order and active flag, each nullable.
 */
package com.rendavan.driverapp.Models.Api.Driver

data class Permissions(
        val key: String? = null,
        val tag: String? = null,
        val order: Int? = null,
        val isActive: Boolean? = null
)
