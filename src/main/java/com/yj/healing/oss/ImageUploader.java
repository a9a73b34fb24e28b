/*
 * Uploads local files to, and downloads objects from, a fixed OSS bucket through a client that
 * initClient must build first, because every other method uses the oss field. uploadFiles starts
 * one asynchronous put per path and keeps its progress in package-visible state (count, urls,
 * matchedUrls, names, tasks). The per-file DialogDismissClickListener callbacks update that state
 * and finally pass the URLs to the callback given to setCallback. uploadFile is the blocking form
 * for one file and returns its URL directly.
 */
package com.yj.healing.oss;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.kotlin.base.common.AppConfig;
import com.kotlin.base.common.BaseApplication;
import com.kotlin.base.utils.FileNameUtils;
import com.kotlin.base.utils.FileTypeUtils;
import com.kotlin.base.utils.ObjectKeyUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageUploader {

    public interface ImageUploadCallback {
        void onUploadComplete(List<String> urls);
    }

    OSS oss;

    ImageUploadCallback callback;

    int count = 0;
    List<String> urls = new ArrayList<>();
    List<String> matchedUrls = new ArrayList<>();
    List<String> names = new ArrayList<>();
    List<OSSAsyncTask> tasks = new ArrayList<>();

    /**
     * Builds the client from temporary STS credentials, with 15-second connect and socket
     * timeouts, at most 5 concurrent requests and 2 retries.
     */
    public void initClient(String accessKeyId, String accessKeySecret, String securityToken) {
        OSSStsTokenCredentialProvider provider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
        String endpoint = AppConfig.INSTANCE.getBaseUrl();
        ClientConfiguration config = new ClientConfiguration();
        config.setConnectionTimeout(15 * 1000);
        config.setSocketTimeout(15 * 1000);
        config.setMaxConcurrentRequest(5);
        config.setMaxErrorRetry(2);
        // An IP endpoint (a setting pointing at this machine) needs the Host header given.
        config.setIpWithHeader(java.net.URI.create(endpoint).getAuthority());
        oss = new OSSClient(BaseApplication.context, endpoint, provider, config);
    }

    /**
     * Blocks until the put finishes and throws on client or service errors; a path with no file
     * returns an empty string instead of a URL.
     */
    public String uploadFile(String objectKey, String filePath) throws ClientException, ServiceException {

        if (!new File(filePath).exists()) {
            return "";
        }

        PutObjectRequest put = new PutObjectRequest("yujiaserver", objectKey, filePath);
        put.setCRC64(OSSRequest.CRC64Config.YES);
        oss.putObject(put);

        return oss.presignPublicObjectURL("yujiaserver", objectKey);
    }

    /**
     * The callback must be set before this call, since the last completion invokes it; an empty
     * list starts no task, so the callback is never reached. Each call resets the shared state
     * that running callbacks write to.
     */
    public void uploadFiles(List<String> paths) {

        count = 0;
        urls.clear();
        matchedUrls.clear();
        names.clear();
        tasks.clear();

        for (String path : paths) {
            String objectKey = ObjectKeyUtils.createKey(path);

            // Only a single-path upload gets a marker digit: 1 when FileTypeUtils.matchesType
            // accepts the path and 0 otherwise, followed by the extension, so a key k for a
            // matching a.jpg becomes k1.jpg.
            if (paths.size() == 1) {
                objectKey += FileTypeUtils.matchesType(path) ? "1" : "0";
            }

            String ex = FileNameUtils.getExtension(path);
            if (ex != null && !ex.isEmpty()) {
                objectKey += "." + ex;
            }

            // names keeps keys in path order, and the completion callback uses it to put the URLs
            // back in that order.
            names.add(objectKey);

            PutObjectRequest put = new PutObjectRequest("yujiaserver", objectKey, path);
            put.setCRC64(OSSRequest.CRC64Config.YES);
            OSSAsyncTask<PutObjectResult> task = oss.asyncPutObject(put,
                    new DialogDismissClickListener(this, objectKey, paths));

            tasks.add(task);
        }
    }

    public void setCallback(ImageUploadCallback callback) {
        this.callback = callback;
    }

    /**
     * Fire-and-forget put: a missing file returns silently, and the attached callback does nothing
     * with the outcome.
     */
    public void uploadFileAsync(String objectKey, String filePath) {
        if (!new File(filePath).exists()) {
            return;
        }

        PutObjectRequest put = new PutObjectRequest("yujiaserver", objectKey, filePath);
        put.setCRC64(OSSRequest.CRC64Config.YES);

        oss.asyncPutObject(put,
                new MessageIconClickListener(this));
    }

    public void downloadAsync(String objectKey) {
        System.currentTimeMillis();
        OSSLog.logDebug("get start");

        // A null or empty key only logs a warning, and no request is made.
        if (objectKey == null || objectKey.equals("")) {
            Log.w("AsyncGetImage", "ObjectNull");
            return;
        }

        OSSLog.logDebug("create GetObjectRequest");
        GetObjectRequest getObjectRequest = new GetObjectRequest("yujiaserver", objectKey);
        getObjectRequest.setCRC64(OSSRequest.CRC64Config.YES);
        getObjectRequest.setProgressListener(new MindMusicBackClickListener(this));
        OSSLog.logDebug("asyncGetObject");
        oss.asyncGetObject(getObjectRequest, new SwitchTouchListener(this));
    }
}
