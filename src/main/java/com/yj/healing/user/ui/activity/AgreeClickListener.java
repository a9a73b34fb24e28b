/*
 * Handles the agree button of the policy dialog built by WelcomeGuideActivity. It logs an
 * analytics event, stores is_init_app as true, updates the user prefs state, opens MainActivity
 * and then closes the guide.
 */
package com.yj.healing.user.ui.activity;

import android.content.Intent;
import android.view.View;

import com.kotlin.base.utils.SpUtils;
import com.umeng.analytics.MobclickAgent;
import com.yj.healing.helper.UserPrefsHelper;
import com.yj.healing.main.ui.activity.MainActivity;

class AgreeClickListener implements View.OnClickListener {

    final WelcomeGuideActivity activity;

    AgreeClickListener(WelcomeGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(activity, "event_btn_policy_sure");
        SpUtils.getInstance().putBoolean("is_init_app", true);
        UserPrefsHelper.INSTANCE.setUserIdAndEmClientStatus();
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        // Finishing removes the guide from the back stack, so Back from MainActivity does not
        // return to the dialog.
        activity.finish();
    }
}
