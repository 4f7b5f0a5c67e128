/*
 * Robolectric tests of AdscodeActivity. With "init" it downloads ads into static lists; with
 * "showads" it lists those ads, or the resource ads when none were loaded. open builds the
 * activity with an AdsStatus extra, tap clicks a row and checks that it opens a web page, and
 * colour reads an icon's top-left pixel to tell which ad a row holds.
 */
package com.elneren.g1.malaysiapeoplesearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class AdscodeActivityTest {

	@BeforeClass
	public static void startServer() throws Exception {
		AppServer.start();
	}

	@Before
	public void noAdsLoaded() {
		// These statics outlive an activity, so ads loaded by an init test could otherwise carry
		// over into the next test.
		AdscodeActivity.imageURLs = null;
		AdscodeActivity.webURLs = null;
		AdscodeActivity.bitmaps = null;
		AdscodeActivity.bLoadedAllAds = false;
	}

	private static AdscodeActivity open(String AdsStatus) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdscodeActivity.class);
		intent.putExtra("AdsStatus", AdsStatus);
		return Robolectric.buildActivity(AdscodeActivity.class, intent).setup().get();
	}

	/** Taps the row and returns the page it opens; the list closes. */
	private static String tap(AdscodeActivity activity, int position) {
		ListView lv = activity.getListView();
		lv.performItemClick(lv.getChildAt(position), position, position);
		assertTrue(activity.isFinishing());
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		return web.getDataString();
	}

	private static int colour(AdscodeActivity activity, int position) {
		Bitmap icon = ((AdscodeActivity.Ads) activity.getListAdapter().getItem(position)).getFlag();
		return icon.getPixel(0, 0);
	}

	@Test
	public void initDownloadsTheAdsThatShowadsLists() throws Exception {
		open("init");
		// The download runs in the background; this idles the main looper until bLoadedAllAds
		// turns true.
		Tasks.idleUntil(() -> AdscodeActivity.bLoadedAllAds);

		AdscodeActivity activity = open("showads");
		assertEquals(2, activity.getListAdapter().getCount());
		// The downloaded icon colours, unlike the resource ones in the next test, show that
		// showads used the loaded lists.
		assertEquals(0xFF6A1B9A, colour(activity, 0));
		assertEquals(0xFFF9A825, colour(activity, 1));
		assertEquals("http://www.app-publisher.example/apps/postcode-map", tap(activity, 1));
	}

	@Test
	public void showadsWithNoLoadedAdsListsTheResourceAds() {
		AdscodeActivity activity = open("showads");
		assertEquals(2, activity.getListAdapter().getCount());
		assertEquals(0xFF1565C0, colour(activity, 0));
		assertEquals(0xFFEF6C00, colour(activity, 1));
		assertEquals("http://www.app-publisher.example/apps/people-finder", tap(activity, 0));
	}

	@Test
	public void initWithAnEmptyAnswerLeavesTheResourceAds() throws Exception {
		// Port 0 lets the system pick a free port. Pointing http.proxyPort at it sends the app's
		// request here, and this server answers 200 with no body.
		HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		empty.createContext("/", ex -> { ex.sendResponseHeaders(200, -1); ex.close(); });
		empty.start();
		System.setProperty("http.proxyPort", String.valueOf(empty.getAddress().getPort()));
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // a crash in the task reaches the test
		try {
			open("init");
		} finally {
			// This is restored in finally, so later tests reach AppServer on 18080 again even when
			// init throws.
			System.setProperty("http.proxyPort", "18080");
			empty.stop(0);
		}
		shadowOf(Looper.getMainLooper()).idle();

		// The resource icon colour shows that an empty answer left the ads unchanged.
		assertEquals(0xFF1565C0, colour(open("showads"), 0));
	}
}
