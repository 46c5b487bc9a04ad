/*
 * Bitmap helpers for sampled decoding from files, JPEG quality loops that shrink the encoded size,
 * saving to a file, downloading and showing images in the app image directory, drawable conversion
 * and a brightness filter. The sampling decoders make two passes: a bounds-only decode fills
 * outWidth and outHeight, an inSampleSize is derived from them, and then the real decode runs. The
 * quality helpers encode to JPEG in memory and decode the bytes again, so they return new bitmaps
 * without alpha.
 */
package com.teldero.utils;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lidroid.xutils.HttpUtils;
import com.teldero.config.Constants;
import com.teldero.view.gif.GifView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class ImageUtils {

	/**
	 * Returns null when the file is missing or cannot be decoded. Otherwise it samples by the
	 * longer side, then re-encodes to at most about 200 KB.
	 */
	public static Bitmap sampBitmap4(String path) {
		if (!new File(path).exists()) {
			return null;
		}
		Bitmap bitmap = null;
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		bitmap = BitmapFactory.decodeFile(path, options);
		options.inJustDecodeBounds = false;
		int w = options.outWidth;
		int h = options.outHeight;
		int be = 1;
		// A landscape image wider than 480 is sampled by width/480, and a portrait image taller
		// than 800 by height/800. For example, 1920x1080 gives 1920/480 = 4. Square and small
		// images keep 1.
		if ((w > h) && (w > 480f)) {
			be = (int) (options.outWidth / 480f);
		} else if ((w < h) && (h > 800f)) {
			be = (int) (options.outHeight / 800f);
		}
		if (be <= 0)
			be = 1;
		options.inSampleSize = be;
		bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return null;
		}
		bitmap = compressImage(bitmap,200);// 再进行质量压缩
		return bitmap;
	}

	/**
	 * Starts at quality 100 and lowers the quality by 2 per retry until the output is at most size
	 * KB, then decodes those bytes. The check uses integer KB, so 200 KB plus 1023 bytes still
	 * passes a limit of 200.
	 */
	public static Bitmap compressImage(Bitmap image,int size) {
		if (image == null)
			return null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
		int options = 100;
		while (baos.toByteArray().length / 1024 > size) { // 循环判断如果压缩后图片是否大于size kb,大于继续压缩
			baos.reset();// 重置baos即清空baos
			options -= 2;// 每次都减少2
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
		return bitmap;
	}

	/**
	 * 高效加载Bitmap bm1
	 */
	public static Bitmap sampBitmap(String path) {
		// Keeps doubling the sample size until both sides are at most 600 px. For example,
		// 2000x1500 goes 1 to 2 (1000x750) to 4 (500x375), so the result is 4.
		int inSampleSize = 1;

		BitmapFactory.Options options = new BitmapFactory.Options();
		// 这个标志设置为true。如果你想加载一个位图边界检查，然后再加载
		options.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		int h = options.outHeight;
		int w = options.outWidth;
		while ((h / inSampleSize) > 600 || (w / inSampleSize) > 600) {
			inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = inSampleSize;
		bitmap = BitmapFactory.decodeFile(path, options);
		return bitmap;
	}
	
	/**
	 * 高效加载Bitmap bm2
	 */
	public static Bitmap sampBitmap1(String path) {
		// Same scheme with a 400 px bound: 1000x800 needs 4 (250x200).
		int inSampleSize = 1;

		BitmapFactory.Options options = new BitmapFactory.Options();
		// 这个标志设置为true。如果你想加载一个位图边界检查，然后再加载
		options.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		int h = options.outHeight;
		int w = options.outWidth;
		while ((h / inSampleSize) > 400 || (w / inSampleSize) > 400) {
			inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = inSampleSize;
		bitmap = BitmapFactory.decodeFile(path, options);
		return bitmap;
	}

	/**
	 * 高效加载Bitmap bm3
	 */
	public static Bitmap sampBitmap2(String path) {
		// Same scheme with a 200 px bound: 1000x800 needs 8 (125x100).
		int inSampleSize = 1;

		BitmapFactory.Options options = new BitmapFactory.Options();
		// 这个标志设置为true。如果你想加载一个位图边界检查，然后再加载
		options.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		int h = options.outHeight;
		int w = options.outWidth;
		while ((h / inSampleSize) > 200 || (w / inSampleSize) > 200) {
			inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = inSampleSize;
		bitmap = BitmapFactory.decodeFile(path, options);
		return bitmap;
	}

	/**
	 * 压缩图片
	 */
	public static Bitmap compBitmap(Bitmap bitmap) {
		// Encodes at quality 100 and drops once to 50 only when the result exceeds 1024 KB. It
		// then samples the encoded bytes to fit within 200x200, decodes them as RGB_565 and runs
		// the 100 KB quality loop.
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream(); // 创建字节数组输出流对象
		//压缩质量
		int qualityCompress = 1024;
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos); // 将原始图像bitmap的数据写入输出流中
		if ((baos.toByteArray().length) / 1024 > qualityCompress) { // 判断是否大于1M
			baos.reset(); // 重置输出流
			bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos); // 重新将位图数据写入输出流，同时压缩一半
		}
		ByteArrayInputStream bais = new ByteArrayInputStream(
				baos.toByteArray()); // 将输出流baos的数据写入到字节数组输入流中
		BitmapFactory.Options newOpts = new BitmapFactory.Options(); // 创建位图处理工厂参数设置类
		newOpts.inJustDecodeBounds = true; // 设置只是解码图像边界.不去真正的解析位图
		Bitmap newImage = BitmapFactory.decodeStream(bais, null, newOpts); // 这个时候,newOps里就有了bitmap的参数信息
		newOpts.inJustDecodeBounds = false; // 恢复解码标志
		int imageWidth = newOpts.outWidth; // 得到图片的宽度
		int imageHeight = newOpts.outHeight; // 得到图片的高度
		
		// 目标宽高
		float targetWidth = 200f;
		float targetHeight = 200f;
		
		// For example, an 800x600 encoding goes 1 to 2 (400x300) to 4 (200x150), and stops because
		// 200 is not above the target.
		int inSampleSize = 1;

		// 计算出实际宽高和目标宽高的比率
		while ((imageHeight / inSampleSize) > targetHeight
				|| (imageWidth / inSampleSize) > targetWidth) {
			inSampleSize *= 2;
		}

		// 手动设置压缩比率,使相同大小的不同的图片的到相同的结果
		// inSampleSize=1,图片不会被压缩;inSampleSize=2，图片宽高都为原来的二分之一，即图片为原来的四分之一;
		// 但是如果inSampleSize的值不是2的倍数也没有关系，系统仍然会处理。但是最终的压缩比率一定是2的次幂。
		inSampleSize = inSampleSize > 0 ? inSampleSize : 1;
		newOpts.inSampleSize = inSampleSize;// 设置缩放比例
		
		newOpts.inPreferredConfig = Bitmap.Config.RGB_565; // 降低图片从ARGB888到RGB565
		bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(
				baos.toByteArray()), null, newOpts); // 压缩好比例大小后再进行质量压缩
		// 质量压缩
		bitmap = compressBitmapByBitmap(bitmap);
		return bitmap;
	}

	/**
	 * 保存图片到文件
	 * 
	 * @param file
	 *            保存路径
	 */
	public static boolean saveBitmap2file(Bitmap bitmap, File file) {
		// Returns false for null arguments, a bitmap with zero pixel bytes, or a file that cannot
		// be opened. Otherwise it returns the result of compress, which writes a JPEG at quality
		// 100.
		if (bitmap == null || file == null || bitmap.getRowBytes() * bitmap.getHeight() == 0)
			return false;
		Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
		int quality = 100;
		FileOutputStream stream = null;
		try {
			stream = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		return bitmap.compress(format, quality, stream);
	}

	/**
	 * Downloads into imgDir/name with both boolean download options set. However it ends,
	 * DownloadCallback then stores name under picName in imgPrefs, where setServiceGifImg reads it
	 * back.
	 */
	public static void downImg(HttpUtils httputils,
			SharedPreferences imgPrefs, String picName, String url, String name) {
		String target = Constants.imgDir + Constants.fileSeparator + name;
		// 该文件为下载的文件，如果存在则说明已下载
		File newfile = new File(target);
		if (newfile == null || !newfile.exists()) {
			// 未下载时用传入的地址
		} else {
			url = "http://";
		}
		httputils.download(url, target, true, true, new DownloadCallback(imgPrefs, picName, name));
	}

	/**
	 * Reads the stored file name for imgName (default "no") and feeds that file from imgDir to the
	 * GifView. A missing file or an open error falls back to the defImg resource.
	 */
	public static void setServiceGifImg(SharedPreferences prefs,String imgName, int defImg, GifView gifView) {
		FileInputStream fileInputStream = null;
		String name = prefs.getString(imgName, "no");
		String file = Constants.imgDir + Constants.fileSeparator + name;
		File f = new File(file);
		if (f != null && f.exists()) {
			try {
				fileInputStream = new FileInputStream(f);
				if (fileInputStream == null) {
					f.delete();
					gifView.setGifImage(defImg);
				} else {
					gifView.setGifImage(fileInputStream);
				}
			} catch (FileNotFoundException e) {
				gifView.setGifImage(defImg);
				e.printStackTrace();
			}
		} else {
			gifView.setGifImage(defImg);
		}
	}
	
	/**
	 * Draws the drawable into a new bitmap of its intrinsic size. It uses RGB_565 only when the
	 * drawable reports itself opaque, and ARGB_8888 otherwise.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable == null)
			return null;
		// 取 drawable 的长宽
		int w = drawable.getIntrinsicWidth();
		int h = drawable.getIntrinsicHeight();

		// 取 drawable 的颜色格式
		Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
				: Bitmap.Config.RGB_565;
		// 建立对应 bitmap
		Bitmap bitmap = Bitmap.createBitmap(w, h, config);
		// 建立对应 bitmap 的画布
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		// 把 drawable 内容画到画布中
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * Redraws the view's drawable with brightness added to R, G and B, then sets the result on the
	 * view. It does nothing when the view has no drawable.
	 */
	public static void changeLight(ImageView imageView, int brightness) {
		Bitmap bitmap = drawableToBitmap(imageView.getDrawable()); 
		if (bitmap == null) {
			return;
		}
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		RectF rectF = new RectF(rect);
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		int color = 0xff424242;
		paint.setColor(color);
		// 按亮度值偏移RGB通道
		ColorMatrix cMatrix = new ColorMatrix();
		// The 4x5 matrix keeps each channel and adds brightness in the offset column. For example,
		// brightness 30 turns (100,120,140) into (130,150,170), alpha unchanged, with results
		// clamped to 0..255.
		cMatrix.set(new float[] { 1, 0, 0, 0, brightness, 0, 1, 0, 0,
				brightness, 0, 0, 1, 0, brightness, 0, 0, 0, 1, 0 });
		paint.setColorFilter(new ColorMatrixColorFilter(cMatrix));
		canvas.drawRoundRect(rectF, 0, 0, paint);
		// The filled rectangle made every destination pixel opaque, so SRC_IN copies the filtered
		// bitmap in full.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		imageView.setImageBitmap(output);
	}
	
	/**
	 * 图片进行质量压缩
	 */
	public static Bitmap compressBitmapByBitmap(Bitmap image) {
		// Re-encodes at quality 100. While the result is over 100 KB, it retries at 90, 80, 70 and
		// so on. For example, 350 KB at 100, then 140 KB at 90, then 95 KB at 80 stops the loop.
		// Null input returns null.
		if (image == null) {
			return null;
		}
		int size = 100;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		// 从90%的压缩质量开始
		int options = 90;
		int imageSize = baos.toByteArray().length;
		while (imageSize/ 1024 > size) {
			// 循环判断如果压缩后图片是否大于100kb,大于继续压缩
			baos.reset();// 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			imageSize = baos.toByteArray().length;
			options -= 10;// 每次都减少10
		}
		ByteArrayInputStream inputStream = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		Bitmap bpt = BitmapFactory.decodeStream(inputStream, null, null);// 把ByteArrayInputStream数据生成图片
		return bpt;
	}

	/**
	 * Decodes the file at full size with default options, logs the result, then applies the 100 KB
	 * quality loop.
	 */
	public static Bitmap compressBitmapByFile(File file) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		Bitmap image = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		StringUtils.log("bitmap----"+image);
		return compressBitmapByBitmap(image);

	}

	/**
	 * Samples the image to roughly fit the screen, using the larger rounded ratio of photo size to
	 * screen size. For example, 3000x4000 on a 1080x1920 screen gives a width ratio of 3 (2.78
	 * rounded) and a height ratio of 2 (2.08 rounded), so the sample size is 3. Exceptions during
	 * decoding are printed and give null.
	 */
	public static Bitmap changeBitmapByFile(File file) {

		// Get the dimensions of the bitmap
		BitmapFactory.Options bmOptions = new BitmapFactory.Options();
		bmOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), bmOptions);
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;

		int screenW = ScreenUtils.getWidthPixels();
		int screenH = ScreenUtils.getHeightPixels();
		int inSampleSize = 1;
		if (photoH > screenH || photoW > screenW) {
			final int heightRatio = Math.round((float) photoH/ (float) screenH);
			final int widthRatio = Math.round((float) photoW / (float) screenW);
			inSampleSize = heightRatio < widthRatio ? widthRatio : heightRatio;
		}

		// Decode the image file into a Bitmap scaled down to the screen size
		bmOptions.inSampleSize = inSampleSize;
		bmOptions.inJustDecodeBounds = false;
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(),bmOptions);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return  bitmap;
	}
}
