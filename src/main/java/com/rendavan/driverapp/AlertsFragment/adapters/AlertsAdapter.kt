/*
 * Shows a list of alerts in a RecyclerView, one row per AlertsItem. The adapter inflates one
 * AlertItemSectionBinding per holder and hands each holder the same conversion, translation,
 * inflater, listener, context and utilities objects. onBindViewHolder passes the item at the
 * position to ViewHolder.bind, which fills the read marker, translated title, subtitle, severity
 * color, start time and detail rows. Holders are reused across positions, so each helper sets
 * every view it touches on every bind. A tap on a row reports the holder's adapter position to
 * OnAlertListener.
 */
package com.rendavan.driverapp.AlertsFragment.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.rendavan.driverapp.Models.Api.Alerts.AlertsItem
import com.rendavan.driverapp.Models.Api.Alerts.Detail
import com.rendavan.driverapp.R
import com.rendavan.driverapp.Utilities.ConversionFetcher.ConversionFetcher
import com.rendavan.driverapp.Utilities.Translations
import com.rendavan.driverapp.Utilities.Utilities
import com.rendavan.driverapp.Utilities.getTranslationTag
import com.rendavan.driverapp.Utilities.toCalendar
import com.rendavan.driverapp.Utilities.toVisibilityGone
import com.rendavan.driverapp.Utilities.toVisibilityInvisible
import com.rendavan.driverapp.databinding.AlertItemSectionBinding
import java.util.Date
import java.util.Locale

class AlertsAdapter(
    private var mListAlerts: List<AlertsItem>,
    private val mConversionFetcher: ConversionFetcher,
    private val mTranslations: Translations,
    private val layoutInflater: LayoutInflater,
    private val onAlertListener: OnAlertListener,
    private val mContext: Context,
    private val mUtilities: Utilities
) : RecyclerView.Adapter<AlertsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val binding = AlertItemSectionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // Each holder keeps its own references to the collaborators, so binding and click handling
        // never read back into the adapter.
        return ViewHolder(binding, mConversionFetcher, mTranslations, layoutInflater, onAlertListener, mContext, mUtilities)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val alert = mListAlerts[position]
        // The position indexes mListAlerts directly, so it must be below getItemCount, which is
        // the same list's size.
        holder.bind(alert)
    }

    override fun getItemCount(): Int = mListAlerts.size

    class ViewHolder(
        private val itemBinding: AlertItemSectionBinding,
        private val mConversionFetcher: ConversionFetcher,
        private val mTranslations: Translations,
        private val layoutInflater: LayoutInflater,
        private val onAlertListener: OnAlertListener,
        private val mContext: Context,
        private val mUtilities: Utilities
    ) : RecyclerView.ViewHolder(itemBinding.root), View.OnClickListener {

        init {
            // The whole row is the click target, with the holder itself as the listener.
            itemView.setOnClickListener(this)
        }

        fun bind(alert: AlertsItem) {
            itemBinding.statusMarker.visibility = (!alert.isRead).toVisibilityInvisible()
            itemBinding.tvTitle.text = getTranslation(alert.typeDescription?.getTranslationTag())
            itemBinding.tvSubtitle.text = alert.description?.capitalize(Locale.ENGLISH)
            setStatusColor(alert.severityLevelColor, mContext)
            setTimeConverted(itemBinding.tvTime, alert.started)
            setDetails(alert.details)
        }

        override fun onClick(v: View) {
            // adapterPosition is read at click time, so it reflects the row's current place in the
            // adapter rather than the position it had when bound.
            onAlertListener.onAlertClick(adapterPosition)
        }

        // One "name: value unit" row per detail; the section is hidden when there are no details
        private fun setDetails(details: List<Detail>?) {
            if (details != null) {
                // Rows from an earlier bind are removed first; otherwise a reused holder would
                // keep adding detail rows to the old ones.
                itemBinding.linearLayoutInfoSection.removeAllViews()
                itemBinding.linearLayoutInfoSection.visibility = true.toVisibilityGone()
                for (detail in details) {
                    val view: View =
                        layoutInflater.inflate(R.layout.section_label_cell, null)
                    val textViewInfoSection: TextView = view.findViewById(R.id.tvDetails)
                    // The "--" placeholder covers both a null detail name and a null result from
                    // the translation lookup.
                    val detailName: String = getTranslation(detail.name?.getTranslationTag()) ?: "--"
                    val valueAlarm = mConversionFetcher.getAlarmValue(detail.value, detail.format)
                    // The unit is chosen from the already converted value, so the value has to be
                    // computed first.
                    val unitAlarm = mConversionFetcher.getAlarmUnit(valueAlarm, detail.format)
                    textViewInfoSection.text = "$detailName: $valueAlarm $unitAlarm"
                    val params = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    itemBinding.linearLayoutInfoSection.addView(view, params)
                }
            } else
                itemBinding.linearLayoutInfoSection.visibility = false.toVisibilityGone()
        }

        private fun setStatusColor(severityLevelColor: Int?, context: Context) {
            // White is applied before the severity color so that, when severityLevelColor is null,
            // a reused holder does not keep the previous alert's color.
            itemBinding.statusColor.setColorFilter(ContextCompat.getColor(context, R.color.white))
            severityLevelColor?.let {
                itemBinding.statusColor.setColorFilter(mUtilities.getAlertSeverityColor(it))
            }
            itemBinding.statusColor.visibility = true.toVisibilityInvisible()
        }

        private fun setTimeConverted(timeTV: TextView, time: Date?) {
            // The time is shown only when both the date and its toCalendar result are non-null;
            // otherwise the view is set to GONE.
            if (time?.toCalendar() != null) {
                timeTV.visibility = View.VISIBLE
                timeTV.text =
                    mConversionFetcher.getRendavanTime(time, false, true)
            } else {
                timeTV.visibility = View.GONE
            }
        }

        /**
         * A null key skips the lookup and yields null, which callers either show as empty text or
         * replace with a placeholder.
         */
        private fun getTranslation(key: String?): String? =
            key?.let { mTranslations.getTranslation(it) }
    }

    interface OnAlertListener {
        fun onAlertClick(position: Int)
    }
}
