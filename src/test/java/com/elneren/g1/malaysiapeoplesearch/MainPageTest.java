/*
 * Robolectric tests of MainPage against AppServer. search types a number, presses Search and waits
 * for the progress dialog that SearchIC closes in onPostExecute. The tests cover what the digits
 * tell, the record fields passed to VerifyDetail, the no-record and invalid-input paths, and a
 * mobile verified in VerifyDetail showing once MainPage resumes.
 */
package com.elneren.g1.malaysiapeoplesearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import java.time.LocalDate;
import java.time.Period;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class MainPageTest {

	@BeforeClass
	public static void startServer() throws Exception {
		AppServer.start();
	}

	/** The intent MalaysiaPeopleSearch sends. */
	private static ActivityController<MainPage> open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainPage.class);
		intent.putExtra("CardNo", "020304016789");
		intent.putExtra("InterstitialCountDown", "1");
		intent.putExtra("InterstitialCountDownMax", "1");
		return Robolectric.buildActivity(MainPage.class, intent).setup();
	}

	private static void search(MainPage page, String icno) throws Exception {
		page.ETICno.setText(icno);
		page.BtnSearch.performClick();
		// The latest dialog is SearchIC's progress dialog, shown in onPreExecute, so this waits
		// for the whole task.
		Tasks.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void searchShowsWhatTheDigitsTellAndEnablesVerifyForARecord() throws Exception {
		MainPage page = open().get();
		assertEquals("020304016789", page.ETICno.getHint().toString());

		// MainPage strips the dashes before its 12-digit check, so this input is searched as
		// 900215105432 and finds SITI AMINAH's record.
		search(page, "900215-10-5432");
		assertEquals("Birth Date : 15/02/1990", page.TVOutBirthDate.getText().toString());
		assertEquals("Born Place : Selangor", page.TVOutBornPlace.getText().toString());
		assertEquals("Gender : Female", page.TVOutGender.getText().toString());
		// Full years between the birth date and today match MainPage's own count, so the check
		// holds on any run date.
		int age = Period.between(LocalDate.of(1990, 2, 15), LocalDate.now()).getYears();
		assertEquals("Age : " + age, page.TVOutAge.getText().toString());
		assertTrue(page.BtnVerifyName.isEnabled() && page.BtnVerifyPostcode.isEnabled());

		page.BtnVerifyMobile.performClick();
		Intent verify = shadowOf(page).getNextStartedActivity();
		assertEquals(VerifyDetail.class.getName(), verify.getComponent().getClassName());
		assertEquals("900215105432", verify.getStringExtra("icno"));
		assertEquals("SITI AMINAH", verify.getStringExtra("fullname"));
		assertEquals("0198765432", verify.getStringExtra("mobile"));
		assertEquals("40000", verify.getStringExtra("postCode"));
		assertEquals("mobile", verify.getStringExtra("token"));

		page.BtnMoreApps.performClick();
		assertEquals("showads", shadowOf(page).getNextStartedActivity().getStringExtra("AdsStatus"));
	}

	@Test
	public void digitsOfOtherCenturiesPlacesAndGender() throws Exception {
		MainPage page = open().get();
		search(page, "020304016789");
		assertEquals("Birth Date : 04/03/2002", page.TVOutBirthDate.getText().toString());
		assertEquals("Born Place : Johor", page.TVOutBornPlace.getText().toString());
		assertEquals("Gender : Male", page.TVOutGender.getText().toString());

		// "99" moves back to 1999, while "02" above stayed in 2002. Place code 99 has no array
		// entry, so it shows Others.
		search(page, "991231990000");
		assertEquals("Birth Date : 31/12/1999", page.TVOutBirthDate.getText().toString());
		assertEquals("Born Place : Others", page.TVOutBornPlace.getText().toString());
	}

	@Test
	public void unknownIcShowsNoRecordAndInvalidIcOnlyAToast() throws Exception {
		MainPage page = open().get();
		// The server has no row for this number, so its reply is an empty array.
		search(page, "991231990000");
		assertEquals(View.VISIBLE, page.TVOutNoRecord.getVisibility());
		assertFalse(page.BtnVerifyName.isEnabled() || page.BtnVerifyMobile.isEnabled() || page.BtnVerifyPostcode.isEnabled());

		page.ETICno.setText("12345");
		page.BtnSearch.performClick();
		assertEquals("Invalid IC Number", ShadowToast.getTextOfLatestToast());
		// "12345" fails the check and starts no search, so the earlier birth date stays.
		assertEquals("Birth Date : 31/12/1999", page.TVOutBirthDate.getText().toString());
	}

	@Test
	public void mobileVerifiedInVerifyDetailShowsOnResume() throws Exception {
		ActivityController<MainPage> controller = open();
		MainPage page = controller.get();
		search(page, "900215105432");
		// It is hidden because nothing is saved under the mobile key yet.
		assertEquals(View.GONE, page.TVOutMobile.getVisibility());

		page.BtnVerifyMobile.performClick();
		// Pausing here and resuming below drive MainPage.onResume, which rereads the saved values.
		controller.pause();
		VerifyDetail verify = Robolectric.buildActivity(VerifyDetail.class, shadowOf(page).getNextStartedActivity()).setup().get();
		verify.TVOutUnified.setText("0198765432");
		verify.BtnVerify.performClick(); // the interstitial's press: MainPage set the count to 1 of 1
		verify.BtnVerify.performClick();
		verify.BtnBack.performClick();
		controller.resume();

		assertEquals(View.VISIBLE, page.TVOutMobile.getVisibility());
		assertEquals("Mobile : 0198765432", page.TVOutMobile.getText().toString());
		// The name was never verified, so only the mobile line appears.
		assertEquals(View.GONE, page.TVOutName.getVisibility());
	}
}
