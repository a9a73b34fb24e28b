/*
 * Base activity that sets up the layout, status bar, swipe-back and a chained permission flow for
 * subclasses. onCreate runs a fixed order: swipe-back setup, setContentView, registration with
 * ActivityManager2, status bar, the hooks initViews, initView, initData and loadData, and then the
 * storage permission request. Many small open getters default by delegating to one another, so a
 * subclass can override whichever name it uses. Permission results go from
 * onRequestPermissionsResult through EasyPermissions to onPermissionsGranted or
 * onPermissionsDenied. A storage grant leads to the one-time location request, and a storage
 * denial leads to the app settings dialog.
 */
package com.kotlin.base.ui.activity

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import com.kotlin.base.R
import com.kotlin.base.common.ActivityManager2
import com.kotlin.base.utils.SpUtils
import com.kotlin.base.utils.StatusBarUtils
import com.kotlin.base.widgets.swipeback.SwipeBackHelper
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import qiu.niorgai.StatusBarCompat

/**
 * Activity基类
 */
abstract class BaseActivity : RxAppCompatActivity(), EasyPermissions.PermissionCallbacks, SwipeBackHelper.SwipeBackListener {

    /**
     * Preference key recording that the location request was made, so requestLocationPermission
     * asks at most once across launches.
     */
    private val locationPermissionRequestedKey = "sp_is_request_location_permission"
    /**
     * Only results with this code are acted on in onPermissionsGranted and onPermissionsDenied;
     * results for locationPermissionRequestCode reach neither branch.
     */
    private val storagePermissionRequestCode = 101
    private val locationPermissionRequestCode = 102

    /**
     * Null when isSwipeBackEnabled returns false, and onBackPressed then uses the default back
     * handling.
     */
    protected var swipeBackHelper: SwipeBackHelper? = null

    val storagePermissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    val locationPermissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.READ_PHONE_STATE
    )

    /**
     * The default chain ends at 0, which is not a layout resource, so a subclass must override
     * getLayoutId or getLayoutResId before setContentView runs in onCreate.
     */
    open fun getLayoutId(): Int = getLayoutResId()

    open fun getLayoutResId(): Int = 0

    open fun initViews() {}

    /**
     * initViews 之后依次调用 initView、initData、loadData（MVP 页面此时 presenter 已创建）
     */
    open fun initView() {}

    open fun initData() {}

    open fun loadData() {}

    /**
     * Returns the first non-null of the four getters; when none is overridden it is null and
     * initStatusBar adds no top padding.
     */
    open fun getStatusBarView(): View? {
        return getStatusBarTarget() ?: getTitleBar() ?: getTitleBarView() ?: getTopBarView()
    }

    open fun getStatusBarTarget(): View? = null

    open fun getTitleBar(): View? = null

    open fun getTitleBarView(): View? = null

    open fun getTopBarView(): View? = null

    open fun getStatusBarColor(): Int {
        return R.color.white
    }

    /**
     * Defaults through isFullScreen to isTitleBarHidden, which returns true, so by default
     * initStatusBar takes the translucent branch and getStatusBarColor is not used.
     */
    open fun isLightStatusBar(): Boolean {
        return isFullScreen()
    }

    open fun isFullScreen(): Boolean = isTitleBarHidden()

    open fun isTitleBarHidden(): Boolean = true

    /**
     * Defaults to true through isSwipeEnabled and isFeatureEnabled, so each subclass gets a
     * SwipeBackHelper unless one of these is overridden to return false.
     */
    open fun isSwipeBackEnabled(): Boolean {
        return isSwipeEnabled()
    }

    open fun isSwipeEnabled(): Boolean = isFeatureEnabled()

    open fun isFeatureEnabled(): Boolean = true

    /**
     * false 时返回键不起作用
     */
    open fun isBackEnabled(): Boolean = true

    fun getRequiredPermissions(): Array<String> = locationPermissions

    /**
     * The only place that switches the status bar mode. The aliases below and the two open setters
     * forward their argument unchanged, so true always calls changeToLightStatusBar, including
     * through setStatusBarDarkMode.
     */
    open fun applyStatusBarMode(lightText: Boolean) {
        if (lightText) {
            StatusBarCompat.changeToLightStatusBar(this)
        } else {
            StatusBarCompat.cancelLightStatusBar(this)
        }
    }

    fun setImmersiveStatusBar(lightText: Boolean) = applyStatusBarMode(lightText)

    fun setTransparentStatusBar(lightText: Boolean) = applyStatusBarMode(lightText)

    fun setStatusBarLight(lightText: Boolean) = applyStatusBarMode(lightText)

    fun setStatusBarDarkFont(lightText: Boolean) = applyStatusBarMode(lightText)

    fun setDarkStatusBar(lightText: Boolean) = applyStatusBarMode(lightText)

    fun statusBarColor(lightText: Boolean) = applyStatusBarMode(lightText)

    fun showStatusBar(lightText: Boolean) = applyStatusBarMode(lightText)

    fun setTitleBarVisible(lightText: Boolean) = applyStatusBarMode(lightText)

    fun showTitleBar(lightText: Boolean) = applyStatusBarMode(lightText)

    fun applyWindowSetting(lightText: Boolean) = applyStatusBarMode(lightText)

    open fun setStatusBarLightMode(lightText: Boolean) {
        applyStatusBarMode(lightText)
    }

    open fun setStatusBarDarkMode(darkText: Boolean) {
        applyStatusBarMode(darkText)
    }

    private fun initStatusBar() {
        // Pads the chosen view at the top by the status bar height, so its content starts below
        // the status bar.
        getStatusBarView()?.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0)
        if (isLightStatusBar()) {
            StatusBarCompat.translucentStatusBar(this)
        } else {
            // getStatusBarColor returns a colour resource id, which is resolved to a colour value
            // here.
            StatusBarCompat.setStatusBarColor(this, resources.getColor(getStatusBarColor()));
        }
    }

    private fun initSwipeBack() {
        if(!isSwipeBackEnabled()) {
            return
        }
        // The activity is both host and listener, so swipe events come back to onSwipeBackStart,
        // onSwipeBackScroll and onSwipeBackEnd.
        swipeBackHelper = SwipeBackHelper(this, this)
        swipeBackHelper?.setSwipeBackEnabled(true)
        swipeBackHelper?.setWeChatStyle(true)
        swipeBackHelper?.setShadowEnabled(true)
        swipeBackHelper?.setShadowResource(R.drawable.bga_sbl_shadow)
        swipeBackHelper?.setEdgeOnly(true)
        swipeBackHelper?.setSwipeFromAnywhere(true)
        swipeBackHelper?.setSwipeThreshold(0.3f)
        swipeBackHelper?.setRecoverOnCancel(false)
    }

    private fun requestPermission() {
        // Asks only when storage is missing. When storage is already granted, no callback follows,
        // so this path does not reach the location request.
        if (!EasyPermissions.hasPermissions(this, *storagePermissions)) {
            ActivityCompat.requestPermissions(this, storagePermissions, storagePermissionRequestCode)
        }
    }

    private fun requestLocationPermission() {
        if(!SpUtils.getInstance().getBoolean(locationPermissionRequestedKey, false)) {
            if(!EasyPermissions.hasPermissions(this, *locationPermissions)) {
                // The flag is written before the system request, so it stays set even if the user
                // dismisses or denies the request.
                SpUtils.getInstance().putBoolean(locationPermissionRequestedKey, true)
                ActivityCompat.requestPermissions(this, locationPermissions, locationPermissionRequestCode)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The helper is created before super.onCreate and before the layout is set.
        initSwipeBack()
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        // Paired with removeActivity in onDestroy; onActivityResult uses the same manager's exit
        // when storage stays denied.
        ActivityManager2.getInstance().addActivity(this)
        initStatusBar()
        // BaseMvpActivity creates its presenter and loading dialog before calling this onCreate,
        // so all four hooks can use them.
        initViews()
        initView()
        initData()
        loadData()
        // Runs last, after every hook has built the screen.
        requestPermission()
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityManager2.getInstance().removeActivity(this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        if(requestCode == storagePermissionRequestCode) {
            requestLocationPermission()
        }
    }

    /**
     * Only a storage denial opens the settings dialog; its result comes back to onActivityResult
     * with DEFAULT_SETTINGS_REQ_CODE.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        if(requestCode == storagePermissionRequestCode) {
            AppSettingsDialog.Builder(this)
                .setTitle(R.string.permission_request)
                .setRationale(R.string.permission_request_hint)
                .build()
                .show()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the raw result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // After the user returns from settings, missing storage closes the app through
        // ActivityManager2's exit, while granted storage moves on to the location request.
        if(requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            if(!EasyPermissions.hasPermissions(this, *storagePermissions)) {
                ActivityManager2.getInstance().exit()
            } else {
                requestLocationPermission()
            }
        }
    }

    override fun canSwipeBack(): Boolean {
        return true
    }

    override fun onSwipeBackStart() {
        swipeBackHelper?.forward()
    }

    override fun onSwipeBackScroll(slideOffset: Float) {

    }

    override fun onSwipeBackEnd() {

    }

    /**
     * There are three outcomes. If back is disabled, the press is ignored. With a helper, a press
     * during a slide is ignored, and otherwise helper.backward runs instead of the default.
     * Without a helper, the default back handling runs.
     */
    override fun onBackPressed() {
        if (!isBackEnabled()) {
            return
        }
        val helper = swipeBackHelper
        if (helper != null) {
            if (helper.isSliding) {
                return
            }
            helper.backward()
        } else {
            super.onBackPressed()
        }
    }
}
