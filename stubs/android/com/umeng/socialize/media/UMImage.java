// Stand-in for Umeng share (com.umeng.socialize), which no registry here serves: sharing and WeChat sign-in go through
// apps this machine does not have. The platforms count as installed; WeChat sign-in answers with the one account of this
// device (ids made from its ANDROID_ID), and a share goes to no app: the log tells what it would have sent.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/** An image to share, from a resource or a bitmap. */
public class UMImage extends BaseMediaObject {

    public enum CompressStyle { SCALE, QUALITY }

    private CompressStyle compressStyle = CompressStyle.SCALE;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private Bitmap bitmap;

    /** A thumbnail only: no share sends it as the image. */
    public UMImage(Context context, int resId) {
        super(null);
    }

    public UMImage(Context context, Bitmap bitmap) {
        super(null);
        this.bitmap = bitmap;
    }

    /** The size of the image that a share sends. */
    @Override
    public String toString() {
        return "image " + bitmap.getWidth() + "x" + bitmap.getHeight();
    }

    public CompressStyle getCompressStyle() {
        return compressStyle;
    }

    public void setCompressStyle(CompressStyle compressStyle) {
        this.compressStyle = compressStyle;
    }

    public Bitmap.CompressFormat getCompressFormat() {
        return compressFormat;
    }

    public void setCompressFormat(Bitmap.CompressFormat compressFormat) {
        this.compressFormat = compressFormat;
    }
}
