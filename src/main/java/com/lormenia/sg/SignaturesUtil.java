/*
 * Builds a tag from the signing signature of the running app, found through
 * UnityPlayer.currentActivity's package manager. It returns "apk_sign" followed by the hash code
 * of the first signature. On a missing or empty signature array, or a failed package lookup, it
 * logs an error and returns an empty string.
 */
package com.lormenia.sg;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class SignaturesUtil {
	public static String getPackageSignatures() {
		Activity context = UnityPlayer.currentActivity;
		PackageManager pm = context.getPackageManager();
		String packageName = context.getPackageName();
		int flags = PackageManager.GET_SIGNATURES;
		PackageInfo packageInfo = null;
		// Stays empty on every failure path, so callers get an empty string rather than null.
		String strSignatures = "";
		try {
		    packageInfo = pm.getPackageInfo(packageName, flags);
		    Signature[] signatures = packageInfo.signatures;
		    if(signatures == null || signatures.length <= 0){
		    	Log.e("game4f", "signatures is nil or signatures.length <= 0");
		    }else{
			    // Only the first signature is used, and a negative hash keeps its sign: a hash of
			    // -12345 gives "apk_sign-12345".
			    int hashCode = signatures[0].hashCode();
			    Log.d("game4f", "get sign" + hashCode);
			    strSignatures = "apk_sign" + hashCode;
		    }
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
	        Log.e("game4f", "function getPackageInfo() -- NameNotFoundException:" + e.getMessage());	        		
		}
	    return strSignatures;
	}
}
