/*
 * Holds one picture chosen for sending: its source path, a sampled Bitmap, a File copy of it, and
 * a flag for showing a delete button. The path constructor does the loading and saving through
 * FileUtils and ImageUtils.
 */
package com.teldero.bean;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.teldero.utils.ImageUtils;
import com.teldero.utils.FileUtils;

import java.io.File;

public class SendImageBean {

	/** 图片bitmap */
	private Bitmap	image;

	/** 图片路径 */
	private String	path;

	/** 是否显示删除按钮 */
	private boolean	isShowDel;

	/** 文件 */
	private File	file;

	public SendImageBean() {
		super();
	}

	/**
	 * With a non-empty path, gets a target file from FileUtils, decodes the picture with
	 * ImageUtils.sampBitmap4 and writes it to that file. If getImageFile throws, the error is
	 * printed, file stays null and nothing is decoded. An empty path only sets path.
	 */
	public SendImageBean(String filePath) {
		super();
		this.path = filePath;
		if (!TextUtils.isEmpty(filePath)) {
			// 获取文件
			try {
				file = FileUtils.getImageFile();
			} catch (Exception e) {
				e.printStackTrace();

			}
			// 获取文件成功后保存到文件
			if (file != null) {
				image = ImageUtils.sampBitmap4(filePath);
				// A failed save clears both image and file. If decoding returns null, nothing is
				// saved and file stays set while image is null.
				if (image != null && !ImageUtils.saveBitmap2file(image, file)) {// 保存文件
					image = null;
					file = null;
				}
			}
		}
	}

	public Bitmap getImage() {
		return image;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public boolean isShowDel() {
		return isShowDel;
	}

	public void setShowDel(boolean isShowDel) {
		this.isShowDel = isShowDel;
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

}
