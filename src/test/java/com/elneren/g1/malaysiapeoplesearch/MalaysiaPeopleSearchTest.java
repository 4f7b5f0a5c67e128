/*
 * Robolectric tests of the start screen. With a network it starts AdscodeActivity with "init",
 * then MainPage with the card number and interstitial counts, and finishes. Without a network it
 * shows a toast and starts nothing.
 */
package com.elneren.g1.malaysiapeoplesearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class MalaysiaPeopleSearchTest {

	@BeforeClass
	public static void startServer() throws Exception {
		AppServer.start();
	}

	@Test
	public void startScreenLoadsAdsAndOpensMainPageWithLastCardId() throws Exception {
		MalaysiaPeopleSearch activity = Robolectric.buildActivity(MalaysiaPeopleSearch.class).setup().get();

		// This idles the main looper until the start screen finishes, which happens only after its
		// background work.
		Tasks.idleUntil(activity::isFinishing);

		// the most recent start comes first
		Intent main = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainPage.class.getName(), main.getComponent().getClassName());
		assertEquals("020304016789", main.getStringExtra("CardNo"));
		assertEquals("1", main.getStringExtra("InterstitialCountDown"));
		assertEquals("1", main.getStringExtra("InterstitialCountDownMax"));

		// AdscodeActivity was started first, so it comes second here.
		Intent ads = shadowOf(activity).getNextStartedActivity();
		assertEquals(AdscodeActivity.class.getName(), ads.getComponent().getClassName());
		assertEquals("init", ads.getStringExtra("AdsStatus"));
	}

	@Test
	public void noNetworkShowsToastAndOpensNothing() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the start screen stops at its connectivity check.
		shadowOf(cm).setActiveNetworkInfo(null);

		MalaysiaPeopleSearch activity = Robolectric.buildActivity(MalaysiaPeopleSearch.class).setup().get();

		assertEquals("No Internet Access", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
