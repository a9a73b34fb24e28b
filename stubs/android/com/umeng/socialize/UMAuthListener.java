// Stand-in for Umeng share (com.umeng.socialize), which no registry here serves: sharing and WeChat sign-in go through
// apps this machine does not have, so every share or authorisation reports that the target app is not installed.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {
    void onStart(SHARE_MEDIA platform);

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
