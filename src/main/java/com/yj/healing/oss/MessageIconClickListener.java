/*
 * Completion callback attached by ImageUploader.uploadFileAsync. Both methods have empty bodies,
 * so neither the success nor the failure of that upload reaches any caller.
 */
package com.yj.healing.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

class MessageIconClickListener implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    final ImageUploader uploader;

    MessageIconClickListener(ImageUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {

    }

    @Override
    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException e) {

    }
}
