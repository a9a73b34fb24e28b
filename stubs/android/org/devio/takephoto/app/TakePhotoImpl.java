// Stand-in for TakePhoto (org.devio.takephoto), which no registry here serves: photos from the camera or the gallery,
// handed back with a compressed copy.
package org.devio.takephoto.app;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.LubanOptions;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class TakePhotoImpl implements TakePhoto {

    private static final int RC_PICK_FROM_CAPTURE = 1003;
    private static final int RC_PICK_MULTIPLE = 1008;

    private final Activity activity;
    private final TakeResultListener listener;
    private Uri outPutUri;
    private int limit;
    private CompressConfig compressConfig;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** Nothing is kept across a recreation, so there is nothing to restore. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        this.outPutUri = outPutUri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, outPutUri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(intent, RC_PICK_FROM_CAPTURE);
    }

    @Override
    public void onPickMultiple(int limit) {
        this.limit = limit;
        // This stub opens the system picker, where the library opens its own album screen, so the
        // user may select more than limit; only the first limit results are kept, in
        // onActivityResult.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, limit > 1);
        start(intent, RC_PICK_MULTIPLE);
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // showCompressDialog is ignored, so no progress dialog appears while compressing, unlike
        // the library when it is true.
        this.compressConfig = config;
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (RuntimeException e) {
            // No camera or gallery app, or a Uri the system refuses to hand out.
            listener.takeFail(TResult.of(new ArrayList<TImage>()), e.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_PICK_FROM_CAPTURE && requestCode != RC_PICK_MULTIPLE) return;
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        if (requestCode == RC_PICK_FROM_CAPTURE) {
            uris.add(outPutUri);
        } else if (data != null && data.getClipData() != null) {
            ClipData clip = data.getClipData();
            for (int i = 0; i < clip.getItemCount() && uris.size() < limit; i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<TImage> images = new ArrayList<>();
        try {
            for (Uri uri : uris) {
                File original = "file".equals(uri.getScheme()) ? new File(uri.getPath()) : copyToCache(uri);
                TImage image = TImage.of(original.getPath());
                image.setCompressPath(compressConfig == null ? original.getPath() : compress(original));
                images.add(image);
            }
            listener.takeSuccess(TResult.of(images));
        } catch (IOException e) {
            listener.takeFail(TResult.of(images), e.getMessage());
        }
    }

    private File cacheDir() {
        File dir = new File(activity.getCacheDir(), "takephoto");
        dir.mkdirs();
        return dir;
    }

    private File copyToCache(Uri uri) throws IOException {
        File file = new File(cacheDir(), System.currentTimeMillis() + "_" + uri.getLastPathSegment());
        try (InputStream in = activity.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) throw new IOException("cannot read " + uri);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        return file;
    }

    /** A JPEG copy within the size limits (0 = no limit): halved until it fits, then lower quality until small enough. */
    private String compress(File original) throws IOException {
        // The limits are met by halving the decode size and lowering JPEG quality in steps, not by
        // the Luban library's own algorithm, so output sizes and quality differ from the
        // library's.
        LubanOptions options = compressConfig.getLubanOptions();
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(original.getPath(), decode);
        decode.inSampleSize = 1;
        while ((options.getMaxWidth() > 0 && decode.outWidth / decode.inSampleSize > options.getMaxWidth())
                || (options.getMaxHeight() > 0 && decode.outHeight / decode.inSampleSize > options.getMaxHeight())) {
            decode.inSampleSize *= 2;
        }
        decode.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(original.getPath(), decode);
        if (bitmap == null) throw new IOException("not an image: " + original);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        do {
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            quality -= 10;
        } while (options.getMaxSize() > 0 && bytes.size() > options.getMaxSize() && quality > 0);
        File file = new File(cacheDir(), "compress_" + original.getName() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bytes.writeTo(out);
        }
        return file.getPath();
    }
}
