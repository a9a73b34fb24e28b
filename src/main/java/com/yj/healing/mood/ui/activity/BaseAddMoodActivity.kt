/*
 * Gives mood-posting screens photo capture and picking through the TakePhoto library, plus the
 * camera-permission flow around it. onCreate wraps a TakePhotoImpl in a permission-checking proxy,
 * and onActivityResult forwards results to it so they come back through takeSuccess, takeFail or
 * takeCancel. A capture goes from checkCameraPermission to startTakePhoto, which makes a temporary
 * file URI and turns on compression before launching the camera. A camera denial leads to an
 * app-settings dialog, and coming back from settings without the permission shows a hint.
 */
package com.yj.healing.mood.ui.activity

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.core.app.ActivityCompat
import com.kotlin.base.mvp.BasePresenter
import com.kotlin.base.utils.FileNameUtil
import com.kotlin.base.utils.FileUtil
import com.kotlin.base.widgets.BottomMenuDialog
import com.yj.healing.R
import com.yj.healing.base.BasePublishMvpActivity
import com.yj.healing.base2.StoragePaths
import org.devio.takephoto.app.TakePhoto
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import java.io.File

abstract class BaseAddMoodActivity<P : BasePresenter<*>> : BasePublishMvpActivity<P>(),
    TakePhoto.TakeResultListener, org.devio.takephoto.permission.InvokeListener {

    /**
     * Set in onCreate, so it is not usable before then; calls on this proxy are permission-checked
     * through invoke below.
     */
    internal lateinit var takePhoto: TakePhoto
    /**
     * Holds the pending call only when the permission check answers WAIT; otherwise it stays
     * uninitialized.
     */
    private lateinit var invokeParam: org.devio.takephoto.model.InvokeParam
    private var tempUri: Uri? = null
    /**
     * Points at the capture output file in StoragePaths.NEED_DEL_DIR and is replaced on each
     * capture.
     */
    private lateinit var tempFile: File
    private val cameraPermissions = arrayOf(Manifest.permission.CAMERA)
    /**
     * Request code passed to ActivityCompat.requestPermissions for the camera.
     */
    private val requestCode = 103

    open fun getMaxWidth() = 1200
    open fun getCropWidth() = 1
    open fun getCropHeight() = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The invocation handler proxies TakePhotoImpl and asks this activity's invoke for a
        // permission verdict before delegating.
        takePhoto = org.devio.takephoto.permission.TakePhotoInvocationHandler.of(this)
                .bind(org.devio.takephoto.app.TakePhotoImpl(this, this)) as TakePhoto
        // Lets the TakePhoto instance restore its state from savedInstanceState after the activity
        // is recreated.
        takePhoto.onCreate(savedInstanceState)
    }

    override fun takeCancel() {

    }

    /**
     * Does nothing here; subclasses override it to use the picked or captured images.
     */
    override fun takeSuccess(result: org.devio.takephoto.model.TResult?) {

    }

    override fun takeFail(result: org.devio.takephoto.model.TResult?, msg: String?) {
        Log.e("takePhoto", msg)
    }

    /**
     * Returns the library's permission verdict for the requested method; on WAIT the call is kept
     * in invokeParam until the user answers.
     */
    override fun invoke(handler: org.devio.takephoto.model.InvokeParam): org.devio.takephoto.permission.PermissionManager.TPermissionType {
        val manager = org.devio.takephoto.permission.PermissionManager.checkPermission(org.devio.takephoto.model.TContextWrap.of(this), handler.method)
        if (org.devio.takephoto.permission.PermissionManager.TPermissionType.WAIT == manager) {
            invokeParam = handler
        }
        return manager
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Coming back from the app settings screen: if camera permission is still missing, only a
        // hint is shown and no capture starts.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            if (!EasyPermissions.hasPermissions(this, *cameraPermissions))
                showMessage(R.string.no_camera_permission_hint)
        } else {
            // Every other result goes to TakePhoto, which reports it through takeSuccess, takeFail
            // or takeCancel.
            takePhoto.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Ignores requestCode and perms, so any grant reported here starts a capture.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        startTakePhoto()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        AppSettingsDialog.Builder(this).setTitle(R.string.permission_request)
                .setRationale(R.string.permission_request_camera_hint).build().show()
    }

    /**
     * Offers gallery, capture and cancel; maxNum, 9 by default, is handed to
     * TakePhotoDialogListener.
     */
    fun showTakePhotoAlert(maxNum: Int = 9) {
        BottomMenuDialog(this, R.layout.dia_bottom_take_photo,
                intArrayOf(R.id.dia_take_photo_gallery,
                        R.id.dia_take_photo_capture, R.id.dia_cancel)).run {
            setMenuClickListener(TakePhotoDialogListener(this@BaseAddMoodActivity, maxNum))
            show()
        }
    }

    /**
     * Starts the capture at once if the camera permission is held; otherwise asks for it with
     * request code 103.
     */
    internal fun checkCameraPermission() {
        if (!EasyPermissions.hasPermissions(this, *cameraPermissions))
            ActivityCompat.requestPermissions(this, cameraPermissions, requestCode)
        else
            startTakePhoto()
    }

    private fun startTakePhoto() {
        // Order matters: tempUri must be set before onPickFromCapture, and compression must be on
        // before the capture so its output is compressed.
        createTempUri()
        setCompressConfig(takePhoto)
        takePhoto.onPickFromCapture(tempUri)
    }

    private fun createTempUri() {
        val fileName = FileNameUtil.createName() + ".png"
        // Creates the directory first so the capture has somewhere to write the file.
        FileUtil.createDir(StoragePaths.NEED_DEL_DIR)
        tempFile = File(StoragePaths.NEED_DEL_DIR, fileName)
        tempUri = Uri.fromFile(tempFile)
    }

    internal fun setCompressConfig(takePhoto: TakePhoto) {
        // Luban compression with a 500 * 1024 = 512000 byte size target and height and width
        // limits of 19200 and 25600.
        val config = org.devio.takephoto.compress.CompressConfig.ofLuban(org.devio.takephoto.model.LubanOptions.Builder()
                .setMaxSize(500 * 1024).setMaxHeight(19200).setMaxWidth(25600).create())
        takePhoto.onEnableCompress(config, true)
    }

    private fun buildCropOptions(): org.devio.takephoto.model.CropOptions {
        val cropWidth = getCropWidth()
        val cropHeight = getCropHeight()
        val builder = org.devio.takephoto.model.CropOptions.Builder().setAspectX(cropWidth).setAspectY(cropHeight).setWithOwnCrop(true)
        return builder.create()
    }

    fun getCameraPermissions() = cameraPermissions
}
