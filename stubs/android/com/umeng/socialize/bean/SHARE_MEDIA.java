// Stand-in for Umeng share (com.umeng.socialize), which no registry here serves: sharing and WeChat sign-in go through
// apps this machine does not have, so every share or authorisation reports that the target app is not installed.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA { WEIXIN, WEIXIN_CIRCLE, SINA, QQ, QZONE }
