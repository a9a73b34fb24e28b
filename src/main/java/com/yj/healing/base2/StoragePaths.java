/*
 * Builds the app's storage paths once, when the class is first loaded. The root comes from
 * PathUtils under BaseApplication.context, and nested subdirectories are added to it.
 */
package com.yj.healing.base2;

import com.kotlin.base.common.BaseApplication;
import com.kotlin.base.utils.PathUtils;

/**
 * 应用相关的常量
 *
 */
public class StoragePaths {
    /**
     * 存储根目录
     */
    public static final String STORAGE_DIR = PathUtils.getDirPath(BaseApplication.context, "storage");

    /**
     * The child paths below are joined straight onto this string, so they rely on its trailing
     * slash.
     */
    public static final String RESOURCE_DIR = STORAGE_DIR + "/resource/";

    public static final String USER_HEAD_DIR = RESOURCE_DIR + "user_head_from_photo/";

    public static final String NEED_DEL_DIR = RESOURCE_DIR + "need_del/";

}
