/*
 * Measures and deletes the app's cache directories and Glide's caches, and formats byte counts for
 * display. clearCache builds an RxJava chain. On an io thread, CacheSizeFunction reads the size
 * with getCacheSize and then wipes the disk caches with clearAllCache. On the main thread,
 * ClearGlideDiskCacheFunction clears Glide's memory cache and passes the size string on to the
 * subscriber. getFileSize and deleteFile walk directory trees recursively.
 */
package com.kotlin.base.common;

import android.content.Context;
import android.os.Environment;

import com.bumptech.glide.Glide;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.math.BigDecimal;

/**
 * 清除缓存管理
 */
public class CacheManager {

    /**
     * 清除缓存
     */
    public static Observable<String> clearCache(Context context) {
        // Glide requires clearDiskCache off the main thread and clearMemory on it, hence the
        // thread switch between the two map steps.
        return Observable.just(true)
                .subscribeOn(Schedulers.io())
                .map(new CacheSizeFunction(context))
                .observeOn(AndroidSchedulers.mainThread())
                .map(new ClearGlideDiskCacheFunction(context));
    }

    public static void clearAllCache(Context context) {
        Glide.get(context).clearDiskCache();
        deleteFile(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteFile(context.getExternalCacheDir());
        }
    }

    /**
     * 获取缓存大小
     */
    public static String getCacheSize(Context context) throws Exception {
        long internalCacheSize = getFileSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            long externalCacheSize = getFileSize(context.getExternalCacheDir());
            //glide 磁盘缓存
            File externalGlideCacheDir = new File(context.getExternalCacheDir() +
                    "image_manager_disk_cache");
            externalCacheSize = externalCacheSize + getFileSize(externalGlideCacheDir);
            return formatSize(externalCacheSize + internalCacheSize);
        }
        return formatSize(internalCacheSize);
    }

    public static long getFileSize(File f) throws Exception {
        long size = 0;
        try {
            // If f is a plain file or cannot be listed, listFiles returns null; the resulting
            // exception is caught and the size gathered so far, here 0, is returned.
            File[] flist = f.listFiles();
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size = size + getFileSize(flist[i]);
                } else {
                    size = size + flist[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 递归删除文件夹
     */
    private static boolean deleteFile(File dir) {
        // Children are deleted depth-first and the walk stops at the first failure; on success the
        // directory itself is removed too, and a null dir returns false.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; children != null && i < children.length; i++) {
                boolean success = deleteFile(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir != null && dir.delete();
    }

    /**
     * 大小转换K M GB TB
     */
    public static String formatSize(double size) {
        // Units step by 1024 and keep two decimals rounded half up: 500 bytes gives 0K, 1536 gives
        // 1.50K and 5242880 gives 5.00M.
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal kiloByteBig = new BigDecimal(Double.toString(kiloByte));
            return kiloByteBig.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "K";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal megaByteBig = new BigDecimal(Double.toString(megaByte));
            return megaByteBig.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal gigaByteBig = new BigDecimal(Double.toString(gigaByte));
            return gigaByteBig.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        BigDecimal teraBytesBig = new BigDecimal(teraBytes);
        return teraBytesBig.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
}
