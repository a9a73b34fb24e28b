/*
 * Completion callback for one file started by ImageUploader.uploadFiles, with one instance per
 * file, all sharing the uploader's counters and lists. Each success adds a URL, and the last one
 * to arrive reports every URL in the original order. The first failure cancels the remaining tasks
 * and reports null. Both paths lock the uploader because the OSS client runs them on its own
 * threads.
 */
package com.yj.healing.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.util.List;

class DialogDismissClickListener implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {

    final ImageUploader uploader;

    final String objectKey;

    final List paths;

    DialogDismissClickListener(ImageUploader uploader, String objectKey, List paths) {
       this.uploader = uploader;
       this.objectKey = objectKey;
       this.paths = paths;
    }

    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        synchronized (uploader) {

        String url = uploader.oss.presignPublicObjectURL("yujiaserver", objectKey);
        uploader.urls.add(url);
        uploader.count++;

        // Only the callback that brings count up to the number of paths reports. For example,
        // names [a.jpg, b.jpg] with URLs arriving as .../b.jpg then .../a.jpg yield [.../a.jpg,
        // .../b.jpg].
        if (uploader.count == paths.size()) {
            // Restore the original upload order by matching each object name to its URL
            for (String name : uploader.names) {
                for (String s : uploader.urls) {
                    if (s.contains(name)) {
                        uploader.matchedUrls.add(s);
                        break;
                    }
                }
            }

            uploader.callback.onUploadComplete(uploader.matchedUrls);
        }
        }
    }

    @Override
    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException e) {
        synchronized (uploader) {
        // If any task is already canceled, a failure was handled earlier, so later failures return
        // without reporting again.
        for (OSSAsyncTask task : uploader.tasks) {
            if (task.isCanceled()) {
                return;
            }
        }
        for (OSSAsyncTask task : uploader.tasks) {
            if (task.isCanceled() && task.isCompleted()) {
                continue;
            }
            task.cancel();
        }
        uploader.callback.onUploadComplete(null);
        }
    }
}
