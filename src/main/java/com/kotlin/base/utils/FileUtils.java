/*
 * Stateless helpers working on path strings, inherited unchanged by FileUtil, FileNameUtil,
 * FileNameUtils and FileTypeUtils.
 */
package com.kotlin.base.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件工具：FileUtils / FileUtil / FileNameUtil / FileNameUtils / FileTypeUtils 共用
 */
public class FileUtils {

    public static boolean isFileExists(String path) {
        // Null and empty paths return false without touching the file system.
        return path != null && !path.isEmpty() && new File(path).exists();
    }

    public static void createDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            // mkdirs also creates any missing parent directories.
            dir.mkdirs();
        }
    }

    /**
     * 以当前时间生成的文件名（不含扩展名）
     */
    public static String createName() {
        // Precise only to the millisecond, so two calls in the same millisecond give the same
        // name.
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA).format(new Date());
    }

    /**
     * 最后一个 "." 之后的扩展名，没有时为空串
     */
    public static String getExtension(String path) {
        if (path == null) {
            return null;
        }
        String name = new File(path).getName();
        int i = name.lastIndexOf('.');
        // Only the file name part is searched, so dots in directory names do not count. For
        // example, "a.b/c" gives "" and "x.tar.gz" gives "gz".
        return i < 0 ? "" : name.substring(i + 1);
    }

    /**
     * 是否为 GIF 图片（按文件头判断）
     */
    public static boolean matchesType(String path) {
        byte[] head = new byte[4];
        try (InputStream in = new FileInputStream(path)) {
            if (in.read(head) < head.length) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        // Reads the first four bytes. A shorter file or any read error gives false; otherwise the
        // bytes must be the ASCII characters GIF8.
        return head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8';
    }
}
