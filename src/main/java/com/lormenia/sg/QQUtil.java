/*
 * Wraps the Tencent QQ SDK for sharing. initAppId creates the shared Tencent instance on the UI
 * thread, and share then posts a QQ share of a link with title, summary and image URL, with
 * results going to a new QQUiListener. Both methods post their work through runOnUiThread and
 * print any exception instead of throwing.
 */
package com.lormenia.sg;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.tauth.Tencent;

/**
 * QQ工具类
 * 
 */
public class QQUtil {
	/**
	 * Set only by initAppId's runnable and read by share. If share runs first, shareToQQ throws
	 * NullPointerException, which is caught and printed, so nothing is shared.
	 */
	private static Tencent mTencent = null;
	
	public static void initAppId(final Activity act, final String appId){
		act.runOnUiThread(new Runnable() {  
			public void run() {
				try {
					mTencent = Tencent.createInstance(appId, act.getBaseContext());
				} catch (Exception e) {
					e.printStackTrace();			
				}
      		}  
		});
	}
	
	public static void share(final Activity act, final String title, final String summary, final String url, final String image){
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Bundle params = new Bundle();
					params.putInt("req_type", 1);
					params.putString("title", title);
					params.putString("summary",  summary);
					params.putString("targetUrl",  url);
					params.putString("imageUrl",  image);
					params.putString("appName",  "豆豆跑得快");
					params.putString("share_qq_ext_str",  "ext");

					QQUiListener qqLis = new QQUiListener();
					mTencent.shareToQQ(act, params, qqLis);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

}
