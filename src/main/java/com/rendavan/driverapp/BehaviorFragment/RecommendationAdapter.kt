/*
 * Shows each Recommendation as a card with translated labels and translated description and
 * situation texts. Rows are recycled: the view holder is stored in the root view's tag and taken
 * back from convertView. A null item list throws NullPointerException when the adapter is
 * constructed.
 */
package com.rendavan.driverapp.BehaviorFragment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import com.rendavan.driverapp.Database.Translations.TranslationsCRUD
import com.rendavan.driverapp.Models.Api.DrivingBehavior.Recommendation
import com.rendavan.driverapp.R
import com.rendavan.driverapp.Utilities.Translations
import com.rendavan.driverapp.databinding.RecommendationCardViewBinding

class RecommendationAdapter(private val mContext: Context, resourceLayout: Int, items: List<Recommendation>?) :
        ArrayAdapter<Recommendation>(mContext, resourceLayout, items!!) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        // Built on each getView call but handed only to newly created holders; recycled holders
        // keep the instance they were created with.
        val translations = Translations(mContext, TranslationsCRUD())

        val view: View
        val viewHolder: RecommendationViewHolder
        if (convertView == null) {
            val binding = RecommendationCardViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            viewHolder = RecommendationViewHolder(binding, translations)
        } else {
            // The tag was set in the holder's initializer, so a recycled row reuses its existing
            // binding.
            viewHolder = convertView.tag as RecommendationViewHolder
        }
        viewHolder.bind(position)
        view = viewHolder.view

        return view
    }

    inner class RecommendationViewHolder(private val binding: RecommendationCardViewBinding, val translations: Translations) {
        /**
         * Storing the holder in the tag is what lets getView recover it from convertView.
         */
        val view: View = binding.root.apply {
            tag = this@RecommendationViewHolder
        }

        fun bind(position: Int) {
            // Labels are reset on every bind, so they are always translated even on recycled rows.
            binding.labelRecommendation.text = translations.getTranslation(mContext.resources.getString(R.string.driverapp_recommendation_tag))
            binding.labelSituation.text = translations.getTranslation(mContext.resources.getString(R.string.driverapp_situation_tag))
            getItem(position)?.apply {
                // Square brackets are stripped before lookup, so "[abc]" is looked up as "abc". If
                // getItem returns null, the row keeps the texts from its previous binding.
                binding.textRecommendation.text = translations.getTranslation(description.replace("[", "").replace("]", ""))
                binding.textSituation.text = translations.getTranslation(situation.replace("[", "").replace("]", ""))
            }
        }
    }
}
