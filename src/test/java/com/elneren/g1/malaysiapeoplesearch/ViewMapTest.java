/*
 * Robolectric tests of ViewMap, opened with the postcode that VerifyDetail passes. Its WebView
 * loads the Google Maps place page for that postcode with JavaScript on, its back button finishes
 * it, and its menu matches VerifyDetail's.
 */
package com.elneren.g1.malaysiapeoplesearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ViewMapTest {

	/** The intent VerifyDetail's map button sends. */
	private static ViewMap open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewMap.class);
		intent.putExtra("postCode", "40000");
		return Robolectric.buildActivity(ViewMap.class, intent).setup().get();
	}

	@Test
	public void loadsThePostcodePlaceWithScriptsAndBackCloses() {
		ViewMap activity = open();
		WebView webView = (WebView) activity.findViewById(R.id.webView);
		// The postcode goes into the maps path followed by ",+Malaysia", so 40000 loads
		// .../place/40000,+Malaysia/.
		assertEquals("https://www.google.com.my/maps/place/40000,+Malaysia/", shadowOf(webView).getLastLoadedUrl());
		assertTrue(webView.getSettings().getJavaScriptEnabled());

		activity.findViewById(R.id.BtnBack).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void menuShowsAboutAndHelpAndOpensThePrivacyPolicy() {
		ViewMap activity = open();

		// These are the same menu ids as in VerifyDetailTest: 1 is About, 3 is HELP and 2 starts
		// an ACTION_VIEW intent.
		shadowOf(activity).clickMenuItem(1);
		assertEquals("About", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		shadowOf(activity).clickMenuItem(3);
		assertEquals("HELP", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		shadowOf(activity).clickMenuItem(2);
		assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
	}
}
