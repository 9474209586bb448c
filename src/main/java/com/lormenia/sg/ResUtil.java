/*
 * Resolves a drawable's name to its resource id at run time, within the app's own package.
 */
package com.lormenia.sg;

import android.content.Context;

public class ResUtil {
	/**
	 * The id of the drawable with this name in the app's resources, 0 when there is none.
	 */
	public static int getDrawableId(Context context, String name) {
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}
}
