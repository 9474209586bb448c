/*
 * Checks each WeixinUtil call by reading the Intent that the WeChat stub starts and unpacking the
 * request object it carries. setUp installs WeChat and calls initAppId before every test. request
 * then checks the package and the app id and returns the req extra, whose fields the tests
 * compare. Timestamps are bounded by a time taken just before the call.
 */
package com.lormenia.sg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class WeixinUtilTest {
	private Activity act;

	@Before
	public void setUp() {
		act = Robolectric.buildActivity(Activity.class).setup().get();
		Phone.install(act, "com.tencent.mm");
		WeixinUtil.initAppId(act);
	}

	/** What WeChat received: the next Intent started for it. */
	private static Intent received() {
		// Returns null once no Intent is left, which the tests use to show that nothing was sent.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static Object request() {
		Intent sent = received();
		assertEquals("com.tencent.mm", sent.getPackage());
		assertEquals(Constants.APP_ID, sent.getStringExtra("appId"));
		// The req extra is the request object exactly as the stub stored it, so callers cast it to
		// the type they expect.
		return sent.getSerializableExtra("req");
	}

	private static void assertSize(int width, int height, byte[] png) {
		// decodeByteArray accepts both PNG and JPEG, so this checks only the dimensions, not the
		// format.
		Bitmap bmp = BitmapFactory.decodeByteArray(png, 0, png.length);
		assertEquals(width, bmp.getWidth());
		assertEquals(height, bmp.getHeight());
	}

	/**
	 * transaction must be a decimal millisecond time taken between before and the end of the call;
	 * parseLong throws on anything else.
	 */
	private static void assertMillis(long before, String transaction) {
		long millis = Long.parseLong(transaction);
		assertTrue(before <= millis && millis <= System.currentTimeMillis());
	}

	private SendMessageToWX.Req sendLink(boolean timeline) {
		long before = System.currentTimeMillis();
		if (timeline) {
			WeixinUtil.sendTimelineReq(act, "title", "summary", "https://example.com/a");
		} else {
			WeixinUtil.sendSessionReq(act, "title", "summary", "https://example.com/a");
		}
		// Both scenes share these checks; only scene differs, and the two tests below assert it.
		SendMessageToWX.Req req = (SendMessageToWX.Req) request();
		assertEquals("title", req.message.title);
		assertEquals("summary", req.message.description);
		assertEquals("https://example.com/a", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
		// A 60 by 60 thumbnail is expected even though no image was passed in.
		assertSize(60, 60, req.message.thumbData);
		assertMillis(before, req.transaction);
		return req;
	}

	@Test
	public void installedWeixinAndOpenWeixin() {
		assertTrue(WeixinUtil.installedWeixin());
		WeixinUtil.openWeixin();
		Intent launch = received();
		assertEquals("com.tencent.mm", launch.getComponent().getPackageName());
		assertTrue(launch.hasCategory(Intent.CATEGORY_LAUNCHER));
	}

	@Test
	public void sendSessionReqSendsTheLinkToAChat() {
		assertEquals(SendMessageToWX.Req.WXSceneSession, sendLink(false).scene);
	}

	@Test
	public void sendTimelineReqSendsTheLinkToTheTimeline() {
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, sendLink(true).scene);
	}

	@Test
	public void sendBitmapReqSendsTheImage() {
		Bitmap image = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		// JPEG bytes go in, and the WXImageObject stub re-encodes them as PNG, so the test checks
		// only that the 100 by 80 size survives.
		image.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		long before = System.currentTimeMillis();
		WeixinUtil.sendBitmapReq(act, jpeg.toByteArray());

		SendMessageToWX.Req req = (SendMessageToWX.Req) request();
		byte[] png = ((WXImageObject) req.message.mediaObject).imageData;
		assertSize(100, 80, png);
		assertSize(60, 60, req.message.thumbData);
		// Image transactions carry the prefix img before the time, so the millisecond check starts
		// at index 3.
		assertTrue(req.transaction.startsWith("img"));
		assertMillis(before, req.transaction.substring(3));
	}

	@Test
	public void sendBitmapReqSendsNothingForBytesThatDoNotDecode() {
		// As on a phone: by default Robolectric decodes any bytes to a placeholder bitmap.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		WeixinUtil.sendBitmapReq(act, new byte[] {1, 2, 3});
		// null means sendBitmapReq started no Intent for bytes that do not decode.
		assertNull(received());
	}

	@Test
	public void sendAuthRequestAsksForTheUserInfo() {
		WeixinUtil.sendAuthRequest(act);
		SendAuth.Req req = (SendAuth.Req) request();
		// Fixed values that the test expects from sendAuthRequest, which takes only the activity.
		assertEquals("snsapi_userinfo", req.scope);
		assertEquals("one", req.state);
	}

	@Test
	public void withoutWeixinNothingIsSent() {
		// Removing the package makes the stub's getPackageInfo throw and its launch intent null,
		// so none of the three calls starts anything.
		shadowOf(act.getPackageManager()).deletePackage("com.tencent.mm");
		assertFalse(WeixinUtil.installedWeixin());
		WeixinUtil.openWeixin();
		WeixinUtil.sendSessionReq(act, "title", "summary", "https://example.com/a");
		assertNull(received());
	}
}
