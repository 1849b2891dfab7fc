/*
 * Shows a paged grid of challenge boxes, four columns by three rows per page, that the player
 * swipes between and taps to pick a level. The constructor sizes the swipe speed, swipe threshold
 * and paddings from the screen, and loadRequiredImages must run before paint or any touch, since
 * the grid layout is measured from the box bitmap. The pointer methods and paint share diffX,
 * pointerReleased, hasSwitchedScreen and isAnimating. The touch handlers record the drag and
 * decide whether the page should switch, and each paint call then steps the slide animation until
 * it settles. Medal images for unlocked boxes come from one character per level in strMedalsType.
 */
package com.garlevel.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.jetpack.Constant;
import com.garlevel.jetpack.GameScore;
import com.garlevel.jetpack.JetPackCanvas;
import com.garlevel.util.ImageLoadInfo;
import com.garlevel.util.Util;

public class GallaryScreen {

	private final boolean	VERTICAL_PADDING_FIXED			= true;
	private final boolean	HORIZONTAL_PADDING_FIXED		= true;
	private final boolean	DRAW_DOTS						= true;

	public int				selectedIndex;
	private int				HORIZONTAL_PADDING				= 20;
	private int				VERTICAL_PADDING				= 20;

	private int				currentScreen					= 0;
	private int				draggedX;
	private boolean			pointerReleased					= false;
	int						totalBoxes;
	int						max_screens;
	private boolean			hasSwitchedScreen				= false;
	private boolean			isAnimating						= false;
	private int				screenHeight;
	private int				screenWidth;

	/**
	 * Boxes with an index below this value are drawn unlocked with a medal, and all others are
	 * drawn locked.
	 */
	public static int		MAX_UNLOCAKED_CHALLANGES		= 1;
	public static final int	MAX_CHALLANGES					= 40;
	public static final int	MAX_COLUMNS						= 4;
	public static final int	MAX_ROWS						= 3;
	private static final int	PADDING_OF_DOTS					= 30;

	/**
	 * Static, so the grid origin is shared by every instance and set by the latest
	 * calculateParameters call.
	 */
	private static int		TOP_START_Y, LEFT_START_X;

	private int				diffX, lastX;

	private boolean			isFromPointerPress;

	private static Bitmap	boxImage, selectedDotImage, unselectedDotImage;

	/**
	 * Holds one medal character per level index. A character that matches no medal constant, or an
	 * index past the end, shows the plain unlocked image.
	 */
	public StringBuffer		strMedalsType					= new StringBuffer("0");



	private int				DOTS_Y_POSITION;


	public GallaryScreen(Context context, int screenWidth, int screenHeight) {
		this.screenHeight = screenHeight;
		this.screenWidth = screenWidth;
		portCalculations();
	}

	public void loadRequiredImages() {
		Constant.IMG_UNSELECTED_DOT.loadImage();
		Constant.IMG_SELECTED_DOT.loadImage();
		Constant.IMG_LEVEL_LOCKED.loadImage();
		Constant.IMG_LEVEL_UNLOCKED.loadImage();
		Constant.IMG_LEVEL_SELECTED.loadImage();
		Constant.IMG_LEVEL_BOX.loadImage();
		Constant.IMG_MEDAL_BRONZ.loadImage();
		Constant.IMG_MEDAL_GOLD.loadImage();
		Constant.IMG_MEDAL_SILVER.loadImage();

		boxImage = Constant.IMG_LEVEL_BOX.getImage();

		selectedDotImage = Constant.IMG_SELECTED_DOT.getImage();
		unselectedDotImage = Constant.IMG_UNSELECTED_DOT.getImage();

		// calculateParameters reads the bitmaps assigned just above, so it must come after them.
		calculateParameters();
		reset();
	}

	public void unload() {
		Constant.IMG_UNSELECTED_DOT.clear();
		Constant.IMG_SELECTED_DOT.clear();
		Constant.IMG_LEVEL_LOCKED.clear();
		Constant.IMG_LEVEL_UNLOCKED.clear();
		Constant.IMG_LEVEL_SELECTED.clear();
		Constant.IMG_CHALLENGE_ARROW.clear();
		Constant.IMG_LEVEL_BOX.clear();
		Constant.IMG_MEDAL_BRONZ.clear();
		Constant.IMG_MEDAL_GOLD.clear();
		Constant.IMG_MEDAL_SILVER.clear();
	}

	private static int	ANIMATION_MOVEMENT_SPEED, MOVEMENT_THREASHHOLD;

	private void portCalculations() {
		// With a width of 480 the slide moves 120 px per frame, and a drag must exceed 72 px to
		// count as a page switch.
		ANIMATION_MOVEMENT_SPEED = screenWidth / 4;
		MOVEMENT_THREASHHOLD = screenWidth * 15 / 100;
		VERTICAL_PADDING = Util.getScaleValue(VERTICAL_PADDING, Constant.yScale);
		HORIZONTAL_PADDING = Util.getScaleValue(HORIZONTAL_PADDING, Constant.xScale);
	}

	private void calculateParameters() {
		// Centres the grid vertically by halving the space left after three box heights and two
		// gaps. The horizontal line below does the same with four widths and three gaps.
		TOP_START_Y = (screenHeight - (boxImage.getHeight() * MAX_ROWS + (VERTICAL_PADDING * (MAX_ROWS - 1)))) >> 1;
		LEFT_START_X = (screenWidth - (boxImage.getWidth() * MAX_COLUMNS + (HORIZONTAL_PADDING * (MAX_COLUMNS - 1)))) >> 1;


		totalBoxes = MAX_COLUMNS * MAX_ROWS;
		// Integer division gives 40 / 12 = 3, so pages run 0..3 with four pages in all, and the
		// last page holds only boxes 36..39.
		max_screens = MAX_CHALLANGES / totalBoxes;
		// screenHeight - TOP_START_Y is the grid's bottom edge, and the dots are centred in the
		// bottom margin, which is TOP_START_Y high.
		DOTS_Y_POSITION = screenHeight - TOP_START_Y + ((TOP_START_Y - selectedDotImage.getHeight()) >> 1);

	}

	public void reset() {
		currentScreen = 0;
		diffX = 0;
		hasSwitchedScreen = false;
		isAnimating = false;
		isFromPointerPress = false;

	}

	public void paint(Canvas canvas, Paint paintObject) {
		// A negative page can result from a finished slide, and it snaps the gallery back to the
		// first page.
		if (currentScreen < 0)
			reset();

		// While dragging or animating, the current page is drawn shifted by diffX, and the
		// neighbour on the side being revealed is drawn one screen width away.
		if (Math.abs(diffX) > 0) {
			if (diffX > 0) {
				paintGallaryBox(canvas, diffX, 0, currentScreen, paintObject);
				if (currentScreen > 0)
					paintGallaryBox(canvas, diffX - screenWidth, 0, currentScreen - 1, paintObject);
			} else {
				paintGallaryBox(canvas, diffX, 0, currentScreen, paintObject);
				if (currentScreen < max_screens)
					paintGallaryBox(canvas, diffX + screenWidth, 0, currentScreen + 1, paintObject);
			}

			if (pointerReleased) {
				isAnimating = true;
				if (!hasSwitchedScreen) {
					// lastSign records the drag's direction so that overshooting zero can be
					// detected below.
					int lastSign = diffX / Math.abs(diffX);
					if(diffX>0) {
						diffX -= ANIMATION_MOVEMENT_SPEED;
					} else if(diffX<0) {
						diffX += ANIMATION_MOVEMENT_SPEED;
					}
					// Snap-back: with width 480 and diffX 50, one step gives -70; the sign
					// flipped, so diffX is forced to 0 and the slide stops.
					if ((diffX == 0) || (lastSign != (diffX / Math.abs(diffX)))) {
						isAnimating = false;
						diffX = 0;
					}
				} else {
					// Switch: diffX keeps growing away from zero, e.g. -100, -220, -340, -460,
					// -580, and once it reaches a full screen width the page index moves by one.
					if (diffX < 0) {
						diffX -= ANIMATION_MOVEMENT_SPEED;
					} else {
						diffX += ANIMATION_MOVEMENT_SPEED;
					}

					if (Math.abs(diffX) >= screenWidth) {
						if (diffX < 0) {
							currentScreen++;
						} else {
							currentScreen--;
						}
						
						diffX = 0;
						isAnimating = false;
					}
				}

			}
		} else {
			paintGallaryBox(canvas, 0, 0, currentScreen, paintObject);
		}
		if (DRAW_DOTS)
			drawDots(canvas);
	}

	private void drawDots(Canvas c) {
		// Fits max_screens + 1 dots with max_screens gaps, so the row can be centred before
		// drawing.
		int totalConsumedWidth = (max_screens * unselectedDotImage.getWidth()) + max_screens * PADDING_OF_DOTS + selectedDotImage.getWidth();
		int _x = (screenWidth - totalConsumedWidth) >> 1;
		for (int i = 0; i <= max_screens; i++) {
			if (i == currentScreen) {
				c.drawBitmap(selectedDotImage, _x, DOTS_Y_POSITION, null);
				_x = _x + selectedDotImage.getWidth() + PADDING_OF_DOTS;

			} else {
				c.drawBitmap(unselectedDotImage, _x, DOTS_Y_POSITION, null);
				_x = _x + unselectedDotImage.getWidth() + PADDING_OF_DOTS;

			}
		}
	}

	private void paintGallaryBox(Canvas canvas, int x, int y, int screenIndex, Paint paintObject) {
		int _x = x + LEFT_START_X;
		int _y = y + TOP_START_Y;

		// Boxes on page p are indices 12p up to 12p + 11, cut off at MAX_CHALLANGES.
		int startIndex = totalBoxes * screenIndex;
		int endIndex = totalBoxes * screenIndex + totalBoxes;

		for (int i = startIndex; i < endIndex && i < MAX_CHALLANGES; i++) {
			int row = (i - startIndex) / MAX_COLUMNS;
			int col = (i - startIndex) % MAX_COLUMNS;
			int calculatedX = _x + (boxImage.getWidth() + HORIZONTAL_PADDING) * col;
			int calculatedY = _y + (boxImage.getHeight() + VERTICAL_PADDING) * row;
			if (i >= 0)
				drawBox(canvas, calculatedX, calculatedY, i, i > MAX_UNLOCAKED_CHALLANGES, paintObject);
		}
	}

	private void drawBox(Canvas g, int x, int y, int index, boolean isLocaked, Paint paintObject) {
		// drawBox chooses between unlocked and locked from the index itself, comparing it with
		// MAX_UNLOCAKED_CHALLANGES.
		if (index < MAX_UNLOCAKED_CHALLANGES) {
			GraphicsUtil.drawBitmap(g, Constant.IMG_LEVEL_BOX.getImage(), x, y, 5);
			// Every medal is centred horizontally and aligned to the box's bottom edge using the
			// bronze image's size.
			GraphicsUtil.drawBitmap(g, getMedalTypeMenuImg(index).getImage(), x + (Constant.IMG_LEVEL_BOX.getWidth() >> 1) - (Constant.IMG_MEDAL_BRONZ.getWidth() >> 1),
					y + Constant.IMG_LEVEL_BOX.getHeight() - Constant.IMG_MEDAL_BRONZ.getHeight(), 5);
			
		} else {
			GraphicsUtil.drawBitmap(g, Constant.IMG_LEVEL_BOX.getImage(), x, y, 5);
			GraphicsUtil.drawBitmap(g, Constant.IMG_LEVEL_LOCKED.getImage(), x + (Constant.IMG_LEVEL_BOX.getWidth() >> 1) - (Constant.IMG_LEVEL_LOCKED.getWidth() >> 1),
					y + (Constant.IMG_LEVEL_BOX.getHeight() >> 1) - (Constant.IMG_LEVEL_LOCKED.getHeight() >> 1), 5);

		}
		Constant.GFONT_SOFTKEY.setColor(1);
		// The label shows the 1-based level number near the box's top-left corner.
		Constant.GFONT_SOFTKEY.drawString(g, "" + (index + 1), x + (Constant.GFONT_SOFTKEY.getCharWidth('1') >> 1), y + (Constant.GFONT_SOFTKEY.getCharHeight('1') >> 2),
				5, paintObject);

		if (index == selectedIndex) {
			// The selection frame is centred over the box by offsetting it by half of the size
			// difference.
			GraphicsUtil.drawBitmap(g, Constant.IMG_LEVEL_SELECTED.getImage(),
					x - ((Constant.IMG_LEVEL_SELECTED.getWidth() - Constant.IMG_LEVEL_BOX.getWidth()) >> 1),
					y - ((Constant.IMG_LEVEL_SELECTED.getHeight() - Constant.IMG_LEVEL_BOX.getHeight()) >> 1), 5);
		}
	}

	public int getRatting(int levelId, int starsCollected) {
		// Returns the percentage of a level's star total that was collected, with integer
		// truncation. Level 0 out of 20, levels below 10 (negatives included) out of 200, and the
		// rest out of 300; e.g. level 5 with 150 stars gives 75.
		int totalCount = 20;
		if (levelId == 0) {
			totalCount = 20;
		} else if (levelId < 10) {
			totalCount = 200;
		} else if (levelId >= 10) {
			totalCount = 300;
		}
		int ratting = (starsCollected * 100) / totalCount;
		return ratting;
	}

	public char getMedalType() {
		// A rating above 70 is gold, 51 to 70 is silver, and 50 or less is bronze.
		char medalType = Constant.MEDAL_SILVER;// default silver
		if (getRatting(JetPackCanvas.getInstance().jetPackEngine.getLevelGenerator().getCurrentLevel(), GameScore.starCounter) > 70) {// gold
			medalType = Constant.MEDAL_GOLD;
		} else if (getRatting(JetPackCanvas.getInstance().jetPackEngine.getLevelGenerator().getCurrentLevel(), GameScore.starCounter) <= 50) {// Bronz
			medalType = Constant.MEDAL_BRONZ;
		}
		return medalType;
	}

	public ImageLoadInfo getMedalTypeMenuImg(int index) {
		ImageLoadInfo img = Constant.IMG_LEVEL_UNLOCKED;
		if (strMedalsType != null) {
			if (index >= strMedalsType.length() || index < 0) {
				img = Constant.IMG_LEVEL_UNLOCKED;
			} else {
				try {

					img = getMedalImg(strMedalsType.charAt(index));
				} catch (StringIndexOutOfBoundsException e) {
					img = Constant.IMG_LEVEL_UNLOCKED;
				}
			}
		} else {
			img = Constant.IMG_LEVEL_UNLOCKED;
		}
		return img;
	}

	public ImageLoadInfo getMedalImg(char medalsType) {
		ImageLoadInfo img;
		switch (medalsType) {
		
		case Constant.MEDAL_BRONZ:
			img = Constant.IMG_MEDAL_BRONZ;
			break;
		case Constant.MEDAL_SILVER:
			img = Constant.IMG_MEDAL_SILVER;
			break;
		case Constant.MEDAL_GOLD:
			img = Constant.IMG_MEDAL_GOLD;
			break;
		default:
			img = Constant.IMG_LEVEL_UNLOCKED;
			break;
		}
		return img;
	}

	// check pointer pressed position with a rectangle region
	public static boolean isInRect(int xPos, int yPos, int width, int height, int x, int y) {
		// Edges count as inside, so a tap exactly on the right or bottom border still hits.
		return x >= xPos && x <= xPos + width && y >= yPos && y <= yPos + height;
	}

	private void itemSelected(int index) {
		JetPackCanvas.getInstance().challengesMenu.levelSelected();
	}

	private void checkSelectedBox(int clickX, int clickY) {
		// No diffX offset is applied, since taps are checked only after a drag shorter than 10 px.
		int _x = LEFT_START_X;
		int _y = TOP_START_Y;

		int startIndex = totalBoxes * currentScreen;
		int endIndex = totalBoxes * currentScreen + totalBoxes;

		for (int i = startIndex; i < endIndex && i < MAX_CHALLANGES; i++) {
			int row = (i - startIndex) / MAX_COLUMNS;
			int col = (i - startIndex) % MAX_COLUMNS;
			int calculatedX = _x + (boxImage.getWidth() + HORIZONTAL_PADDING) * col;
			int calculatedY = _y + (boxImage.getHeight() + VERTICAL_PADDING) * row;
			if (isInRect(calculatedX, calculatedY, boxImage.getWidth(), boxImage.getHeight(), clickX, clickY)) {
				selectedIndex = i;
				itemSelected(i);
				break;
			}
		}
	}

	public void pointerPressed(int x, int y) {
		isFromPointerPress = true;
		// A press during a slide animation is ignored, so the animation can finish from its
		// current offset.
		if (!isAnimating) {

			pointerReleased = false;
			lastX = x;
			draggedX = x;
			diffX = 0;
		}

	}

	public void pointerDragged(int x, int y) {
		if (isFromPointerPress && !isAnimating) {
			draggedX = x;
			diffX = draggedX - lastX;
			// On the first page a rightward drag is capped at half a screen, and on the last page
			// a leftward drag is capped the same way, because no page exists past either end.
			if (diffX > 0 && currentScreen == 0 && Math.abs(diffX) > (screenWidth >> 1)) {
				diffX = (screenWidth >> 1);
			}
			if (diffX < 0 && currentScreen >= max_screens && Math.abs(diffX) > (screenWidth >> 1)) {
				diffX = -(screenWidth >> 1);
			}

		}
	}

	public void pointerReleased(int x, int y) {
		if (isFromPointerPress && !isAnimating) {
			pointerReleased = true;

			lastX = 0;
			draggedX = 0;

			// A movement under 10 px counts as a tap on a box, not a swipe.
			if (Math.abs(diffX) < 10) {
				checkSelectedBox(x, y);
			}
			// A swipe past the threshold switches pages only if a page exists in that direction.
			// Otherwise paint slides the page back to its place.
			if (Math.abs(diffX) > MOVEMENT_THREASHHOLD) {
				if ((currentScreen > 0) && (diffX > 0)) {
					hasSwitchedScreen = true;
				} else if ((currentScreen < max_screens) && (diffX < 0)) {
					hasSwitchedScreen = true;
				} else {
					hasSwitchedScreen = false;
				}
			} else {
				hasSwitchedScreen = false;
			}
		}
	}

}
