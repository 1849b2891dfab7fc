/*
 * A bitmap shape whose image is found from the key in its userData once it has been read. Size and
 * box collision come from the bitmap, falling back to 20x20 with a red "Image" text placeholder
 * when no bitmap is set.
 */
package com.garlevel.runner.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.runner.util.Util;
import com.garlevel.util.Resources;

import java.io.InputStream;

public class ImageShape extends Shape {
	private Bitmap image;

	@Override
	public void update() {
	}

	@Override
	public void paint(Canvas g, int x, int y, Paint paintObject) {
		// With no bitmap, the red text label stands in for it.
		if (image == null) {
			paintObject.setColor(0xffFF0000);
			g.drawText("Image", x, y, paintObject);
		} else {
			GraphicsUtil.drawBitmap(g, image, x, y, 0);
		}
	}

	@Override
	public AddedShape checkCollision(int relativeX, int relativeY,
			int width, int height, AddedShape parent) {
		// The box uses the bitmap size, or 20x20 when there is no image.
		boolean isColliding = Util.isRectCollision(parent.getX() + parent.getAdditionalX(), parent.getY() + parent.getAdditionalY(), getWidth(), getHeight(), relativeX, relativeY, width, height);
		if (isColliding) {
			return parent;
		}
		return null;
	}
	
	@Override
	public void deserilize(InputStream bis) throws Exception {
		super.deserilize(bis);
		// userData is filled in by super.deserilize, so the base read has to happen before this
		// lookup.
		image = Resources.getInstance().getImageFromKey(userData);
	}
	
	public void setImage(Bitmap image) {
		this.image = image;
	}
	
	public Bitmap getImage() {
		return image;
	}

	@Override
	public int getWidth() {
		// 20 is the same fallback size that getHeight uses when no image is set.
		return image == null ? 20 : image.getWidth();
	}

	@Override
	public int getHeight() {
		return image == null ? 20 : image.getHeight();
	}
}
