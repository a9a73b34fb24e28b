/*
 * Shows a share card in a full-screen, bottom-gravity dialog and sends content to a chosen
 * platform through the Umeng share SDK. The constructor strings fill the card in refreshViews and
 * decide what share2 sends. A platform row click goes through onClick, which logs an analytics
 * event and calls share2. share2 then shares a web link, a mini-program card with an image loaded
 * off the main thread, or a bitmap captured from lay_all_bitmap, and all three report to
 * shareCallback.
 */
package com.yj.healing.widgets

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.annotation.RequiresApi
import com.bumptech.glide.Glide
import com.kotlin.base.utils.ImageLoader
import com.kotlin.base.utils.StringUtils
import com.kotlin.base.utils.ToastUtils
import com.kotlin.base.view.setVisibleOrGone
import com.trello.rxlifecycle3.components.RxDialogFragment
import com.umeng.analytics.MobclickAgent
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMMin
import com.umeng.socialize.media.UMWeb
import com.yj.healing.R
import kotlinx.android.synthetic.main.frag_umshare_dialog.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * Notes:友盟分享
 */
@SuppressLint("ValidFragment")
class UmShareDialog (private var shareImg:String
                                ,private var shareName:String
                                ,private var shareText:String
                                ,private var introduceTitle:String
                                ,private var introduceUrl:String
                                ,private var cacheIntroduce:String
                                ) : RxDialogFragment(), View.OnClickListener{
    /**
     * One callback for the dialog's lifetime, passed to every ShareAction in share2.
     */
    private var shareCallback = ShareCallback(this)

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards each result so the share SDK can complete shares that return through an
        // activity result.
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onClick(v: View?) {
        // Views are matched by identity. Each platform branch logs its event before share2, so a
        // tap is counted even if share2 stops because the app is missing.
        if (v == lay_meditation_dag_weixin) {
            //分享
            MobclickAgent.onEvent(context, "event_btn_share_weixin")
            share2(SHARE_MEDIA.WEIXIN)
        } else if (v == lay_meditation_dag_weixin_circle) {
            //分享
            MobclickAgent.onEvent(context, "event_btn_share_weixin_circle")
            share2(SHARE_MEDIA.WEIXIN_CIRCLE)
        } else if (v == lay_meditation_dag_sina) {
            //分享
            MobclickAgent.onEvent(context, "event_btn_share_sina")
            share2(SHARE_MEDIA.SINA)
        } else if (v == lay_meditation_dag_qq) {
            //分享
            MobclickAgent.onEvent(context, "event_btn_share_qq")
            share2(SHARE_MEDIA.QQ)
        } else if (v == lay_meditation_dag_qq_circle) {
            //分享
            MobclickAgent.onEvent(context, "event_btn_share_qzone")
            // The qq_circle row shares to QZONE.
            share2(SHARE_MEDIA.QZONE)
        } else if (v == act_root_dismiss) {
            // The window is MATCH_PARENT both ways, so no touch lands outside it and tap-to-close
            // depends on this view.
            dismiss()
        }
    }

    /**
     * The synthetic view properties resolve against this inflated view, so they are used only from
     * onViewCreated on.
     */
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater!!.inflate(R.layout.frag_umshare_dialog,container,false)

    override fun onStart() {
        super.onStart()
        // Set in onStart, once the fragment's dialog and window exist; the transparent background
        // leaves the layout to draw everything visible.
        dialog.window!!.apply {
            setWindowAnimations(R.style.bottom_menu_animation)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(Gravity.BOTTOM)
            val wlp = attributes
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT//横向全屏
            wlp.height = WindowManager.LayoutParams.MATCH_PARENT//竖向全屏
            wlp.dimAmount = 0.3f//背景灰色度
            attributes = wlp
        }
    }
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshViews()
    }

    /*刷新数据*/
    @RequiresApi(Build.VERSION_CODES.M)
    private fun refreshViews(){
        // For 1005678 the card is hidden and left unfilled; share2 takes its web-link branch for
        // the same value, so the hidden card is never captured.
        if(introduceTitle=="1005678"){
            lay_all_bitmap.setVisibleOrGone(false)
        }else{
            //加载背景图片
            ImageLoader.loadImage(context!!, shareImg, um_img_bg)

            //设置名称
            um_name.text = if(shareName.isEmpty()) "" else getString(R.string.finish_meditation,shareName)

            //设置背景图正文
            um_content.text = StringUtils.formatText(shareText)
        }

        // Header title and description fall back to fixed texts when their strings are empty.
        if(introduceTitle.isEmpty()){
            share_name.text = "愈加"
        }else share_name.text = introduceTitle

        if(cacheIntroduce.isEmpty()){
            share_de.text = "改善睡眠的情绪管理助手"
        }else share_de.text = cacheIntroduce

        // These six registrations match the six branches of onClick; a view added to one must be
        // added to the other.
        lay_meditation_dag_weixin.setOnClickListener(this)
        lay_meditation_dag_weixin_circle.setOnClickListener(this)
        lay_meditation_dag_sina.setOnClickListener(this)
        lay_meditation_dag_qq.setOnClickListener(this)
        lay_meditation_dag_qq_circle.setOnClickListener(this)
        act_root_dismiss.setOnClickListener(this)

    }

    /*截取布局生成分享图片*/
    private fun captureLayout(layout: LinearLayout): Bitmap {
        // The layout must already be laid out with a non-zero size, since the cache is rendered
        // from its current bounds.
        layout.isDrawingCacheEnabled = true
        //获取截图的bitmap对象
        val bmp = Bitmap.createBitmap(layout.getDrawingCache())
        //销毁缓存信息
        layout.setDrawingCacheEnabled(false)
        return bmp
    }


    /*分享到指定平台*/
    @RequiresApi(Build.VERSION_CODES.M)
    private fun share2(platform:SHARE_MEDIA){
        // A missing app ends the share with a toast before any content is built.
        if(!UMShareAPI.get(activity).isInstall(activity, platform)) {
            ToastUtils.getInstance(context)
                .show(R.string.um_share_apk)
            return
        }
        //分享白噪音
        if(introduceTitle=="1005678"){
            // Every platform gets the same web link, title, thumbnail and description here,
            // without the card.
            val web = UMWeb("https://a.app.qq.com/o/simple.jsp?pkgname=com.zml.yujia")
            web.title = "愈加-白噪音，睡眠与冥想的潮汐声"//标题
            web.setThumb(UMImage(context, R.drawable.phone_login))  //缩略图
            web.description = "改善睡眠提升专注和情绪管理助手"//描述
            ShareAction(activity).setPlatform(platform).withText(getString(R.string.app_name)).withMedia(web).setCallback(shareCallback).share()
        }else{
            // Outside the 1005678 case only WEIXIN gets a mini-program share; other platforms get
            // the captured card.
            if (platform == SHARE_MEDIA.WEIXIN){ //微信使用小程序分享
                //分享微信小程序
                doAsync {
                    // get() blocks until Glide finishes, hence doAsync; an empty shareImg falls
                    // back to share_weixin_icon, and either is requested at 360 by 480 pixels.
                    val bitmap = if (shareImg.isNotEmpty()){
                        Glide.with(context).asBitmap().load(shareImg).submit(360, 480).get()
                    } else {
                        Glide.with(context).asBitmap().load(R.drawable.share_weixin_icon).submit(360, 480).get()
                    }
                    uiThread {
                        // The load may finish after the dialog is gone, so the share is dropped
                        // unless the fragment is still attached.
                        if (activity == null || !isAdded) return@uiThread
                        val umImage : UMImage = UMImage(activity, bitmap)
                        umImage.setThumb(umImage)
                        umImage.compressStyle = UMImage.CompressStyle.SCALE
                        umImage.compressStyle = UMImage.CompressStyle.QUALITY
                        umImage.compressFormat = Bitmap.CompressFormat.PNG
                        val  umMin = UMMin("pages/index/index")
                        umMin.setThumb(umImage)//缩略图,是小图
                        // An empty introduceTitle falls back to default_share_title.
                        umMin.title = if (introduceTitle.isNotEmpty()){
                            introduceTitle
                        } else {
                            getString(R.string.default_share_title)
                        }
                        umMin.path = "pages/index/index"
                        umMin.setUserName("YOUR_MINI_PROGRAM_ID");
                        //执行分享
                        ShareAction(activity).setPlatform(platform).withText(getString(R.string.app_name)).withMedia(umMin).setCallback(shareCallback).share()
                    }
                }
            } else {
                //带图片分享
                // The card is drawn from its drawing cache and copied, so the bitmap holds
                // what the layout showed at the moment of sharing.
                val bitmap = captureLayout(lay_all_bitmap)
                // The captured card is both the shared image and its own thumbnail, sent as PNG.
                val umImage : UMImage = UMImage(activity, bitmap)
                umImage.setThumb(umImage)
                umImage.compressStyle = UMImage.CompressStyle.SCALE
                umImage.compressStyle = UMImage.CompressStyle.QUALITY
                umImage.compressFormat = Bitmap.CompressFormat.PNG
                //执行分享
                ShareAction(activity).setPlatform(platform).withText(getString(R.string.app_name)).withMedia(umImage).setCallback(shareCallback).share()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
