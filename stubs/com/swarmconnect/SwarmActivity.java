package com.swarmconnect;

import android.app.Activity;

/**
 * Stand-in for the leaderboard network's base activity: a plain Activity.
 */
public class SwarmActivity extends Activity {
}
