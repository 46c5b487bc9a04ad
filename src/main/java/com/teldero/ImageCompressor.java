/*
 * Shrinks an image behind a content Uri and writes it as a JPEG file. compressAsync hands the work
 * to CompressImageTask, which calls compressToFile off the main thread. compressToFile decodes a
 * subsampled bitmap scaled against the screen's longest side, passes it through the inherited a,
 * and writes the result at quality 80. The listener overload wraps a Handler, which reports the
 * file name once compression has succeeded.
 */
package com.teldero;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.umeng.fb.e.e;
import com.umeng.fb.j.d;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片压缩类
 */
class ImageCompressor extends e {
    private static final String TAG = ImageCompressor.class.getName();

    /**
     * Frees the bitmap's native pixel memory unless it is null or already recycled, so calling it
     * twice is harmless.
     */
    private static void recycleBitmap(Bitmap bitmap) {
        if (null != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * The handler receives a message whose obj is fileName, and only when compression succeeded.
     */
    public static void compressAsync(Context context, Uri uri, String fileName, Handler handler) {
        new CompressImageTask(context, uri, fileName, handler).execute();
    }

    /**
     * Adapts the handler variant to a listener. The anonymous Handler binds to the calling
     * thread's Looper, so that thread needs one, and onCompressEnd runs there.
     */
    public static void compressAsync(final Context context, Uri uri, final String fileName, final OnCompressListener listener) {
        compressAsync(context, uri, fileName, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The message content is ignored. id is the plain file name, and compressedPath is
                // recomputed with d.b exactly as compressToFile builds its target path.
                listener.onCompressEnd(fileName, d.b(context, fileName));
            }
        });
    }

    /**
     * 压缩完成的回调
     */
    public interface OnCompressListener {
        /**
         * id gets the name passed to compressAsync, and compressedPath gets d.b of that name.
         */
        void onCompressEnd(String id, String compressedPath);
    }

    /**
     * Returns false if decoding, a, opening the stream or writing throws, and deletes the output
     * file in that case; otherwise it returns true.
     */
    static boolean compressToFile(Context context, Uri uri, String fileName) {
        String filePath = d.b(context, fileName);
        File file = new File(filePath);
        boolean success = true;
        Bitmap compressedBitmap = null;
        FileOutputStream fileOutputStream = null;
        try {
            // Decoding with a sample size keeps the bitmap near screen resolution before a is
            // applied.
            Bitmap sampledBitmap = decodeSampledBitmap(context, uri);
            compressedBitmap = a(sampledBitmap);
            fileOutputStream = new FileOutputStream(file);
            if (compressedBitmap != null) {
                compressedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
            }
        } catch (Exception e) {
            success = false;
            file.delete();
            e.printStackTrace();
        } finally {
            // The finally block runs on success and on failure, so the bitmap and the stream are
            // released even after an exception.
            recycleBitmap(compressedBitmap);
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return success;
    }

    /**
     * Reads the Uri in two passes: the first pass reads only the dimensions, and the second
     * decodes pixels with an integer sample size. Being static synchronized, concurrent calls
     * decode one at a time. It returns null when the bounds pass yields no size.
     */
    private static synchronized Bitmap decodeSampledBitmap(Context context, Uri uri) throws IOException {
        ContentResolver cr = context.getContentResolver();
        InputStream in = cr.openInputStream(uri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bitmap = null;
        // With inJustDecodeBounds set, no pixels are allocated; only outWidth and outHeight are
        // filled in.
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        // The outWidth and outHeight fields stay -1 when the stream could not be decoded, and then
        // null is returned.
        if (options.outWidth != -1 && options.outHeight != -1) {  // success
            int max;
            if (options.outHeight > options.outWidth) {
                max = options.outHeight;
            } else {
                max = options.outWidth;
            }
            int maxSide = getScreenMaxSide(context);
            int be = 1;
            // The sample size is the integer ratio of longest sides. A 4000-pixel side on a
            // 1920-pixel screen gives 4000 / 1920 = 2, but a 3000 side gives 1, so images under
            // twice the screen size are not reduced.
            if (max > maxSide) { //按屏幕最长边计算采样率
                be = max / maxSide;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = be;
            // A new stream is needed because the first one was consumed and closed by the bounds
            // pass.
            InputStream inputStream = cr.openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();
        }
        return bitmap;
    }

    /**
     * @Description 得到屏幕宽高中最大的一边
     */
    private static int getScreenMaxSide(Context context) {
        // Takes the larger of the default display's pixel width and height, so 1080 x 1920 yields
        // 1920 in either orientation.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        int width;
        int height;
        width = dm.widthPixels;
        height = dm.heightPixels;

        return height > width ? height : width;
    }
}
