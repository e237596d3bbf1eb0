/*
 * Operations the add-place view calls on its presenter: submitting a place, filling labels and
 * character counts, checking network, permission and GPS, and releasing work on detach.
 */
package com.rendavan.driverapp.AddPlace

import com.rendavan.driverapp.Models.Api.AddPlace.ApiAddPlaceRequest

interface AddPlaceFragmentPresenter {

     fun addPlaceToServer(request: ApiAddPlaceRequest)

     fun hideKeyboard()


     fun onViewDetached()

     fun checkNetworkAndPermission()

     fun checkGPSLocation()

     fun setSendButtonString()

     fun updateCharacterCount(info: CharSequence?)

     fun setDefaultLabel()

     fun setDefaultHint()
}
