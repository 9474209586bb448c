/*
 * Receives the results of a QQ share and only logs them under one tag: a cancel, completion with
 * the response object, or the error detail.
 */
package com.lormenia.sg;

import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class QQUiListener implements IUiListener {
	final static String TAG = "QQUiListener";
	public void onCancel() {
		Log.d(TAG, "QQUiListener onCancel");
    }
	public void onComplete(Object response) {
		Log.d(TAG, "QQUiListener onComplete : " + response);
    }
	public void onError(UiError e) {
 		Log.d(TAG, "QQUiListener onError : "+e.errorDetail);
    }
}
