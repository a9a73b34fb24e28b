package com.kotlin.base.utils;

/**
 * The key-value store of SpUtils under the name its callers use (PrefsUtils.getInstance()).
 */
public class PrefsUtils extends SpUtils {
}
