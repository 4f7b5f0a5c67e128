/*
 * Looks up a 12-digit IC number: the digits alone give birth date, age, born place and gender, and
 * a background POST to the search URL then fetches the name, mobile and postcode of the matching
 * record. The four string fields are the state these steps share. SearchIC clears them, fills them
 * from the reply, and ShowRecord reads them to enable the verify buttons and to show a value only
 * when VerifyDetail has saved that same value. OpenVerifyDetail hands the fields to VerifyDetail,
 * and onResume repeats ShowRecord so a value verified there shows on return.
 */
package com.elneren.g1.malaysiapeoplesearch;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class MainPage extends Activity {

	protected EditText ETICno;
	protected TextView TVOutBirthDate,TVOutBornPlace,TVOutGender,TVOutAge,TVOutNoRecord,TVOutName,TVOutMobile,TVOutPostcode;
	protected Button BtnSearch,BtnVerifyName,BtnVerifyMobile,BtnVerifyPostcode,BtnMoreApps;

	/**
	 * sICno is set only after the other three fields are read, so an empty sICno is what
	 * ShowRecord and onResume take to mean no record.
	 */
	String sICno = "",sFullname = "",s_mobile = "",s_postalCode = "";

	static String url = "http://ads.example/myapplocation/mppls/searchic.php";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainpage);

		Intent intent = getIntent();
		// A missing or non-numeric extra makes parseInt throw and onCreate fail. The counts go
		// into static fields of VerifyDetail, so every VerifyDetail opened later shares them.
		VerifyDetail.InterstitialCountDown = Integer.parseInt(intent.getStringExtra("InterstitialCountDown"));
		VerifyDetail.InterstitialCountDownMax = Integer.parseInt(intent.getStringExtra("InterstitialCountDownMax"));

		ETICno = (EditText) findViewById(R.id.ETICno);
		ETICno.setHint(intent.getStringExtra("CardNo"));

		TVOutBirthDate = (TextView) findViewById(R.id.TVOutBirthDate);
		TVOutBornPlace = (TextView) findViewById(R.id.TVOutBornPlace);
		TVOutGender = (TextView) findViewById(R.id.TVOutGender);
		TVOutAge = (TextView) findViewById(R.id.TVOutAge);
		TVOutNoRecord = (TextView) findViewById(R.id.TVOutNoRecord);
		TVOutName = (TextView) findViewById(R.id.TVOutName);
		TVOutMobile = (TextView) findViewById(R.id.TVOutMobile);
		TVOutPostcode = (TextView) findViewById(R.id.TVOutPostcode);

		BtnSearch = (Button) findViewById(R.id.BtnSearch);
		BtnSearch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Dashes are dropped before the check, so "900215-10-5432" is tested as
				// "900215105432". Anything that is not then exactly 12 digits, such as "12345",
				// gets only a toast and leaves the last result on screen.
				String sNewICno = ETICno.getText().toString().replace("-", "");
				if (!sNewICno.matches("[0-9]{12}")) {
					Toast.makeText(getBaseContext(), "Invalid IC Number", Toast.LENGTH_SHORT).show();
					return;
				}
				ShowBasicInfo(sNewICno);
				new SearchIC().execute(sNewICno);
			}
		});

		BtnVerifyName = (Button) findViewById(R.id.BtnVerifyName);
		BtnVerifyName.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				OpenVerifyDetail("fullname");
			}
		});

		BtnVerifyMobile = (Button) findViewById(R.id.BtnVerifyMobile);
		BtnVerifyMobile.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				OpenVerifyDetail("mobile");
			}
		});

		BtnVerifyPostcode = (Button) findViewById(R.id.BtnVerifyPostcode);
		BtnVerifyPostcode.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				OpenVerifyDetail("postalcode");
			}
		});

		BtnMoreApps = (Button) findViewById(R.id.BtnMoreApps);
		BtnMoreApps.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(MainPage.this, AdscodeActivity.class);
				intent.putExtra("AdsStatus", "showads");
				startActivity(intent);
			}
		});
	}

	// Basic information that the IC number itself tells: YYMMDD, born place code, gender digit
	public void ShowBasicInfo(String sNewICno) {
		Calendar today = Calendar.getInstance();
		// Two-digit years are read as 20YY and moved back a century when that lies in the future:
		// "02" gives 2002, and "90" gives 2090 and so 1990.
		int iYear = 2000 + Integer.parseInt(sNewICno.substring(0, 2));
		if (iYear > today.get(Calendar.YEAR)) iYear = iYear - 100;
		int iMonth = Integer.parseInt(sNewICno.substring(2, 4));
		int iDay = Integer.parseInt(sNewICno.substring(4, 6));

		int iAge = today.get(Calendar.YEAR) - iYear;
		// Calendar.MONTH is zero-based, hence the +1. A year comes off while this year's birthday
		// is still ahead, so for 15/02/1990 the age in January is one less than in March.
		if (today.get(Calendar.MONTH) + 1 < iMonth || (today.get(Calendar.MONTH) + 1 == iMonth && today.get(Calendar.DAY_OF_MONTH) < iDay))
			iAge = iAge - 1;

		String[] sBornPlace = getResources().getStringArray(R.array.BornPlace);
		// Digits 7 and 8 pick a 1-based entry of the BornPlace array. Code 01 takes the first
		// entry; 00, or any code past the array's end, shows Others.
		int iPlace = Integer.parseInt(sNewICno.substring(6, 8));

		TVOutBirthDate.setText("Birth Date : " + String.format("%02d/%02d/%d", iDay, iMonth, iYear));
		TVOutBornPlace.setText("Born Place : " + (iPlace >= 1 && iPlace <= sBornPlace.length ? sBornPlace[iPlace - 1] : "Others"));
		// Only the last digit counts: odd gives Male and even gives Female, so ...5432 is Female.
		TVOutGender.setText("Gender : " + (Integer.parseInt(sNewICno.substring(11)) % 2 == 1 ? "Male" : "Female"));
		TVOutAge.setText("Age : " + iAge);
	}

	private void OpenVerifyDetail(String sToken){
		Intent intent = new Intent();
		intent.setClass(MainPage.this, VerifyDetail.class);
		intent.putExtra("icno", sICno);
		intent.putExtra("fullname", sFullname);
		intent.putExtra("mobile", s_mobile);
		intent.putExtra("postCode", s_postalCode);
		intent.putExtra("token", sToken);
		startActivity(intent);
	}

	// Values already verified in VerifyDetail are shown when they are this record's own
	private void ShowRecord(){
		boolean bFound = sICno.length() > 0;
		TVOutNoRecord.setVisibility(bFound ? View.GONE : View.VISIBLE);
		BtnVerifyName.setEnabled(bFound);
		BtnVerifyMobile.setEnabled(bFound);
		BtnVerifyPostcode.setEnabled(bFound);

		SharedPreferences sharedpreferences = getSharedPreferences(VerifyDetail.MyPREFERENCES, Context.MODE_PRIVATE);
		ShowVerified(TVOutName, "Name : ", sFullname, sharedpreferences.getString(VerifyDetail.NameKey, null));
		ShowVerified(TVOutMobile, "Mobile : ", s_mobile, sharedpreferences.getString(VerifyDetail.MobileKey, null));
		ShowVerified(TVOutPostcode, "Postcode : ", s_postalCode, sharedpreferences.getString(VerifyDetail.PostalcodeKey, null));
	}

	private void ShowVerified(TextView TVOut, String sLabel, String sValue, String sSaved){
		TVOut.setText(sLabel + sValue);
		// A null saved value never matches, so nothing shows before verification. Preferences hold
		// one value per key, so a mobile verified for one record stays hidden on a record whose
		// mobile differs.
		TVOut.setVisibility(sValue.length() > 0 && sValue.equals(sSaved) ? View.VISIBLE : View.GONE);
	}

	private class SearchIC extends AsyncTask<String, Void, String> {
		private ProgressDialog Dialog = new ProgressDialog(MainPage.this);
		//-----------------------------------------------------------------------

		@Override
		protected void onPreExecute() {
			// Clearing before the request means a failed or empty lookup leaves sICno empty, and
			// ShowRecord then reports no record instead of showing the previous person.
			sICno = sFullname = s_mobile = s_postalCode = "";
			Dialog.setMessage("Loading...");
			Dialog.show();
		}
		@Override
		protected String doInBackground(String... arg0){

			try {
				URL obj = new URL(url);
				HttpURLConnection con = (HttpURLConnection) obj.openConnection();

				//add request header
				con.setRequestMethod("POST");
				con.setRequestProperty("USER-AGENT", "Mozilla/5.0");
				con.setRequestProperty("ACCEPT-LANGUAGE", "en-US,en;0.5");

				String urlParameters = "icno=" + arg0[0];

				// Send post request
				con.setDoOutput(true);
				DataOutputStream wr = new DataOutputStream(con.getOutputStream());
				wr.writeBytes(urlParameters);
				wr.flush();
				wr.close();

				BufferedReader in = new BufferedReader(
						new InputStreamReader(con.getInputStream()));
				// Only the first line of the reply is parsed, so the array must arrive on one
				// line. An empty body, or text that is not an array, throws and ends in the catch.
				JSONArray arr = new JSONArray(in.readLine());
				in.close();

				// An empty array means no record; when there are several rows, only the first is
				// used.
				if (arr.length() > 0) {
					JSONObject jsnobject = arr.getJSONObject(0);
					sFullname = jsnobject.getString("fullname");
					s_mobile = jsnobject.getString("mobile");
					s_postalCode = jsnobject.getString("postcode");
					// If any getString throws for a missing key, sICno stays empty even though
					// earlier fields may already hold values.
					sICno = arg0[0];
				}
			} catch (Exception e) {
				// Every failure, from the connection to the JSON, is only printed. The task still
				// returns null, and onPostExecute runs as it does for a miss.
				e.printStackTrace();}

			return null;
		}

		@Override
		protected void onPostExecute(final String success) {
			if (Dialog.isShowing()) {
				Dialog.dismiss();
			}
			ShowRecord();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Nothing happens on the first resume after onCreate or after a search that found nothing.
		// After a found record, this picks up values verified in VerifyDetail meanwhile.
		if (sICno.length() > 0) ShowRecord();
	}
}
