/*
 * Groups static helpers for the app's on-disk files: measuring and emptying folders, locating or
 * creating fixed files under paths from Constants, copying strings to and from files, and fetching
 * and installing an APK. downloadFile and installFile work as a pair through FileDownloadCallback,
 * which calls installFile once the download finishes. getOffFileByUrl and string2File are both
 * static synchronized, so they share the FileUtils class lock and never run at the same time.
 * Several helpers print and swallow I/O errors instead of throwing, so callers must check the
 * returned value or the file state.
 */
package com.teldero.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.app.micaihu.AppManager;
import com.lidroid.xutils.HttpUtils;
import com.teldero.config.Constants;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.StringWriter;

/**
 * 一些文件操作的常用方法类
 * 
 * 
 */
public class FileUtils
{

    /**
     * 获取文件夹大小
     * 
     * @param file File实例
     * @return long 单位为字节
     */
    public static long getFolderSize(File file) 
    {
        // Sums file lengths recursively. A missing path gives 0, and so does a plain file, because
        // listFiles returns null for anything that is not a directory. For example, a folder
        // holding a 100-byte file and a subfolder with a 50-byte file gives 150.
        long size = 0;
        if (file.exists())
        {
            File[] fileList = file.listFiles();
            if (fileList != null)
            {
                for (int i = 0; i < fileList.length; i++)
                {
                    if (fileList[i].isDirectory())
                    {
                        size = size + getFolderSize(fileList[i]);
                    }
                    else
                    {
                        size = size + fileList[i].length();
                    }
                }
            }

        }
        return size;
    }

    /**
     * 删除指定目录下的文件
     * 
     * @param file
     */
    public static void clearCache(File file)
    {

        // Deletes every file beneath the path but leaves all directories in place, including the
        // given one. A plain file passed in is deleted itself, and failed deletions are ignored.
        if (file.exists())
        {
            if (file.isDirectory())
            {
                File[] files = file.listFiles();
                if (files != null)
                {
                    for (File file2 : files)
                    {
                        if (file2.isDirectory())
                        {// 如果下面还有文件
                            clearCache(file2);

                        }
                        else
                        {

                            file2.delete();
                        }
                    }
                }
            }
            else
            {

                file.delete();
            }
        }

    }

    public static void installFile(File pathFile, Context context)
    {

        Uri uri = Uri.parse("file:///" + Constants.apkDir + Constants.fileSeparator + pathFile.getName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        intent = new Intent("android.intent.action.VIEW");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // A file URI with the APK MIME type is what sends this intent to the system package
        // installer.
        intent.setDataAndType(Uri.fromFile(pathFile), "application/vnd.android.package-archive");
        // AppManager's finishActivity is called before the launch. The Activity cast below sits
        // inside the try, so a context that is not an Activity only prints a ClassCastException
        // and nothing opens.
        AppManager.getAppManager().finishActivity();
        try
        {
            ((Activity) context).startActivityForResult(intent, 1);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * 判断SD卡是否可用
     * 
     * @return
     */
    public static boolean getSDState()
    {
        // Returns true only for the fully mounted state. Read-only mounted storage and every other
        // state give false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static void downloadFile(String url, String path, final Context context)
    {

        // Each call builds a fresh HttpUtils. The result goes to FileDownloadCallback, which
        // installs the file with the given context on success.
        HttpUtils util = new HttpUtils();
        // The timeout is in milliseconds, so 5000 means five seconds.
        util.configTimeout(5000);

        util.download(url, // 这里支持断点续传
            path,
            true, // 如果目标文件存在，接着未完成的部分继续下载。服务器不支持RANGE时将从新下载。
            true, // 如果从请求返回信息中获取到文件名，下载完成后自动重命名。
            new FileDownloadCallback(context));

    }

    /**
     * 获取app缓存目录
     * 
     * @return
     */
    public static File getAppImgCache()
    {
        // The directory is created on first use. The mkdirs result is not checked, so the returned
        // File may still not exist if creation failed.
        String path = Constants.imgCacheOneDir;

        File file = new File(path);
        if (!file.exists())
        {
            file.mkdirs();

        }
        return file;

    }

    public static File getImageFile() throws Exception
    {
        // The file is named after the current time in milliseconds, so two calls in the same
        // millisecond return the same file. An IOException from createNewFile reaches the caller
        // through the throws clause.
        File file = new File(getAppImgCache().getAbsolutePath(), System.currentTimeMillis() + ".jpg");
        if (!file.exists())
        {
            file.createNewFile();
        }
        return file;
    }

    public static File getOffLineFile()
    {

        // Creates the offline directory on demand and returns it whether or not mkdirs succeeded.
        File file = new File(Constants.offlineDir);
        if (file != null && !file.exists())
        {
            file.mkdirs();
        }
        return file;

    }

    public static synchronized File getOffFileByUrl(String url)
    {
        File fileDir = getOffLineFile();
        if (fileDir == null)
        {

            return null;
        }
        File f = null;
        String filrName = url.replaceAll("[^(a-zA-Z0-9)]", "");
        f = new File(fileDir.getAbsolutePath() + File.separator + filrName);
        // An empty file is created when it is absent, so callers get a path they can read or
        // write. A failed create is only printed.
        if (!f.exists())
        {

            try
            {
                f.createNewFile();
            }
            catch (IOException e)
            {

                e.printStackTrace();
            }

        }
        return f;
    }

    /**
     * 将字符串写入到文本文件中
     * 
     * @param res
     * @param file
     */
    public static synchronized boolean string2File(String res, File file)
    {
        boolean flag = false;
        BufferedReader bufferedReader = null;
        BufferedWriter bufferedWriter = null;
        try
        {

            // TextUtils.isEmpty is true for null and "", so both leave the file untouched and
            // return false. Whitespace-only text is still written.
            if (!TextUtils.isEmpty(res))
            {
                bufferedReader = new BufferedReader(new StringReader(res));
                // FileWriter without append truncates the file, so afterwards the file holds only
                // res.
                bufferedWriter = new BufferedWriter(new FileWriter(file));
                // Copies the text in 4096-char chunks and flushes each one. The flag becomes true
                // only after the whole string has been written.
                char buf[] = new char[4096];
                int len;
                while ((len = bufferedReader.read(buf)) != -1)
                {
                    bufferedWriter.write(buf, 0, len);
                    bufferedWriter.flush();
                }
                flag = true;
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            flag = false;
        }
        finally
        {
            try
            {
                if (bufferedReader != null)
                {
                    bufferedReader.close();
                }
                if (bufferedWriter != null)
                {
                    bufferedWriter.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        return flag;

    }

    public static String file2String(File file, String encoding)
    {
        InputStreamReader reader = null;
        String str = null;
        StringWriter writer = new StringWriter();

        try
        {
            // A null or empty encoding falls back to the platform default charset.
            if (encoding == null || "".equals(encoding))
            {
                reader = new InputStreamReader(new FileInputStream(file));
            }
            else
            {
                reader = new InputStreamReader(new FileInputStream(file), encoding);
            }

            char[] buffer = new char[1024];
            int n = 0;
            while (-1 != (n = reader.read(buffer)))
            {
                writer.write(buffer, 0, n);
            }
        }
        catch (Exception e)
        {
            // Any failure returns null instead of partial text, including a missing file or an
            // unknown encoding.
            e.printStackTrace();
            return null;
        }
        finally
        {
            if (reader != null)
            {
                try
                {
                    reader.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        if (writer != null) str = writer.toString();
        return str;
    }

    /****
     * 获取错误文件
     * 
     * @return
     */
    public static File getErrorFile()
    {
        // Uses a fixed file named error inside the image cache folder and creates it empty when it
        // is missing.
        File errorFile = new File(getAppImgCache().getAbsolutePath() + File.separator + "error");
        if (!errorFile.exists())
        {
            try
            {
                errorFile.createNewFile();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }

        }
        return errorFile;
    }

    public static File getShareCacheFile()
    {
        // The directory path and the file name never change, so every caller gets the same file
        // and later writes replace earlier ones.
        File dir = new File(Constants.filesDir + File.separator + "imgCache");
        if (dir != null && !dir.exists())
        {
            dir.mkdirs();

        }
        File f = new File(dir.getAbsolutePath() + File.separator + "share_icon.jpg");
        if (!f.exists())
        {

            try
            {
                f.createNewFile();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }

        return f;
    }

    public static void writeDebugFile(String urlstr, String className, String info)
    {
        String debugDir = Constants.debugDir;
        // Each call starts a new thread and returns at once. Because every record is appended by
        // its own thread, records from quick successive calls may land in any order.
        DebugLogWriter logWriter = new DebugLogWriter(urlstr, className, info, debugDir);
        logWriter.start();

    }

}
