/*
 * Fullscreen onboarding screen: four layouts are inflated as ViewPager pages, and a row of dot
 * images marks the current page. GuidePageChangeListener moves the enabled dot through
 * setCurrentPage, and only on the last page does it show and fade in the go button. A click on the
 * go button or on any dot opens a non-cancelable dialog whose message links to two agreement
 * pages. The dialog's buttons, AgreeClickListener and CancelClickListener, decide whether the app
 * moves on to MainActivity or just closes.
 */
package com.yj.healing.user.ui.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.kotlin.base.widgets.CommonDialog;
import com.yj.healing.R;
import com.yj.healing.helper.ComHelper;
import com.yj.healing.user.ui.adapter.GuideViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class WelcomeGuideActivity extends Activity implements View.OnClickListener {

    /**
     * One entry per guide page. Its length also sets how many dots are read and which index counts
     * as the last page.
     */
    private static final int[] guideLayoutIds = {
            R.layout.layout_guide1,
            R.layout.layout_guide2,
            R.layout.layout_guide3,
            R.layout.layout_guide4
    };
    private ViewPager viewPager;
    private List<View> pageViews;
    private ImageView[] dotViews;
    private ImageView goButton;
    /**
     * Index of the page whose dot is enabled; initDots sets it to 0.
     */
    private int currentPage;
    private GuideViewPagerAdapter pagerAdapter;

    /**
     * Reads the first guideLayoutIds.length children of the dots layout, so that layout needs at
     * least four ImageView children in page order. Every dot starts disabled and then only the
     * first is enabled, because the enabled state marks the current page.
     */
    private void initDots() {
        LinearLayout dotsLayout = findViewById(R.id.act_guide_ll_dots);
        dotViews = new ImageView[guideLayoutIds.length];
        for (int i = 0; i < guideLayoutIds.length; i++) {
            dotViews[i] = (ImageView) dotsLayout.getChildAt(i);
            dotViews[i].setEnabled(false);
            // A tap on a dot goes to onClick, which opens the policy dialog rather than jumping to
            // that page. The tag holds the dot's page index.
            dotViews[i].setOnClickListener(this);
            dotViews[i].setTag(i);
        }
        currentPage = 0;
        dotViews[currentPage].setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        // One handler serves both the go button and the dots, and each click builds a fresh
        // dialog.
        ClickableSpan agreementSpan = new AgreementSpan(this);
        ClickableSpan softAgreementSpan = new SoftAgreementSpan(this);
        String times = getString(R.string.login_service_agreement_detail);
        String serviceAgreement = getString(R.string.login_service_agreement);
        String privacyPolicy = getString(R.string.login_privacy_policy);
        // Passes the detail text, the two link phrases and their spans to ComHelper to build the
        // dialog message. The service agreement phrase is paired with SoftAgreementSpan and the
        // privacy policy phrase with AgreementSpan.
        SpannableString clickSpannableString = ComHelper.INSTANCE.getClickSpannableString(this, times, R.color.common_blue, serviceAgreement, softAgreementSpan, privacyPolicy, agreementSpan);
        // Marked not cancelable, which leaves the two buttons as the way out of the dialog.
        new CommonDialog.Builder(this)
                .setTitle(R.string.login_service_agreement_title)
                .setMessage(clickSpannableString)
                .setCancelable(false)
                .setNegativeButton(R.string.temporarily_not_used, new CancelClickListener(this))
                .setPositiveButton(R.string.agree, new AgreeClickListener(this))
                .create()
                .show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.act_guide);
        pageViews = new ArrayList<>();
        for (int arrayRid : guideLayoutIds) {
            // Inflated with no parent; the adapter receives the views in the same order as
            // guideLayoutIds.
            pageViews.add(LayoutInflater.from(this).inflate(arrayRid, null));
        }
        goButton = findViewById(R.id.act_guide_iv_go);
        goButton.setOnClickListener(this);
        viewPager = findViewById(R.id.act_guide_vp);
        pagerAdapter = new GuideViewPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new GuidePageChangeListener());
        initDots();
    }

    /**
     * Moves the enabled state from the old dot to the new one. Example: going from page 1 to page
     * 2 enables dot 2, disables dot 1, and sets currentPage to 2. Selecting the page that is
     * already current returns early.
     */
    private void setCurrentPage(int position) {
        if (position < 0 || position > guideLayoutIds.length || currentPage == position) {
            return;
        }
        dotViews[position].setEnabled(true);
        dotViews[currentPage].setEnabled(false);
        currentPage = position;
    }

    private class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            setCurrentPage(position);
            // With four layouts, index 3 is the last page. Reaching it shows the go button and
            // fades its alpha from 0.2 to 1.0 over 2000 ms; any other page hides the button again.
            if (position == guideLayoutIds.length - 1) {
                goButton.setVisibility(View.VISIBLE);
                ObjectAnimator animator = ObjectAnimator.ofFloat(goButton, "alpha", 0.2f, 1.0f);
                animator.setDuration(2000);
                animator.start();
            } else {
                goButton.setVisibility(View.GONE);
            }
        }
    }

}
