/*
 * Robolectric tests of PersonalActivity opened with no extras, against a TestBackend started and
 * stopped around each test. open builds the activity and idles the main looper so the profile has
 * arrived. row reads a row's text from its inner content view. tap clicks a row and returns the
 * intent it started. One test seeds labels, checks every row, follows each row to its screen and
 * binds WeChat; the other covers a WeChat-only account whose phone row leads to BindLoginActivity.
 */
package com.yj.healing.user.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kotlin.base.common.BaseApplication
import com.kotlin.base.utils.DeviceUtil
import com.kotlin.base.utils.SpUtils
import com.yj.healing.R
import com.yj.healing.TestBackend
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.login.mvp.model.LoginModel
import com.yj.healing.login.ui.activity.BindLoginActivity
import com.yj.healing.user.mvp.model.UserModel
import com.yj.healing.user.mvp.model.bean.UpdateUserInfoReq
import com.yj.healing.user.ui.adapter.PersonalLabelAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** Personal info shows the profile from the backend and opens its editing screens. */
@RunWith(RobolectricTestRunner::class)
class PersonalActivityTest {

    /**
     * Only PersonalActivity controllers are kept here, and tearDown closes each one.
     */
    private val opened = mutableListOf<ActivityController<PersonalActivity>>()

    @Before fun setUp() { TestBackend.start() }
    @After fun tearDown() { opened.forEach { it.pause().stop().destroy() }; TestBackend.stop() }

    // what HomeSettingActivity's personal info entry sends: no extras
    private fun open(): PersonalActivity {
        val controller = Robolectric.buildActivity(PersonalActivity::class.java, Intent(RuntimeEnvironment.getApplication(), PersonalActivity::class.java)).setup()
        opened += controller
        // The profile request answers on the main thread, so the rows are filled only after this
        // idle.
        shadowOf(Looper.getMainLooper()).idle()
        return controller.get()
    }

    /**
     * Each row is an included item layout whose value sits in widget_com_item_tv_content, so the
     * lookup runs inside the row's own view.
     */
    private fun row(activity: PersonalActivity, id: Int) =
            activity.findViewById<View>(id).findViewById<TextView>(R.id.widget_com_item_tv_content).text.toString()

    private fun tap(activity: PersonalActivity, id: Int): Intent {
        activity.findViewById<View>(id).performClick()
        // nextStartedActivity takes the intent off the shadow's queue, so each tap returns the
        // intent of its own click.
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun showsTheProfile_andOpensNicknameAvatarLabelsAndPhone() {
        val me = TestBackend.loginAndStore("13900000210")
        // At most two of the backend's labels, in the backend's order.
        val labels = UserModel().getUserLabels().blockingFirst().take(2)
        // The label ids are joined with commas, e.g. ids a and b become "a,b"; blockingFirst waits
        // until the update is stored.
        UserModel().updateUserInfo(UpdateUserInfoReq(me.userId, null, null, labels.joinToString(",") { it.ulId }, "2",
                DeviceUtil.getAppVersion(BaseApplication.context), "", null, null)).blockingFirst()
        val activity = open()
        // The loading dialog has been dismissed once the load finished.
        assertFalse(activity.mLoadingDialog.isShowing)
        assertEquals(me.username, row(activity, R.id.act_personal_tv_virtual_nickname))
        assertEquals("13900000210", row(activity, R.id.act_personal_tv_bind_phone))
        assertEquals("未绑定", row(activity, R.id.act_personal_tv_bind_wx))
        // The adapter must hold the label texts in the same order the ids were sent.
        assertEquals(labels.map { it.ulLabelContent }, (activity.findViewById<RecyclerView>(R.id.act_personal_rv_label).adapter as PersonalLabelAdapter).dataList)

        listOf(R.id.act_personal_tv_virtual_nickname to NicknameActivity::class.java, R.id.act_personal_tv_virtual_head to ChoiceHeadActivity::class.java,
                R.id.act_personal_tv_personal_label to ChoiceLabelActivity::class.java).forEach { (id, screen) ->
            val next = tap(activity, id)
            assertEquals(screen.name, next.component!!.className)
            // The default is true, so a row that omits the extra fails the check.
            assertFalse(next.getBooleanExtra("is_first_login", true))
        }
        // With a phone bound, the phone row opens the change-phone screen.
        assertEquals(ModifyPhoneActivity::class.java.name, tap(activity, R.id.act_personal_tv_bind_phone).component!!.className)

        // 绑定微信 signs in with the device's WeChat account and stores its ids on this account
        activity.findViewById<View>(R.id.act_personal_tv_bind_wx).performClick()
        // Lets the WeChat sign-in and the account update finish before the backend is read.
        shadowOf(Looper.getMainLooper()).idle()
        val bound = UserModel().getUserInfo(me.userId).blockingFirst()
        // The ids stored on the account must equal those SpUtils keeps under "openid" and
        // "unionid".
        assertEquals(listOf(SpUtils.getInstance().getString("openid"), SpUtils.getInstance().getString("unionid")), listOf(bound.wxOpenId, bound.wxUnionId))
        // This rules out the case where both sides are empty and equal only by accident.
        assertTrue(bound.wxUnionId.isNotEmpty())
        assertEquals("已绑定", row(activity, R.id.act_personal_tv_bind_wx))
        activity.findViewById<View>(R.id.act_personal_tv_bind_wx).performClick()
        // Once WeChat is bound, tapping the row again only shows a toast.
        assertEquals("已绑定微信！", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aWeChatUserWithoutPhone_bindsOne_andIsToldWeChatIsBound() {
        // Logs in by WeChat ids with an empty phone number, which gives an account with no phone.
        val info = LoginModel().phoneLogin("", "1", "wxOpen210", "wxUnion210", "0").blockingFirst()
        // Storing the login locally makes the screen load this account.
        UserPrefsHelper.putUserInfo(info)
        val activity = open()
        assertEquals("未绑定", row(activity, R.id.act_personal_tv_bind_phone))
        assertEquals("已绑定", row(activity, R.id.act_personal_tv_bind_wx))
        val next = tap(activity, R.id.act_personal_tv_bind_phone)
        assertEquals(BindLoginActivity::class.java.name, next.component!!.className)
        // As above, the default of true makes a missing extra fail the check.
        assertFalse(next.getBooleanExtra("isFirst", true))
    }

}
