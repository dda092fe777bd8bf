/*
 * Writes a bitmap as a full-quality JPEG into the app's pictures folder on external storage, or
 * into internal files when that folder is unavailable, and returns the absolute path, or an empty
 * string on failure.
 */
package com.it.fyfnsys.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具类
 */
public class FileUtil {

    /**
     * 把图片保存到应用的图片目录，返回文件路径；失败时返回空字符串
     */
    public static String createFile(Context mContext, Bitmap bitmap, String fileName) {
        // Can be null when external storage is not available, hence the fallback.
        File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = mContext.getFilesDir();
        }
        // The result is ignored; if creation fails, opening the stream below throws and the method
        // returns an empty string.
        dir.mkdirs();
        // An existing file with this name is overwritten.
        File file = new File(dir, fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Always JPEG at quality 100, whatever extension fileName carries.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            // Closing in finally releases the file handle on success and on error alike.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
