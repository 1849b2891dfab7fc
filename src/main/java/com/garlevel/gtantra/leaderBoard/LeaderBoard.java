package com.garlevel.gtantra.leaderBoard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.util.GlobalStorage;
import com.garlevel.util.Util;

import java.util.Vector;

/**
 * The high-score board, kept on the device: the ten best scores it was given, stored under the
 * board's name, drawn highest first with the player's own marked. Its back control is the image
 * it was given, at the bottom right.
 */
public class LeaderBoard {

	public static final int MAX_SCORES = 10;

	private final int width, height;
	private final GFont titleFont, textFont, softKeyFont;
	private final Bitmap backImage;
	private final String name;
	private final Paint paint = new Paint();
	private LeaderBoardListener listener;
	private final Vector<Integer> scores = new Vector<Integer>();
	private int userScore;

	public LeaderBoard(Context context, int width, int height, GFont titleFont, GFont textFont, GFont softKeyFont,
			Bitmap backImage, String name) {
		this.width = width;
		this.height = height;
		this.titleFont = titleFont;
		this.textFont = textFont;
		this.softKeyFont = softKeyFont;
		this.backImage = backImage;
		this.name = name;
	}

	public void setListener(LeaderBoardListener listener) {
		this.listener = listener;
	}

	/**
	 * Opens the board with the player's score, which joins the stored ones unless it is there.
	 */
	public void start(int score) {
		userScore = score;
		scores.removeAllElements();
		String stored = (String) GlobalStorage.getInstance().getValue(name);
		if (stored != null && stored.length() > 0) {
			for (String s : stored.split(",")) {
				// The stored list is comma-separated, highest first. A non-number entry makes
				// Integer.valueOf throw.
				scores.addElement(Integer.valueOf(s));
			}
		}
		// A score already stored is not added again, so the list never holds duplicates from here.
		if (!scores.contains(score)) {
			int i = 0;
			// Goes after every higher score, keeping the list descending.
			while (i < scores.size() && scores.elementAt(i) > score) {
				i++;
			}
			scores.insertElementAt(score, i);
		}
		// Drops the lowest past ten. A score below all ten is inserted and dropped at once.
		scores.setSize(Math.min(scores.size(), MAX_SCORES));
		StringBuilder kept = new StringBuilder();
		for (int s : scores) {
			kept.append(kept.length() == 0 ? "" : ",").append(s);
		}
		// Written back on every start, even when nothing changed.
		GlobalStorage.getInstance().addValue(name, kept.toString());
	}

	public void paint(Canvas g) {
		paint.setColor(Color.BLACK);
		GraphicsUtil.fillRect(0, 0, width, height, g, paint);
		titleFont.setColor(0);
		// clear of the ad banner at the top
		titleFont.drawString(g, "High Score", width >> 1, height >> 3, GFont.HCENTER | GFont.TOP, paint);
		// The list starts two title heights below the title's top.
		int y = (height >> 3) + (titleFont.getFontHeight() << 1);
		for (int i = 0; i < scores.size(); i++) {
			// With no duplicates at most one row is highlighted. None is when the player's score
			// fell off the list.
			textFont.setColor(scores.elementAt(i) == userScore ? 1 : 0);
			textFont.drawString(g, (i + 1) + ".  " + scores.elementAt(i), width >> 1, y, GFont.HCENTER | GFont.TOP, paint);
			y += textFont.getFontHeight();
		}
		textFont.setColor(0);
		GraphicsUtil.drawBitmap(g, backImage, width - backImage.getWidth(), height - backImage.getHeight(), 0);
		// "Back" is right-aligned at the image's left edge, so it sits beside the image, not on
		// it.
		softKeyFont.drawString(g, "Back", width - backImage.getWidth(), height, GFont.RIGHT | GFont.BOTTOM, paint);
	}

	public void pointerPressed(int x, int y) {
		// Only the image's rectangle counts as the back control, not the text.
		if (listener != null && Util.isInRect(width - backImage.getWidth(), height - backImage.getHeight(),
				backImage.getWidth(), backImage.getHeight(), x, y)) {
			listener.onBackFromLeaderBoard();
		}
	}

	public void pointerDragged(int x, int y) {
	}

	public void pointerReleased(int x, int y) {
	}
}
