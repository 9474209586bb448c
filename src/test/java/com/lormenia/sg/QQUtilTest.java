/*
 * Checks QQUtil.share against the QQ stub in two cases. With QQ installed, the share goes out as
 * an Intent to com.tencent.mobileqq and the listener logs completion. Without it, no Intent starts
 * and the listener logs the error detail. Both tests read the outcome from Robolectric's record of
 * started activities and from the log under the tag QQUiListener.
 */
package com.lormenia.sg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QQUtilTest {
	private Activity act;

	@Before
	public void setUp() {
		act = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Returns the newest message under the QQUiListener tag. With no such log, logs.get(-1)
	 * throws, which fails the test.
	 */
	private String lastLog() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("QQUiListener");
		return logs.get(logs.size() - 1).msg;
	}

	@Test
	public void shareHandsTheParamsToQQ() {
		Phone.install(act, "com.tencent.mobileqq");
		QQUtil.initAppId(act, "1101");
		QQUtil.share(act, "title", "summary", "https://example.com/a", "https://example.com/a.png");

		Intent sent = shadowOf(act).getNextStartedActivity();
		assertEquals("com.tencent.mobileqq", sent.getPackage());
		assertEquals("1101", sent.getStringExtra("appId"));
		assertEquals(1, sent.getIntExtra("req_type", 0));
		assertEquals("title", sent.getStringExtra("title"));
		assertEquals("summary", sent.getStringExtra("summary"));
		assertEquals("https://example.com/a", sent.getStringExtra("targetUrl"));
		assertEquals("https://example.com/a.png", sent.getStringExtra("imageUrl"));
		// The test expects these two fixed extras even though share is never given them.
		assertEquals("豆豆跑得快", sent.getStringExtra("appName"));
		assertEquals("ext", sent.getStringExtra("share_qq_ext_str"));
		String log = lastLog();
		assertTrue(log, log.startsWith("QQUiListener onComplete : ") && log.contains("targetUrl=https://example.com/a"));
	}

	@Test
	public void shareWithoutQQLogsTheError() {
		QQUtil.initAppId(act, "1101");
		QQUtil.share(act, "title", "summary", "https://example.com/a", "https://example.com/a.png");

		assertNull(shadowOf(act).getNextStartedActivity());
		// The text after the colon is the stub's errorDetail: the QQ package name followed by "is
		// not installed".
		assertEquals("QQUiListener onError : com.tencent.mobileqq is not installed", lastLog());
	}
}
