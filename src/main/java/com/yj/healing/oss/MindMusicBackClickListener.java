/*
 * Download progress listener attached by ImageUploader.downloadAsync, logging the bytes received
 * and the total for each progress event.
 */
package com.yj.healing.oss;

import android.util.Log;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;

class MindMusicBackClickListener
implements OSSProgressCallback<GetObjectRequest> {
    final ImageUploader uploader;

    MindMusicBackClickListener(ImageUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onProgress(GetObjectRequest request, long currentSize, long totalSize) {
        Log.d("GetObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
        // Whole-percent value by integer division: 512 of 2048 bytes gives 25.
        long progress = currentSize * 100L / totalSize;
    }
}
