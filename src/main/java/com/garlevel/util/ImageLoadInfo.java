package com.garlevel.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garlevel.jetpack.Constant;

import java.io.IOException;
import java.io.InputStream;

/**
 * An image of the current image set, by file name. Its size is known before it is loaded. Mode 3
 * scales it by Constant.xScale and yScale, mode 0 takes it as it is.
 */
public class ImageLoadInfo {


	private final String name;
	private final byte mode;
	private Bitmap image;
	/**
	 * -1 marks the size as not yet read.
	 */
	private int fileWidth = -1;
	private int fileHeight;

	public ImageLoadInfo(String name, byte mode) {
		this.name = name;
		this.mode = mode;
	}

	/**
	 * Does nothing when the image is loaded already.
	 */
	public void loadImage() {
		if (image != null) {
			return;
		}
		try {
			InputStream in = Resources.open(name);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			// Mode 3 resizes to the scaled size. The first getWidth reads the header, which opens
			// the file a second time.
			image = mode == 3 ? Util.resizeImageWithTransperency(bitmap, getWidth(), getHeight()) : bitmap;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void clear() {
		// Only the bitmap is dropped; the size stays known, and loadImage loads the image again.
		image = null;
	}

	public boolean isNull() {
		return image == null;
	}

	public Bitmap getImage() {
		return image;
	}

	public int getWidth() {
		readSize();
		return mode == 3 ? Util.getScaleValue(fileWidth, Constant.xScale) : fileWidth;
	}

	public int getHeight() {
		readSize();
		return mode == 3 ? Util.getScaleValue(fileHeight, Constant.yScale) : fileHeight;
	}

	/**
	 * Reads the size from the file's header, once.
	 */
	private void readSize() {
		// A failed read leaves fileWidth at -1, so the next call tries again.
		if (fileWidth >= 0) {
			return;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds, decodeStream fills outWidth and outHeight without allocating
		// the pixels.
		options.inJustDecodeBounds = true;
		try {
			InputStream in = Resources.open(name);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			fileWidth = options.outWidth;
			fileHeight = options.outHeight;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
