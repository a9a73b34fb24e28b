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
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import qiu.niorgai.StatusBarCompat

/**
 * Activity基类
 */
abstract class BaseActivity : RxAppCompatActivity(), EasyPermissions.PermissionCallbacks, SwipeBackHelper.SwipeBackListener {

    /**
     * Stored through SpUtils, so the location prompt is shown at most once for as long as this
     * flag persists.
     */
    private val locationPermissionRequestedKey = "sp_is_request_location_permission"
    private val storagePermissionRequestCode = 101
    private val locationPermissionRequestCode = 102

    protected var swipeBackHelper: SwipeBackHelper? = null

    val storagePermissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    val locationPermissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.READ_PHONE_STATE
    )

    abstract fun getLayoutId(): Int

    open fun initViews() {}

    open fun getStatusBarView(): View? {
        return null
    }

    open fun getStatusBarColor(): Int {
        return R.color.white
    }

    open fun isLightStatusBar(): Boolean {
        return true
    }

    open fun isSwipeBackEnabled(): Boolean {
        return true
    }

    /**
     * True calls StatusBarCompat.b and false calls StatusBarCompat.a.
     */
    open fun applyStatusBarMode(lightText: Boolean) {
        if (lightText) {
            StatusBarCompat.b(this)
        } else {
            StatusBarCompat.a(this)
        }
    }

    /**
     * Both this and setStatusBarDarkMode pass their argument through unchanged, so true selects
     * the same branch in either one.
     */
    open fun setStatusBarLightMode(lightText: Boolean) {
        applyStatusBarMode(lightText)
    }

    open fun setStatusBarDarkMode(darkText: Boolean) {
        applyStatusBarMode(darkText)
    }

    private fun initStatusBar() {
        // Pads the given view down by the status bar height. A null view skips the padding.
        getStatusBarView()?.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0)
        if (isLightStatusBar()) {
            StatusBarCompat.c(this)
        } else {
            // getStatusBarColor returns a color resource ID, which is resolved here. It is only
            // used when isLightStatusBar is false.
            StatusBarCompat.setStatusBarColor(this, resources.getColor(getStatusBarColor()));
        }
    }

    private fun initSwipeBack() {
        if(!isSwipeBackEnabled()) {
            return
        }
        // The helper stays null when swipe-back is disabled, and onBackPressed then falls back to
        // the default behaviour.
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
        if (!EasyPermissions.hasPermissions(this, *storagePermissions)) {
            ActivityCompat.requestPermissions(this, storagePermissions, storagePermissionRequestCode)
        }
    }

    private fun requestLocationPermission() {
        // The flag is set before the request is made, so a denial or a dismissed dialog is never
        // asked again.
        if(!SpUtils.getInstance().getBoolean(locationPermissionRequestedKey, false)) {
            if(!EasyPermissions.hasPermissions(this, *locationPermissions)) {
                SpUtils.getInstance().putBoolean(locationPermissionRequestedKey, true)
                ActivityCompat.requestPermissions(this, locationPermissions, locationPermissionRequestCode)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and setContentView, so the helper exists before any content
        // is set.
        initSwipeBack()
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        // Registration lets ActivityManager2.exit() reach this activity. It is undone in
        // onDestroy.
        ActivityManager2.getInstance().addActivity(this)
        initStatusBar()
        initViews()
        // Runs last. Granting storage then leads into the location request through
        // onPermissionsGranted.
        requestPermission()
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityManager2.getInstance().removeActivity(this)
    }

    /**
     * Only a storage grant continues to the location request. A location result is ignored here.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        if(requestCode == storagePermissionRequestCode) {
            requestLocationPermission()
        }
    }

    /**
     * Only a storage denial opens the settings dialog. A location denial does nothing.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        if(requestCode == storagePermissionRequestCode) {
            AppSettingsDialog.Builder(this)
                .f(R.string.permission_request)
                .c(R.string.permission_request_hint)
                .build()
                .show()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding here is what triggers onPermissionsGranted and onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // On return from the settings screen, missing storage permission closes every registered
        // activity. Otherwise the flow moves on to location.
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
     * A back press is ignored while a swipe is in progress. Otherwise the helper's backward()
     * replaces the default back behaviour.
     */
    override fun onBackPressed() {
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
