/*
 * Checks SignaturesUtil.getPackageSignatures by rewriting the signatures that Robolectric holds
 * for the test app's own package before each call.
 */
package com.lormenia.sg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.Signature;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignaturesUtilTest {
	private Activity act;

	@Before
	public void setUp() {
		act = Robolectric.buildActivity(Activity.class).setup().get();
		// Set before each test, because getPackageSignatures is called without any context
		// argument.
		UnityPlayer.currentActivity = act;
	}

	private void sign(Signature... signatures) {
		shadowOf(act.getPackageManager()).getInternalMutablePackageInfo(act.getPackageName()).signatures = signatures;
	}

	@Test
	public void returnsTheFirstSignaturesHashCode() {
		Signature first = new Signature("abcd");
		sign(first, new Signature("ef01"));
		// Only the first of the two signatures counts: the expected text is apk_sign followed
		// directly by its hashCode.
		assertEquals("apk_sign" + first.hashCode(), SignaturesUtil.getPackageSignatures());
	}

	@Test
	public void returnsEmptyWithoutSignatures() {
		sign();
		// An empty signature array gives an empty string, not apk_sign on its own.
		assertEquals("", SignaturesUtil.getPackageSignatures());
	}
}
