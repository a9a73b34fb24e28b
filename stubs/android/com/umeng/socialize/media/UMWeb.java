// Stand-in for Umeng share (com.umeng.socialize), which no registry here serves: sharing and WeChat sign-in go through
// apps this machine does not have, so every share or authorisation reports that the target app is not installed.
package com.umeng.socialize.media;

/** A web page to share. */
public class UMWeb extends BaseMediaObject {
    public UMWeb(String url) {
    }
}
