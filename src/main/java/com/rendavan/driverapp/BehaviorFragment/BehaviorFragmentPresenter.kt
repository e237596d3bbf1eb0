package com.rendavan.driverapp.BehaviorFragment

import io.reactivex.disposables.Disposable

interface BehaviorFragmentPresenter {
    fun setProgressBarVisibility(visibility : Boolean)

    /**
     * The position is the spinner index: 0 for the last 30 days, 1 for the last 3 months.
     */
    fun drawGraph(position: Int)

    /*
    * This method is used to make the call for net CONNECTED state
    **/
    fun addDisposable(disposableContent: Disposable)

    /*
    * This method is used to clear subscriptions on active calls
    * **/
    fun onViewDetached()
}
