/*
 * Shows alerts in a paged RecyclerView list, with one footer row after them that reflects the
 * current load state. getItemViewType treats positions below the paged item count as alert rows
 * and the single position past them as the footer. getItemCount adds that footer only while items
 * exist and the state is LOADING or ERROR. Callers push new states through setState, which sends
 * the matching insert, remove or change notice. Alert rows render title, subtitle, read styling,
 * severity tint, start time and detail lines, and pass taps to an OnAlertListener by adapter
 * position.
 */
package com.rendavan.driverapp.AlertsFragment.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.rendavan.driverapp.AlertsFragment.DiffUtilCallBack
import com.rendavan.driverapp.Models.Api.Alerts.AlertsItem
import com.rendavan.driverapp.Models.Api.Alerts.Detail
import com.rendavan.driverapp.R
import com.rendavan.driverapp.Utilities.ConversionFetcher.ConversionFetcher
import com.rendavan.driverapp.Utilities.LiveDataState
import com.rendavan.driverapp.Utilities.TranslationFetcher
import com.rendavan.driverapp.Utilities.Translations
import com.rendavan.driverapp.Utilities.Utilities
import com.rendavan.driverapp.Utilities.getTranslationTag
import com.rendavan.driverapp.Utilities.toCalendar
import com.rendavan.driverapp.Utilities.toVisibilityGone
import com.rendavan.driverapp.Utilities.toVisibilityInvisible
import com.rendavan.driverapp.databinding.AlertItemSectionBinding
import com.rendavan.driverapp.databinding.ItemProgressBinding
import java.util.Date
import java.util.Locale

class AlertsPagedAdapter(
    private val mContext: Context,
    private val mConversionFetcher: ConversionFetcher,
    private val mTranslations: Translations,
    private val mTranslationFetcher: TranslationFetcher,
    private val layoutInflater: LayoutInflater,
    private val onAlertListener: OnAlertListener,
    private val mUtilities: Utilities
) :
    PagedListAdapter<AlertsItem, RecyclerView.ViewHolder>(
        DiffUtilCallBack()
    ) {
    private val DATA_VIEW_TYPE = 1
    private val FOOTER_VIEW_TYPE = 2
    /**
     * Starts as LOADING, so the footer appears as soon as the first page holds items, until
     * setState moves it to another state.
     */
    private var state = LiveDataState.LOADING

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Any view type other than DATA_VIEW_TYPE gets the progress/error footer holder.
        return if (viewType == DATA_VIEW_TYPE) {
            val binding = AlertItemSectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            AlertViewHolder(
                binding,
                mConversionFetcher,
                mTranslations,
                mTranslationFetcher,
                layoutInflater, onAlertListener, mContext, mUtilities
            )
        } else {
            val binding = ItemProgressBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            LoadingViewHolder(binding, mContext, mTranslations)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (getItemViewType(position) == DATA_VIEW_TYPE) {
            // getItem returns null for a paged placeholder that is not loaded yet, and then the
            // holder is left as it was.
            getItem(position)?.let { alert -> (holder as AlertViewHolder).bind(alert) }
        } else {
            (holder as LoadingViewHolder).bind(state)
        }
    }


    override fun getItemViewType(position: Int): Int {

        // super.getItemCount() counts only paged items. With 20 items, positions 0–19 are data
        // rows and position 20 is the footer.
        return if (position < super.getItemCount()) DATA_VIEW_TYPE else FOOTER_VIEW_TYPE
    }

    override fun getItemCount(): Int {
        // With 20 items, this returns 21 while LOADING or ERROR and 20 in other states. With no
        // items it returns 0, because hasFooter needs a non-zero count.
        return super.getItemCount() + if (hasFooter()) 1 else 0
    }

    // A footer row follows the loaded items while loading or after an error
    private fun hasFooter(): Boolean {
        return super.getItemCount() != 0 && (state == LiveDataState.LOADING || state == LiveDataState.ERROR)
    }

    fun setState(state: LiveDataState) {
        // Footer presence must be read before the state changes, so the old and new layouts can be
        // compared.
        val hadFooter = hasFooter()
        this.state = state
        // The footer always sits at the index equal to the loaded item count. It is inserted or
        // removed there when it comes or goes, and that single row is refreshed when it stays.
        if (hadFooter != hasFooter()) {
            // For example, with 20 items going from LOADING to a state without a footer, the row
            // at index 20 is removed.
            if (hadFooter) notifyItemRemoved(super.getItemCount()) else notifyItemInserted(super.getItemCount())
        } else if (hasFooter()) {
            notifyItemChanged(super.getItemCount())
        }
    }


    class AlertViewHolder(
        private val itemBinding: AlertItemSectionBinding,
        private val mConversionFetcher: ConversionFetcher,
        private val mTranslations: Translations,
        private val mTranslationFetcher: TranslationFetcher,
        private val layoutInflater: LayoutInflater,
        private val onAlertListener: OnAlertListener,
        private val mContext: Context,
        private val mUtilities: Utilities
    ) :
        RecyclerView.ViewHolder(itemBinding.root),
        View.OnClickListener {
        init {
            itemView.setOnClickListener(this)
        }

        fun bind(alert: AlertsItem) = with(itemBinding) {

            // Unread alerts show the marker, and read ones hide it through the invisible-style
            // extension, which keeps the layout stable.
            statusMarker.visibility = (!alert.isRead).toVisibilityInvisible()
            // The type description is turned into a translation tag. A null description leaves the
            // title null.
            tvTitle.text = getTranslation(alert.typeDescription?.getTranslationTag())
            tvSubtitle.text = alert.description?.capitalize(Locale.ENGLISH)
            // Both typefaces are set on every bind in either case, because a recycled holder keeps
            // the style from the row it showed before.
            if (!alert.isRead) {
                mUtilities.setBoldTypeface(tvTitle)
                mUtilities.setBoldTypeface(tvSubtitle)
            } else {
                mUtilities.setDefaultTypeface(tvTitle)
                mUtilities.setDefaultTypeface(tvSubtitle)
            }

            setStatusColor(alert.severityLevelColor, mContext)
            setTimeConverted(tvTime, alert.started)
            setDetails(alert.details)
        }

        override fun onClick(v: View?) {

            // Passes the row's current adapter index rather than the alert itself, so the listener
            // has to look the item up.
            onAlertListener.onAlertClick(adapterPosition)
        }

        private fun setDetails(details: List<Detail>?) {

            // A null list hides the section in the run branch. Any non-null list, even an empty
            // one, clears the section and marks it visible.
            details?.let { detailList ->
                itemBinding.linearLayoutInfoSection.removeAllViews()
                itemBinding.linearLayoutInfoSection.visibility = true.toVisibilityGone()
                for (detail in detailList) {
                    val view: View =
                        layoutInflater.inflate(R.layout.section_label_cell, null)

                    val tvDetails = view.findViewById<TextView>(R.id.tvDetails)
                    val formatName = mTranslationFetcher.getTranslationFromTags(detail.name)
                    val value =
                        mConversionFetcher.getAlarmValue(detail.value, detail.format)
                    // The unit is chosen from the converted value and the same format, then joined
                    // after a space, for example value "12" and its unit.
                    val formatValue =
                        value + " " + mConversionFetcher.getAlarmUnit(
                            value,
                            detail.format
                        )

                    tvDetails.text = "${formatName}: $formatValue"
                    val params = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    itemBinding.linearLayoutInfoSection.addView(view, params)
                }
            } ?: run {
                itemBinding.linearLayoutInfoSection.visibility = false.toVisibilityGone()
            }
        }

        private fun setStatusColor(severityLevelColor: Int?, mContext: Context) = with(itemBinding) {
            // The tint is reset to white first, so a recycled row whose alert has no severity does
            // not keep the previous alert's color.
            statusColor.setColorFilter(
                ContextCompat.getColor(
                    mContext, R.color.white
                )
            )
            severityLevelColor?.let {
                statusColor.setColorFilter(mUtilities.getAlertSeverityColor(severityLevelColor))
            }
            statusColor.visibility = true.toVisibilityInvisible()
        }

        private fun setTimeConverted(timeTV: TextView, time: Date?) {

            // A null start time hides the time view. Otherwise the time is formatted without
            // under-one-hour wording and with hours and minutes shown for other years.
            val cal = time?.toCalendar()
            cal?.let {
                timeTV.visibility = View.VISIBLE
                timeTV.text =
                    mConversionFetcher.getRendavanTime(
                        time,
                        showUnderOneHour = false,
                        showHHmmInOtherYear = true
                    )
            } ?: run {
                timeTV.visibility = View.GONE
            }
        }

        /**
         * A null key is passed through as null, so the title text ends up null instead of a
         * translation.
         */
        private fun getTranslation(key: String?): String? {
            return if (key != null) {
                mTranslations.getTranslation(key)
            } else key
        }
    }

    interface OnAlertListener {
        fun onAlertClick(position: Int)
    }

    class LoadingViewHolder(
        private val itemBinding: ItemProgressBinding, private val mContext: Context,
        private val mTranslations: Translations
    ) :
        RecyclerView.ViewHolder(itemBinding.root) {

        /**
         * LOADING shows only the spinner. ERROR and NODATA show the error layout, and only ERROR
         * rewrites its text with the translated unknown-error message.
         */
        fun bind(status: LiveDataState) {
            with(itemBinding) {
                loadmoreProgress.visibility =
                    if (status == LiveDataState.LOADING) View.VISIBLE else View.INVISIBLE
                loadmoreErrorlayout.visibility =
                    if (status == LiveDataState.ERROR || status == LiveDataState.NODATA) {
                        View.VISIBLE
                    } else {
                        View.INVISIBLE
                    }
                if (status == LiveDataState.ERROR)
                    loadmoreErrortxt.text =
                        mTranslations.getTranslation(mContext.resources.getString(R.string.driverapp_unknown_error_tag))
            }
        }
    }
}
