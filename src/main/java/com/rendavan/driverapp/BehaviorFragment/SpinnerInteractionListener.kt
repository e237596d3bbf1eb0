/*
 * Forwards each spinner selection position to the view's onItemSelected and ignores the
 * nothing-selected event.
 */
package com.rendavan.driverapp.BehaviorFragment

import android.view.View
import android.widget.AdapterView

class SpinnerInteractionListener(private val mView: BehaviorFragmentView) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
        mView.onItemSelected(pos)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
