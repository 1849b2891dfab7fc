package com.garlevel.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.garlevel.jetpack.Constant;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * Finds the game's images: the asset folder of the image set for this screen, and the level
 * images by the user data of their shapes.
 */
public class Resources {

	/**
	 * Screens at least this wide, in pixels, take the larger image set.
	 */
	private static final int XRES_MIN_WIDTH = 1280;

	private static Resources instance;
	private static Context context;
	/**
	 * This stays "hres" until init runs. open also needs init, for the context.
	 */
	private static String resDirectory = "hres";

	/**
	 * The values are the Constant objects themselves, so an image loaded here is loaded for every
	 * other user of that constant.
	 */
	private final Hashtable<String, ImageLoadInfo> levelImages = new Hashtable<String, ImageLoadInfo>();

	private Resources() {
		levelImages.put("drum", Constant.IMG_HURDLES_DRUM);
		levelImages.put("box", Constant.IMG_HURDLES_BOX);
		levelImages.put("end", Constant.IMG_END);
		levelImages.put("bike", Constant.IMG_ICON_POWER_BIKE);
		levelImages.put("ship", Constant.IMG_ICON_POWER_SHIP);
		levelImages.put("gravity", Constant.IMG_ICON_POWER_GRAVITY);
		levelImages.put("shield", Constant.IMG_ICON_POWER_SHIELD);
	}

	public static Resources getInstance() {
		if (instance == null) {
			instance = new Resources();
		}
		return instance;
	}

	public static void init(Context c) {
		context = c;
		DisplayMetrics metrics = c.getResources().getDisplayMetrics();
		// Takes the larger side, so landscape and portrait pick the same set: 1280x720 takes
		// "xres" either way.
		resDirectory = Math.max(metrics.widthPixels, metrics.heightPixels) >= XRES_MIN_WIDTH ? "xres" : "hres";
	}

	public static String getResDirectory() {
		return resDirectory;
	}

	static InputStream open(String name) throws IOException {
		// The name is looked up inside the set's folder, as in "xres/name".
		return context.getAssets().open(resDirectory + "/" + name);
	}

	/**
	 * The image for a level shape's user data, loaded if it is not yet; null for an unknown key.
	 */
	public Bitmap getImageFromKey(String key) {
		ImageLoadInfo info = levelImages.get(key);
		if (info == null) {
			return null;
		}
		info.loadImage();
		return info.getImage();
	}
}
