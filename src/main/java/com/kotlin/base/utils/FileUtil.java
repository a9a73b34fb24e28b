package com.kotlin.base.utils;

/**
 * The file helpers of FileUtils under the name its callers use.
 */
public class FileUtil extends FileUtils {
}
