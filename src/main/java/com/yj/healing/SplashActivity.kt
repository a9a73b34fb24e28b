package com.yj.healing

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.kotlin.base.utils.SpUtils
import com.yj.healing.main.ui.activity.MainActivity
import com.yj.healing.user.ui.activity.WelcomeGuideActivity

/**
 * The launcher: the first run (the policy not yet agreed, flag "is_init_app") shows the guide, every later run
 * goes straight to the home screen.
 */
class SplashActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val target = if (SpUtils.getInstance().getBoolean("is_init_app", false)) MainActivity::class.java else WelcomeGuideActivity::class.java
        startActivity(Intent(this, target))
        finish()
    }
}
