/*
 * Robolectric tests of VerifyDetail, opened as MainPage opens it for a found record with each
 * token. They cover the masked hints, the check or wrong sign after Verify, the value saved to the
 * VerifyRecord preferences on a match, the map button, interstitial pacing, the banner's life and
 * the menu. saved reads those preferences directly, and sign returns the drawable behind the shown
 * sign.
 */
package com.elneren.g1.malaysiapeoplesearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class VerifyDetailTest {

	@Before
	public void resetAdPacing() {
		// The counters are static and MainPage writes them too. Starting each test at 1 of 10
		// keeps the interstitial from taking the first presses.
		VerifyDetail.InterstitialCountDown = 1;
		VerifyDetail.InterstitialCountDownMax = 10;
	}

	/** The intent MainPage sends for a found record. */
	private static ActivityController<VerifyDetail> open(String fullname, String token) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyDetail.class);
		intent.putExtra("icno", "900215105432");
		intent.putExtra("fullname", fullname);
		intent.putExtra("mobile", "0198765432");
		intent.putExtra("postCode", "40000");
		intent.putExtra("token", token);
		return Robolectric.buildActivity(VerifyDetail.class, intent).setup();
	}

	private static String saved(String key) {
		return RuntimeEnvironment.getApplication().getSharedPreferences("VerifyRecord", Context.MODE_PRIVATE).getString(key, null);
	}

	private static int sign(VerifyDetail activity) {
		assertEquals(View.VISIBLE, activity.ICheckSign.getVisibility());
		return shadowOf(activity.ICheckSign.getBackground()).getCreatedFromResId();
	}

	@Test
	public void verifyNameMasksEachPartAndSavesAMatch() {
		VerifyDetail activity = open("SITI AMINAH", "fullname").get();
		// Each name part shows its first two letters and one star per further letter, so SITI
		// gives SI** and AMINAH gives AM****. Unused part fields are hidden.
		assertEquals("SI**", activity.TVTextUnified.getText().toString());
		assertEquals("AM****", activity.TVTextName2.getText().toString());
		assertEquals(View.INVISIBLE, activity.TVOutName3.getVisibility());

		activity.TVOutUnified.setText("SITI");
		activity.TVOutName2.setText("AMINA");
		// One wrong part, AMINA, is enough for the wrong sign, and nothing is saved.
		activity.BtnVerify.performClick();
		assertEquals(R.drawable.wrong_sign, sign(activity));
		assertNull(saved(VerifyDetail.NameKey));

		activity.TVOutName2.setText("AMINAH");
		activity.BtnVerify.performClick();
		assertEquals(R.drawable.check_sign, sign(activity));
		// A match saves the whole name, which MainPage compares with its record's full name.
		assertEquals("SITI AMINAH", saved(VerifyDetail.NameKey));
	}

	@Test
	public void nameOfMoreThanSixPartsCannotBeVerified() {
		VerifyDetail activity = open("A B C D E F G", "fullname").get();
		// Seven parts are more than can be entered, so Verify stays disabled.
		assertFalse(activity.BtnVerify.isEnabled());
	}

	@Test
	public void verifyMobileMasksTheNumberAndSavesAMatch() {
		VerifyDetail activity = open("SITI AMINAH", "mobile").get();
		// The first four digits and the last one show, so 0198765432 becomes 0198*****2.
		assertEquals("0198*****2", activity.TVTextUnified.getText().toString());

		activity.TVOutUnified.setText("0198765433");
		activity.BtnVerify.performClick();
		assertEquals(R.drawable.wrong_sign, sign(activity));

		activity.TVOutUnified.setText("0198765432");
		activity.BtnVerify.performClick();
		assertEquals(R.drawable.check_sign, sign(activity));
		assertEquals("0198765432", saved(VerifyDetail.MobileKey));
	}

	@Test
	public void verifyPostcodeShowsTheMapButtonOnlyForAMatch() {
		VerifyDetail activity = open("SITI AMINAH", "postalcode").get();
		// Only the first and last digits show, so 40000 becomes 4***0.
		assertEquals("4***0", activity.TVTextUnified.getText().toString());

		activity.TVOutUnified.setText("40000");
		activity.BtnVerify.performClick();
		assertEquals(R.drawable.check_sign, sign(activity));
		assertEquals("40000", saved(VerifyDetail.PostalcodeKey));
		// The map button appears only after a match and passes the postcode to ViewMap; the
		// mismatch below hides it again.
		assertEquals(View.VISIBLE, activity.BtnMap.getVisibility());

		activity.BtnMap.performClick();
		Intent map = shadowOf(activity).getNextStartedActivity();
		assertEquals(ViewMap.class.getName(), map.getComponent().getClassName());
		assertEquals("40000", map.getStringExtra("postCode"));

		activity.TVOutUnified.setText("40001");
		activity.BtnVerify.performClick();
		assertEquals(R.drawable.wrong_sign, sign(activity));
		assertEquals(View.INVISIBLE, activity.BtnMap.getVisibility());
	}

	@Test
	public void pressThatReachesTheMaxShowsTheInterstitialInsteadAndBackResetsIt() {
		VerifyDetail.InterstitialCountDownMax = 1;
		VerifyDetail activity = open("SITI AMINAH", "mobile").get();
		activity.TVOutUnified.setText("0198765432");

		// At count 1 of max 1, this press reaches the max. It shows the interstitial instead of
		// verifying, saves nothing and raises the max from 1 to 11.
		activity.BtnVerify.performClick();
		assertEquals(View.INVISIBLE, activity.ICheckSign.getVisibility());
		assertNull(saved(VerifyDetail.MobileKey));
		assertEquals(11, VerifyDetail.InterstitialCountDownMax);

		activity.BtnVerify.performClick();
		assertEquals(R.drawable.check_sign, sign(activity));

		// Back lowers the max by one, from 11 to 10, and closes the screen.
		activity.BtnBack.performClick();
		assertEquals(10, VerifyDetail.InterstitialCountDownMax);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void bannerLoadsAndIsDestroyedWithTheScreen() {
		ActivityController<VerifyDetail> controller = open("SITI AMINAH", "mobile");
		AdView ad = (AdView) controller.get().findViewById(R.id.ad_view);
		// The AdView here paints a grey background in loadAd and clears it in destroy. The
		// background therefore shows whether the screen loaded the banner and later destroyed it.
		assertTrue(ad.getBackground() != null);
		controller.pause().stop().destroy();
		assertNull(ad.getBackground());
	}

	@Test
	public void menuShowsAboutAndHelpAndOpensThePrivacyPolicy() {
		VerifyDetail activity = open("SITI AMINAH", "mobile").get();

		// Menu ids 1 and 3 open the About and HELP dialogs, and id 2 starts an ACTION_VIEW intent.
		shadowOf(activity).clickMenuItem(1);
		assertEquals("About", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		shadowOf(activity).clickMenuItem(3);
		assertEquals("HELP", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		shadowOf(activity).clickMenuItem(2);
		assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
	}
}
