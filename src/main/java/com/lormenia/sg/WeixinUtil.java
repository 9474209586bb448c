/*
 * Wraps the WeChat SDK for login and sharing. initAppId creates the shared IWXAPI on the UI
 * thread, and the send methods then build a request on the UI thread and pass it to that api: a
 * link to a chat or to the timeline, an image to a chat, or an auth request. Images are decoded by
 * decodeBytes and re-encoded by compressBitmap. Each message gets a 60x60 PNG thumbnail from
 * getIconBytes and bmpToByteArray.
 */
package com.lormenia.sg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 微信工具类
 * 
 */
public class WeixinUtil {

	/**
	 * Null until initAppId's runnable runs. openWeixin and installedWeixin use it directly, so
	 * calling them earlier throws NullPointerException, while the send methods catch and print
	 * that exception.
	 */
	private   static IWXAPI api = null;
	/**
	 * Side in pixels of the square thumbnail; the source is stretched to 60x60 whatever its aspect
	 * ratio.
	 */
	private static final int THUMB_SIZE = 60;
	private static final int THUMB_QUALITY =60;

	public static void initAppId(final Activity act){
		act.runOnUiThread(new Runnable() {  
			public void run() {
				try {
					api = WXAPIFactory.createWXAPI(act.getBaseContext(), Constants.APP_ID);
				} catch (Exception e) {
					e.printStackTrace();			
				}
      		}  
		});
	}

	/**
	 * Runs on the caller's thread, unlike the send methods, which post to the UI thread.
	 */
	public static void openWeixin(){
		api.openWXApp();
	}

	public static boolean installedWeixin(){
		return api.isWXAppInstalled();
	}
	
	/**
	 * 发送连接给微信好友
	 * 
	 * @param title	标题
	 * @param summary 描述
	 * @param url 跳转链接
	 */
	public static void sendSessionReq(final Activity act, final String title, final String summary, final String url) {
		act.runOnUiThread(new Runnable() { 
			public void run() {
				try {
					WXWebpageObject webpage = new WXWebpageObject();
					webpage.webpageUrl = url;
					WXMediaMessage msg = new WXMediaMessage(webpage);
					msg.title = title;
					msg.description = summary;
					msg.thumbData  = getIconBytes(act);
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					// The transaction id is the current time in milliseconds, so a send at 1000 ms
					// gets "1000", with no "img" prefix as in sendBitmapReq.
					req.transaction = String.valueOf(System.currentTimeMillis());
					req.message = msg;
					// The session scene sends to a chat; sendTimelineReq differs only in using the
					// timeline scene.
					req.scene = SendMessageToWX.Req.WXSceneSession;
					api.sendReq(req);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 发送图片给微信好友
	 * 
	 * @param bytes 图片转成的字节数组
	 */
	public static void sendBitmapReq(final Activity act, final byte[] bytes) {
		act.runOnUiThread(new Runnable() { 
			@SuppressLint("SdCardPath")
			public void run() {
				try {
					// If the bytes don't decode, srcBitmap is null and compressBitmap throws; the
					// catch prints it and nothing is sent.
					Bitmap srcBitmap = decodeBytes(bytes);
					Bitmap mBitmap = compressBitmap(srcBitmap);
					WXImageObject imageObject = new WXImageObject(mBitmap);
					WXMediaMessage msg = new WXMediaMessage();
					msg.mediaObject = imageObject;
					// getIconBytes scales mBitmap to the thumbnail and then recycles it, before
					// the recycle calls below.
					msg.thumbData = getIconBytes(act,mBitmap);
					mBitmap.recycle();
					srcBitmap.recycle();

					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = buildTransaction("img");
					req.message = msg;
					req.scene = SendMessageToWX.Req.WXSceneSession;
					api.sendReq(req);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 分享连接给微信朋友圈
	 * 
	 * @param title	标题
	 * @param summary 描述
	 * @param url 跳转链接
	 */

	public static void sendTimelineReq(final Activity act, final String title, final String summary, final String url) {
		act.runOnUiThread(new Runnable() { 
			public void run() {
				try {
					WXWebpageObject webpage = new WXWebpageObject();
					webpage.webpageUrl = url;
					WXMediaMessage msg = new WXMediaMessage(webpage);
					msg.title = title;
					msg.description = summary;
					msg.thumbData  = getIconBytes(act);
					
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = String.valueOf(System.currentTimeMillis());
					req.message = msg;
					req.scene = SendMessageToWX.Req.WXSceneTimeline;
					api.sendReq(req);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static void sendAuthRequest(final Activity act) {
		act.runOnUiThread(new Runnable() { 
			public void run() {
				try {
					final SendAuth.Req req = new SendAuth.Req();
					// Requests the user-info scope, and state is a fixed value echoed back with
					// the response.
					req.scope = "snsapi_userinfo";
					req.state = "one";
					api.sendReq(req);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Loads the drawable named app_icon through ResUtil, scales it to THUMB_SIZE square, and
	 * recycles the full-size bitmap before encoding.
	 */
	static byte[] getIconBytes(Activity act) {
		int imgId = ResUtil.getDrawableId(act, "app_icon");
		Bitmap bmp = BitmapFactory.decodeResource(act.getResources(), imgId);
		Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
		bmp.recycle();
		return bmpToByteArray(thumbBmp, true);
	}

	/**
	 * Recycles the caller's bitmap after scaling, so the caller must not draw from it afterwards.
	 */
	static byte[] getIconBytes(Activity act,Bitmap bmp) {
		Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
		bmp.recycle();
		return bmpToByteArray(thumbBmp, true);
	}

	/**
	 * Encodes the bitmap to PNG in memory. With needRecycle true, the bitmap is recycled after
	 * encoding, so callers must not reuse it.
	 */
	static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, THUMB_QUALITY, output);
		if (needRecycle) {
			bmp.recycle();
		}
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns null when the file doesn't exist or decoding fails, and silently swallows any
	 * exception.
	 */
	static Bitmap getDiskBitmap(String pathString)
	{
		Bitmap bitmap = null;
		try
		{
			File file = new File(pathString);
			if(file.exists())
			{
				bitmap = BitmapFactory.decodeFile(pathString);
			}
		} catch (Exception e)
		{
		}
		return bitmap;
	}

	/**
	 * Returns null for null or undecodable data.
	 */
	public static Bitmap decodeBytes(byte[] data){

		InputStream is = null;
		Bitmap bmp = null;
		BitmapFactory.Options options = null;
		try {
			options = new BitmapFactory.Options();
			// 保持原始尺寸，不缩放
			options.inSampleSize =1;
			is = new ByteArrayInputStream(data);
			// A null array makes the ByteArrayInputStream constructor throw, and the caught
			// exception leaves bmp null.
			bmp = BitmapFactory.decodeStream(is, null, options);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// is stays null when the constructor threw, hence the check before close.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bmp;
	}

	/**
	 * Round-trips the bitmap through a PNG byte array and decodes a new bitmap from it. The input
	 * is not recycled, so the caller frees both, as sendBitmapReq does.
	 */
	public static Bitmap compressBitmap(Bitmap bit){	

		ByteArrayOutputStream mByteArrayOutputStream;  
		int quality = 60;  
		mByteArrayOutputStream = new ByteArrayOutputStream();  
		bit.compress(Bitmap.CompressFormat.PNG, quality, mByteArrayOutputStream);	  
		byte[] maxByteArray = mByteArrayOutputStream.toByteArray();

		return decodeBytes(maxByteArray);
	}

	/**
	 * 通用的拼接交易流水号
	 */
	static String buildTransaction(final String type) {
		// A null type yields just the time, e.g. "1000"; otherwise the type is prefixed, so "img"
		// at 1000 ms gives "img1000".
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
				+ System.currentTimeMillis();
	}
}
