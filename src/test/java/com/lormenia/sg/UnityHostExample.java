/*
 * Runs every WeChat and QQ helper once against fake installs of both apps and prints what each
 * call handed over. After each call, print drains Robolectric's queue of started activities, and
 * describe expands the SDK request objects field by field. Each call must be followed at once by
 * print, or its Intents show up under the next label.
 */
package com.lormenia.sg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.TreeSet;

/**
 * The start: does Unity's part on a phone played by Robolectric and calls each job once, as a game
 * script would. Run it with mvn test -Dtest=UnityHostExample.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
	@Test
	public void run() throws IllegalAccessException {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		// Set as Unity's player activity would set it, before any helper runs.
		UnityPlayer.currentActivity = act;
		Phone.install(act, "com.tencent.mm");
		Phone.install(act, "com.tencent.mobileqq");

		WeixinUtil.initAppId(act);
		System.out.println("installedWeixin: " + WeixinUtil.installedWeixin());
		WeixinUtil.openWeixin();
		print("openWeixin");
		WeixinUtil.sendSessionReq(act, "Come and play", "A new level is out", "https://example.com/game");
		print("sendSessionReq");
		WeixinUtil.sendTimelineReq(act, "Come and play", "A new level is out", "https://example.com/game");
		print("sendTimelineReq");
		// A blank 120 by 90 image encoded as PNG, passed as the raw bytes that sendBitmapReq
		// takes.
		Bitmap shot = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		shot.compress(Bitmap.CompressFormat.PNG, 100, png);
		WeixinUtil.sendBitmapReq(act, png.toByteArray());
		print("sendBitmapReq");
		WeixinUtil.sendAuthRequest(act);
		print("sendAuthRequest");

		QQUtil.initAppId(act, "1101");
		QQUtil.share(act, "Come and play", "A new level is out", "https://example.com/game", "https://example.com/icon.png");
		print("QQUtil.share");
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("QQUiListener")) {
			System.out.println("  log: " + item.msg);
		}

		System.out.println("getPackageSignatures: \"" + SignaturesUtil.getPackageSignatures() + "\"");
	}

	/** Prints each Intent that the call handed to WeChat or QQ, with its extras. */
	private static void print(String call) throws IllegalAccessException {
		System.out.println(call + ":");
		Intent sent;
		// getNextStartedActivity removes each Intent it returns, so the loop empties the queue and
		// the next call prints only its own Intents. Intents started from the activity also appear
		// in the application's queue.
		while ((sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			System.out.println("  " + sent);
			Bundle extras = sent.getExtras();
			if (extras != null) {
				// Sorted so that the keys print in a stable order, which a Bundle's own key set
				// does not guarantee.
				for (String key : new TreeSet<String>(extras.keySet())) {
					System.out.println("    " + key + " = " + describe(extras.get(key)));
				}
			}
		}
	}

	/** The public fields of the SDK's request objects, and the size of byte arrays. */
	private static String describe(Object value) throws IllegalAccessException {
		// Byte arrays print only as their length, not as raw data.
		if (value instanceof byte[]) {
			return ((byte[]) value).length + " bytes";
		}
		// Only classes under com.tencent. are expanded; other values print as String.valueOf gives
		// them, and null prints as null.
		if (value == null || !value.getClass().getName().startsWith("com.tencent.")) {
			return String.valueOf(value);
		}
		StringBuilder text = new StringBuilder(value.getClass().getSimpleName()).append(" {");
		// Walks up to Object, so inherited fields such as BaseReq's transaction are listed too.
		// Statics such as WXSceneSession are skipped, and nested messages and media objects expand
		// through the recursive call.
		for (Class<?> type = value.getClass(); type != Object.class; type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				if (!Modifier.isStatic(field.getModifiers())) {
					// field.get throws IllegalAccessException for a field that is not accessible;
					// here it reads the request classes' fields, which are all public.
					text.append(' ').append(field.getName()).append('=').append(describe(field.get(value)));
				}
			}
		}
		return text.append(" }").toString();
	}
}
