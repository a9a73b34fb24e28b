/*
 * Stores itself in a static field in onCreate. SpUtils reads that field, so key-value access needs
 * onCreate to have run first.
 */
package com.kotlin.base.common;

import android.app.Application;
import android.content.Context;

/**
 * Application 基类：保存全局的 Application Context，供 BaseApplication.context / getContext() 读取
 */
public class BaseApplication extends Application {

    public static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }
}
