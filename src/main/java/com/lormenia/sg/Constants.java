/*
 * Holds the app id that WeixinUtil passes to WXAPIFactory.createWXAPI.
 */
package com.lormenia.sg;

public class Constants {
	public static final String APP_ID = "YOUR_WEIXIN_APP_ID";
}
