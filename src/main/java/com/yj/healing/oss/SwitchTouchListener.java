/*
 * Receives the result of an OSS GetObject request and writes it to the log under the tag
 * "GetObject", success at debug level and failure at warning level.
 */
package com.yj.healing.oss;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;

/**
 * Completion callback for downloadAsync. Nobody takes the downloaded object, so both outcomes are
 * only logged.
 */
class SwitchTouchListener implements OSSCompletedCallback<GetObjectRequest, GetObjectResult> {
    final ImageUploader uploader;

    SwitchTouchListener(ImageUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onSuccess(GetObjectRequest request, GetObjectResult result) {
        Log.d("GetObject", "DownloadSuccess " + request.getObjectKey() + " " + result.getContentLength());
    }

    @Override
    public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
        // When both exceptions are set the client one is logged; when neither is, only the message
        // with the object key is written.
        Log.w("GetObject", "DownloadFailed " + request.getObjectKey(), clientException != null ? clientException : serviceException);
    }
}
