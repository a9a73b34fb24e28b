/*
 * Clickable text span placed in the policy dialog message. A tap opens BrowserActivity on the
 * agreement page, with the address passed under the key_web_view_url extra that BrowserActivity
 * reads in onCreate.
 */
package com.yj.healing.user.ui.activity;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

class AgreementSpan extends ClickableSpan {

    final WelcomeGuideActivity activity;

    AgreementSpan(WelcomeGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull View view) {
        activity.startActivity(new Intent(activity, BrowserActivity.class).putExtra("key_web_view_url", "https://www.app-host.example/agreement/agreement.html"));
    }
}
