/*
 * Static helpers for external storage: checking whether it is mounted, getting its root path, and
 * testing whether a path exists or how long a file is. The existence and length checks run the
 * mount test first. They therefore report false or 0 whenever external storage is not mounted,
 * whatever directory the path is in.
 */
package com.garlevel.port.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public class FileUtils {
    // 检测SD卡是否存在
    public static boolean checkSDCardAvailable() {
        // Read-only mounts report a state other than MEDIA_MOUNTED, so they count as unavailable.
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * 检测文件是否存在
     */
    public static boolean fileIsExists(String name) {
        if (!checkSDCardAvailable()) {
            return false;
        }
        try {
            // new File throws only for a null name, and the catch turns that into false.
            File f = new File(name);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 获得SD卡文件目录
     */
    public static String getFilePath() {
        // Returns the primary external storage root whether or not it is mounted.
        return android.os.Environment.getExternalStorageDirectory().toString();
    }

    /**
     * 获取文件大小
     */
    public static long getFileLength(String path) {
        // Returns 0 for a missing file, an unmounted card or any exception, so a result of 0
        // cannot be told apart from an empty file.
        long filesize = 0;
        try {
            if (fileIsExists(path)) {
                File file = new File(path);
                filesize = file.length();
            } else {
                filesize = 0;
            }
        } catch (Exception e) {
            filesize = 0;
            e.printStackTrace();
            Log.e("--->", "getFileLength-->" + e.toString());
        }
        return filesize;
    }
}
