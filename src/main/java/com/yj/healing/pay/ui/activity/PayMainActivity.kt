/*
 * Shows the member upgrade screen: the user's membership state, a horizontal row of plans, and an
 * asset HTML hint page whose script can open agreement pages or feedback through methods exposed
 * to it. The presenter loads member info and plans, then calls back showMemberInfo and
 * showMemberList. Picking a plan stores its mpId, and tapping the price button opens
 * PayCheckDialog, whose choice reaches onPayTypeChosen. The presenter answers with showWxOrder or
 * showZfbParams, which hand off to PayTool. The Zfb path reports back through PayResultHandler,
 * while a PaySureEvent on EventBus also ends the screen with the success toast.
 */
package com.yj.healing.pay.ui.activity

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.recyclerview.widget.LinearLayoutManager
import com.kotlin.base.ui.activity.BaseMvpActivity
import com.kotlin.base.ui.adapter.BaseRecyclerViewAdapter
import com.kotlin.base.utils.ImageLoader
import com.kotlin.base.utils.ToastUtils
import com.kotlin.base.view.bindClickAction
import com.umeng.analytics.MobclickAgent
import com.yj.healing.R
import com.yj.healing.helper.PayTool
import com.yj.healing.pay.contract.PayContract
import com.yj.healing.pay.mvp.model.bean.PayMemberInfo
import com.yj.healing.pay.mvp.model.bean.WxOrderInfo
import com.yj.healing.pay.mvp.model.event.PaySureEvent
import com.yj.healing.pay.presenter.PayPresenter
import com.yj.healing.pay.ui.adapter.PayListAdapter
import com.yj.healing.setting.ui.activity.FeedbackActivity
import com.yj.healing.user.mvp.model.bean.MemberInfo
import com.yj.healing.user.ui.activity.BrowserActivity
import com.yj.healing.widgets.PayCheckDialog
import kotlinx.android.synthetic.main.activity_pay_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PayMainActivity : BaseMvpActivity<PayPresenter>(), PayContract.PayView, PayCheckDialog.PayTypeChoseListener {

    /**
     * Created in initViews, so any use before that throws an uninitialized-property error; it also
     * tracks the highlighted plan through selectItem.
     */
    private lateinit var mAdapter: PayListAdapter

    /**
     * Built during construction, so it is bound to the looper of the thread creating the activity,
     * the main thread; it goes to PayTool.payZFB and is emptied in onDestroy.
     */
    @SuppressLint("HandlerLeak")
    private val handler = PayResultHandler(this)

    /**
     * Id of the selected plan. It stays null until showMemberList runs or an item is tapped, and
     * onPayTypeChosen does nothing while it is null.
     */
    private var mpId: String? = null

    override fun initViews() {
        super.initViews()
        bar_title_cl.setBackgroundResource(R.color.white)
        // Alpha 0 hides the white background, so the title bar starts fully transparent over the
        // content.
        bar_title_cl.background.alpha = 0
        bar_title_tv_title.text = getString(R.string.member_user)
        bar_title_iv_left.bindClickAction { onBackPressed() }
        mAdapter = PayListAdapter(this)
        // Horizontal orientation lays the plans out side by side in one scrolling row.
        pay_member_list_rv.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        pay_member_list_rv.adapter = mAdapter
        mAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<PayMemberInfo> {
            override fun onItemClick(item: PayMemberInfo, position: Int) {
                // A tap replaces the default first plan set in showMemberList, so the next payment
                // uses this plan's id.
                mpId = item.mpId
                pay_member_money_tv.text = item.mpButtonText
                pay_member_tips.text = item.mpMarketingText
                mAdapter.selectItem(mpId!!)
            }
        })

        pay_member_money_tv.setOnClickListener {
            MobclickAgent.onEvent(this, "event_btn_pay_type")
            // The dialog reports back to onPayTypeChosen on this activity; the analytics event is
            // logged on every tap, before any choice is made.
            PayCheckDialog(this, this).show(fragmentManager, "PayCheckDialog")
        }

        act_browser_wv.settings.apply {
            domStorageEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            //不支持缩放
            setSupportZoom(false);
            //隐藏原生的缩放控件
            builtInZoomControls = false
            displayZoomControls = false
        }
        act_browser_wv.webViewClient = object : WebViewClient() {
            // Loading the url here and returning true keeps every link inside this WebView instead
            // of letting the system open it elsewhere.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                view.loadUrl(url)
                return true // 返回true
            }
        }
        if (Build.VERSION.SDK_INT >= 21) {
            act_browser_wv.settings.mixedContentMode = 0
        }
        // The page comes from the app's assets; its script reaches toAgreement, toVip, toPolicy
        // and toIssue through the object registered as "android" on the next line.
        act_browser_wv.loadUrl("file:///android_asset/hint.html")
        act_browser_wv.addJavascriptInterface(this, "android")
        if (Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
    }

    /**
     * Data loading starts from this hook, after the base class's handling, not from onCreate; the
     * results arrive in showMemberInfo and showMemberList.
     */
    override fun requestLocationPermission() {
        super.requestLocationPermission()
        presenter.loadMemberInfo()
        presenter.loadMemberList()
    }

    override fun onPayTypeChosen(payType: Int) {
        // With no plan selected yet, for example while the list is loading or when it came back
        // empty, the choice is dropped without feedback.
        val id = mpId ?: return
        // Only 0 selects the Wx path; any other value, not just 1, goes to payByZfb.
        if (payType == 0) {
            MobclickAgent.onEvent(this, "event_btn_pay_wx")
            presenter.payByWx(id)
        } else {
            MobclickAgent.onEvent(this, "event_btn_pay_zfb")
            presenter.payByZfb(id)
        }
    }

    override fun showZfbParams(order: String) {
        // The order string from the presenter is passed on unchanged; the outcome comes back as a
        // message to handler.
        PayTool.payZFB(this, order, handler)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here and unregistering in onDestroy means paySureEvent is only delivered
        // while the activity exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        // Dropping queued messages first stops a late payment result from toasting or calling
        // finish on a destroyed activity.
        handler.removeCallbacksAndMessages(null)
        // The WebView is detached from its parent and pointed at about:blank before destroy
        // releases it.
        if (act_browser_wv != null) {
            act_browser_wv.clearHistory()
            (act_browser_wv.parent as ViewGroup).removeView(act_browser_wv)
            act_browser_wv.loadUrl("about:blank")
            act_browser_wv.destroy()
        }
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        ToastUtils.getInstance(this).cancel()
    }

    /**
     * Delivered on the main thread whichever thread posts the event, so the toast and finish run
     * on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun paySureEvent(event: PaySureEvent) {
        ToastUtils.getInstance(this).show("支付成功,已开通会员")
        finish()
    }

    /**
     * Called by the page's script as android.toAgreement(); WebView runs such methods on its own
     * background thread, not the main thread. It opens BrowserActivity with a fixed page passed
     * under key_web_view_url.
     */
    @android.webkit.JavascriptInterface
    fun toAgreement() {
        org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(
            this,
            BrowserActivity::class.java,
            arrayOf<Pair<String, Any?>>("key_web_view_url" to "https://www.vendor.example/agreement/softagreement.html")
        )
    }

    /**
     * Same pattern as toAgreement, with a different fixed page.
     */
    @android.webkit.JavascriptInterface
    fun toVip() {
        org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(
            this,
            BrowserActivity::class.java,
            arrayOf<Pair<String, Any?>>("key_web_view_url" to "https://www.vendor.example/agreement/vipagreement.html")
        )
    }

    /**
     * Same pattern again, with a third fixed page.
     */
    @android.webkit.JavascriptInterface
    fun toPolicy() {
        org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(
            this,
            BrowserActivity::class.java,
            arrayOf<Pair<String, Any?>>("key_web_view_url" to "https://www.vendor.example/agreement/agreement.html")
        )
    }

    @android.webkit.JavascriptInterface
    fun toIssue() {
        // Opens FeedbackActivity with an empty extras array.
        org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this, FeedbackActivity::class.java, arrayOf<Pair<String, Any?>>())
    }

    override fun getStatusBarView(): View? {
        return bar_title_cl
    }

    override fun createPresenter(): PayPresenter {
        // View and lifecycle are attached before the presenter is handed back to the base class.
        return PayPresenter().also {
            it.attachView(this)
            it.attachLifecycle(this)
        }
    }

    override fun showMemberInfo(info: MemberInfo) {
        pay_member_nick_tv.text = info.username
        val url = info.avatar
        ImageLoader.loadWithPlaceholderAndError(
            this,
            url,
            pay_member_icon_iv,
            R.mipmap.ic_login_def, R.mipmap.ic_login_def
        )
        // Status "1" marks an active member: the nick is selected and the end date is shown. Any
        // other status clears the selection, and the end date then only separates never a member
        // (null or empty) from expired (any non-empty value).
        if (info.memberStatus == "1") {
            pay_member_nick_tv.isSelected = true
            pay_member_time_tv.text = "${info.effectiveEndDate}会员到期"
        } else {
            pay_member_nick_tv.isSelected = false
            val endTime = info.effectiveEndDate
            if (endTime.isNullOrEmpty()) {
                pay_member_time_tv.text = "您还不是会员"
            } else {
                pay_member_time_tv.text = "会员已到期"
            }
        }
    }

    override fun showMemberList(data: List<PayMemberInfo>) {
        // The first plan is shown as the default choice. An empty list leaves no plan
        // selected.
        if (data.isNotEmpty()) {
            pay_member_money_tv.text = data[0].mpButtonText
            pay_member_tips.text = data[0].mpMarketingText
            mpId = data[0].mpId
        }
        // toMutableList copies the data, so later changes to the caller's list don't reach the
        // adapter.
        mAdapter.setData(data.toMutableList())
    }

    override fun showWxOrder(info: WxOrderInfo) {
        // No handler is passed here, so in this screen the Wx path's only success handling is
        // paySureEvent.
        PayTool.payWX(this, info)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pay_main
    }
}
