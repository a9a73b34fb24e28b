/*
 * Shows CheckVersionFragment on a bare Activity with a fixed version, description and URL, and
 * records every URL passed to the UpdateUrlCallback in urls. show builds the host, shows the
 * dialog, idles the looper and checks the description before returning the fragment. The type
 * argument picks the case: 0 for a plain update that can be refused, 1 for a forced one.
 */
package com.yj.healing.main.ui.fragment

import android.app.Activity
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.kotlin.base.utils.MmkvUtil
import com.yj.healing.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The version check's dialog: a plain update can be refused (remembered), a forced one not. */
@RunWith(RobolectricTestRunner::class)
class CheckVersionFragmentTest {

    private val urls = mutableListOf<String>()
    private val callback = object : CheckVersionFragment.UpdateUrlCallback {
        override fun onUpdateUrl(updateUrl: String) { urls += updateUrl }
    }

    private fun show(type: Int): CheckVersionFragment {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Version 9.0.0 is what refusing must store, and this URL is what the update button must
        // hand over.
        val fragment = CheckVersionFragment.newInstance(callback, "9.0.0", "新版本", "http://127.0.0.1/healing-9.0.0.apk", type)
        fragment.show(activity.fragmentManager, "CheckVersionFragment")
        shadowOf(getMainLooper()).idle()
        assertEquals("新版本", fragment.view!!.findViewById<TextView>(R.id.frag_check_version_tv_description).text.toString())
        return fragment
    }

    @Test
    fun refusing_remembersTheVersion() {
        val fragment = show(0)
        fragment.view!!.findViewById<View>(R.id.frag_check_version_tv_refuse).performClick()
        shadowOf(getMainLooper()).idle()
        assertTrue(MmkvUtil.getInstance().getStringSet("sp_version_refuse_set")!!.contains("9.0.0"))
        // Refusing dismisses the dialog and hands over no URL.
        assertFalse(fragment.isAdded)
        assertTrue(urls.isEmpty())
    }

    @Test
    fun forcedUpdate_hasNoRefuse_andUpdateHandsOverTheUrl() {
        val fragment = show(1)
        val view = fragment.view!!
        assertEquals(View.GONE, view.findViewById<View>(R.id.frag_check_version_tv_refuse).visibility)
        val update = view.findViewById<Button>(R.id.frag_check_version_btn_update)
        // In forced mode the button shows the immediate-update string.
        assertEquals(fragment.getString(R.string.home_update_immediately), update.text.toString())
        update.performClick()
        // The callback receives the URL exactly once, as given.
        assertEquals(listOf("http://127.0.0.1/healing-9.0.0.apk"), urls)
    }
}
