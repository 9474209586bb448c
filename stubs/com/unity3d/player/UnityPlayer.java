// Stand-in for Unity's player: in a game, Unity brings the real class.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
	/** Set by Unity's player activity. */
	public static Activity currentActivity;
}
