/*
 * Handles the cancel button of the policy dialog. It logs the refusal as an analytics event and
 * closes the guide without setting is_init_app.
 */
package com.yj.healing.user.ui.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class CancelClickListener implements View.OnClickListener {

    final WelcomeGuideActivity activity;

    CancelClickListener(WelcomeGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(activity, "event_btn_policy_cancel");
        activity.finish();
    }
}
