/*
 * Receives location fixes for the add-mood screen and stores the first non-null fix as strings,
 * both on the activity and in shared preferences. It then unsubscribes, so only one fix is taken.
 */
package com.yj.healing.mood.ui.activity

import android.location.Location
import android.location.LocationListener
import android.os.Bundle
import com.kotlin.base.utils.SpUtils

class AddMoodLocationListener(private val activity: AddMoodActivity) : LocationListener {
    override fun onLocationChanged(location: Location?) {
        if (location != null) {
            activity.longitude = location.longitude.toString()
            activity.latitude = location.latitude.toString()
            SpUtils.getInstance().putString("sp_longitude", activity.longitude)
            SpUtils.getInstance().putString("sp_latitude", activity.latitude)
            // Unregistering here keeps a later fix from overwriting the saved values. A null
            // location leaves the listener registered, so it waits for a real fix.
            activity.mLocationManager.removeUpdates(this)
        }
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
    override fun onProviderEnabled(provider: String?) {}
    override fun onProviderDisabled(provider: String?) {}
}
