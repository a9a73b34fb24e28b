package com.kotlin.base.utils;

/**
 * The key-value store of SpUtils under the name its callers use (MmkvUtil.getInstance()).
 */
public class MmkvUtil extends SpUtils {
}
