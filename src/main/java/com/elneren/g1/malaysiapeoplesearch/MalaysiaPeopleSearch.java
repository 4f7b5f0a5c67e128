/*
 * Acts as the launch screen. When online, it records a device description, starts the ad screen in
 * 'init' mode so ad images begin loading, and runs LoadDB to fetch card records. LoadDB posts an
 * empty request, parses a one-line JSON array, and keeps the last 'cardid' in the static sCardNo.
 * When LoadDB finishes, this screen closes and MainPage opens with that card number and two
 * interstitial counters. When offline, it only shows a toast and stays open.
 */
package com.elneren.g1.malaysiapeoplesearch;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class MalaysiaPeopleSearch extends Activity {

	private Button mRetryButton;

	/**
	 * These fields are static, so their values last for the whole process. This class writes only
	 * sImei and sCardNo among them.
	 */
	static String sImei;
	static String sICno;
	static String sJoindate;
	static String sLastlogin;
	static String sFullname = "";
	static String sCardNo = "";
	static String sUserName;
	static String sPassword;

	/**
	 * Holds the entry count from the last parsed response; it keeps its old value if parsing
	 * fails.
	 */
	static int DBLen = 0;


	static String url = "http://ads.example/myapplocation/mppls/getcardid.php";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		//Internet checking
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		boolean isConnected = activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected(); 
		if(!isConnected)Toast.makeText(getBaseContext(), "No Internet Access", Toast.LENGTH_SHORT ).show();
		else{

			sImei = findDeviceID();
			LoadingAdsBitmap();
			new LoadDB().execute();


		}
	}


	/**
	 * The prefix test is case-sensitive. Manufacturer "maker" with model "M1" gives "Android Maker
	 * M1", and model "maker M1" gives "Android Maker M1" without repeating the maker.
	 */
	public String findDeviceID() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		if (model.startsWith(manufacturer)) {
			return "Android " + capitalize(model);
		} else {
			return "Android " + capitalize(manufacturer) + " " + model;
		}
	}

	/**
	 * Uppercases only the first character. Null or empty input returns an empty string, and input
	 * that already starts uppercase is returned unchanged.
	 */
	private String capitalize(String s) {
		if (s == null || s.length() == 0) {
			return "";
		}
		char first = s.charAt(0);
		if (Character.isUpperCase(first)) {
			return s;
		} else {
			return Character.toUpperCase(first) + s.substring(1);
		}
	}

	/**
	 * One parsed record. Its fields default to empty strings, so a getter for a field that was
	 * never set returns "" rather than null.
	 */
	static class SearchResults {

		private String sImei = "";
		private String sICno = "";
		private String sJoindate = "";
		private String sLastlogin = "";
		private String sFullname = "";
		private String sCardNo = "";

		public void setImei(String imei){sImei = imei;}
		public void setICno(String icno){sICno = icno;}
		public void setJoindate(String joindate){sJoindate = joindate;}
		public void setLastlogin(String lastlogin){sLastlogin = lastlogin;}
		public void setFullname(String fullname){sFullname = fullname;}
		public void setCardNo(String cardNo){sCardNo = cardNo;}


		public String getiImei() {return sImei;}
		public String getICno() {return sICno;}
		public String getJoindate() {return sJoindate;}
		public String getLastlogin() {return sLastlogin;}
		public String getFullname() {return sFullname;}
		public String getCardNo() {return sCardNo;}

	}

	/**
	 * Reads to the end and adds a newline after every line, including the last. The stream is
	 * closed in every case, and on a read error whatever was read so far is returned.
	 */
	private static String convertStreamToString(InputStream is) {

		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();

		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
	//------------------------------------------------------------------------------------

	private class LoadDB extends AsyncTask<String, Void, String> {
		/**
		 * Receives one SearchResults per array entry, and each carries only its card number.
		 */
		private ArrayList<SearchResults> results = new ArrayList<SearchResults>();
		private ProgressDialog Dialog = new ProgressDialog(MalaysiaPeopleSearch.this);
		//-----------------------------------------------------------------------

		@Override
		protected void onPreExecute() {
			// Shown on the UI thread before the background request starts, and dismissed in
			// onPostExecute.
			Dialog.setMessage("Loading...");
			Dialog.show();

		}
		@Override
		protected String doInBackground(String... arg0){

			try {

				URL obj = new URL(url);
				final HttpURLConnection con = (HttpURLConnection) obj.openConnection();

				//add request header
				con.setRequestMethod("POST");
				con.setRequestProperty("USER-AGENT", "Mozilla/5.0");
				con.setRequestProperty("ACCEPT-LANGUAGE", "en-US,en;0.5");

				// Send post request
				con.setDoOutput(true);
				// Nothing is written; opening and closing the output stream sends an empty POST
				// body.
				DataOutputStream wr = new DataOutputStream(con.getOutputStream());
				wr.flush();
				wr.close();

				int responseCode = con.getResponseCode();

				//print result
				StringBuilder sb = new StringBuilder();
				sb.append("Request URL " + url);
				sb.append(System.getProperty("line.separator") + "Response Code " + responseCode);
				sb.append(System.getProperty("line.separator") + "Type " + "POST");
				BufferedReader in = new BufferedReader(
						new InputStreamReader(con.getInputStream()));

				try {
					// Only the first response line is parsed. Any parse error is printed and
					// skipped, and the outer catch swallows all other failures, so sCardNo keeps
					// its earlier value.
					JSONArray arr = new JSONArray(in.readLine());
					DBLen = arr.length();

					for (int i = 0; i < arr.length(); i++) {
						JSONObject jsnobject = arr.getJSONObject(i);
						SearchResults searchresults = new SearchResults();

						searchresults.setCardNo(jsnobject.getString("cardid"));
						// Overwritten on each pass, so after the loop it holds the last entry's
						// card id; entries A, B, C leave C.
						sCardNo = jsnobject.getString("cardid");
						results.add(searchresults);
					}
				}catch (JSONException e) {
					e.printStackTrace();
				}
				in.close();
			} catch (Exception e) {
				e.printStackTrace();}

			//-------------------------------------------------------------------------
			return null;
		}

		/**
		 * Runs whatever the outcome, because doInBackground always returns null. MainPage then
		 * gets sCardNo, which is still empty on a first launch if nothing was parsed.
		 */
		@Override
		protected void onPostExecute(final String success) {
			if (Dialog.isShowing()) {
				Dialog.dismiss();
			}

			// Finishing before starting the next screen takes this launch screen off the back
			// stack.
			MalaysiaPeopleSearch.this.finish();
			LaunchMainPage();
		}			
	}



	private void LaunchMainPage(){

		//start main page
		Intent intent = new Intent();
		intent.setClass(MalaysiaPeopleSearch.this, MainPage.class);

		//Save details.
		intent.putExtra("CardNo", sCardNo);
		// Both counters are passed as strings, not integers.
		intent.putExtra("InterstitialCountDown", "1");
		intent.putExtra("InterstitialCountDownMax", "1");

		startActivity(intent);
	}

	private void LoadingAdsBitmap(){

		// start the ads screen in its initial loading mode
		Intent intent = new Intent();
		intent.setClass(MalaysiaPeopleSearch.this, AdscodeActivity.class);

		// 'init' makes AdscodeActivity start its background ad fetch without showing a list,
		// unless an earlier fetch already completed.
		intent.putExtra("AdsStatus", "init");
		startActivity(intent);

	}
	//----------------------------------------------------------------------------------------------------------------


	@Override
	public void  onPause() {
		super.onPause();

	}
	@Override
	public void onResume() {
		super.onResume();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();


	}

}
