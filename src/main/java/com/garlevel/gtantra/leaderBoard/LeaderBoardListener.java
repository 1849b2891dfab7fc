package com.garlevel.gtantra.leaderBoard;

/**
 * Told when the player leaves the leaderboard.
 */
public interface LeaderBoardListener {

	/**
	 * Called only when a listener is set and the back image is touched.
	 */
	public void onBackFromLeaderBoard();
}
