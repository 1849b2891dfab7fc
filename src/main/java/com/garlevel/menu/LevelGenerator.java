/*
 * Tracks level mode and the current challenge index, and keeps that index below
 * GallaryScreen.MAX_CHALLANGES when advancing.
 */
package com.garlevel.menu;

import com.garlevel.jetpack.JetPackCanvas;
import com.garlevel.player.GallaryScreen;

public class LevelGenerator {

	private boolean inLevelMode = false;
	private boolean levelCompleted = false;

	private int currentLevel;

	public void reset() {
		// Only the mode flag is cleared; currentLevel and levelCompleted keep their values.
		inLevelMode = false;
	}



	// FOR LEVEL MODE

	public void updateLevel() {
		// Passes the next challenge index to the challenges menu only when one exists, leaving
		// currentLevel unchanged.
		if (currentLevel + 1 < GallaryScreen.MAX_CHALLANGES) {
			JetPackCanvas.getInstance().getChallengesMenu().updateChallange(currentLevel + 1);
		}
	}

	public boolean isNextLevelThere() {
		return (currentLevel + 1 < GallaryScreen.MAX_CHALLANGES);
	}

	public void nextLevel() {
		if (currentLevel + 1 < GallaryScreen.MAX_CHALLANGES) {

			// Stays at MAX_CHALLANGES - 1 once reached; setCurrentLevel, by contrast, stores any
			// value given.
			currentLevel++;
		}
	}

	public boolean isInLevelMode() {
		return inLevelMode;
	}

	public void setInLevelMode(boolean inLevelMode) {
		this.inLevelMode = inLevelMode;
	}

	public void setLevelCompleted(boolean levelCompleted) {
		this.levelCompleted = levelCompleted;
	}

	public void setCurrentLevel(int currentLevel) {
		this.currentLevel = currentLevel;
	}

	public int getCurrentLevel() {
		return currentLevel;
	}

}
