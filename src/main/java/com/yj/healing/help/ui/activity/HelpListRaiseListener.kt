/*
 * Callback whose onDone starts AddHelpActivity from the help list screen, passing no extras.
 */
package com.yj.healing.help.ui.activity

import com.yj.healing.listener.EmptyCallback
import org.jetbrains.anko.internals.AnkoInternals

class HelpListRaiseListener(private val activity: HelpListActivity) : EmptyCallback {

    override fun onDone() {
        AnkoInternals.internalStartActivity(activity, AddHelpActivity::class.java, emptyArray<Pair<String, Any?>>())
    }
}
