package com.rendavan.driverapp.AlertsFragment

import androidx.recyclerview.widget.DiffUtil

import com.rendavan.driverapp.Models.Api.Alerts.AlertsItem

/**
 * Alerts are the same item when their ids match, and unchanged when every field matches.
 */
class DiffUtilCallBack : DiffUtil.ItemCallback<AlertsItem>() {
    override fun areItemsTheSame(oldItem: AlertsItem, newItem: AlertsItem): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: AlertsItem, newItem: AlertsItem): Boolean = oldItem == newItem
}
