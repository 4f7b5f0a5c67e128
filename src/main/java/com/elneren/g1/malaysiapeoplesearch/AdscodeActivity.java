/*
 * Shows a dialog-styled list of promotional app images, and tapping one opens that ad's web link.
 * The ad data lives in static arrays of image addresses, web links and bitmaps that outlive any
 * single instance. An 'init' launch fetches them in the background with LoadADS and records
 * success in bLoadedAllAds. A later 'showads' launch lists the fetched data if that flag is set,
 * and otherwise falls back to bundled resources through ShowMoreAdsOffline. Both routes end in
 * loadcontent, which turns the index-aligned arrays into Ads rows for AdsListArrayAdapter.
 */
package com.elneren.g1.malaysiapeoplesearch;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class AdscodeActivity extends ListActivity {

	/**
	 * Picks the ad endpoint and resource set, and onCreate overwrites it from R.string.app_store;
	 * only GOOGLE and SAMSUNG are handled by the branches below.
	 */
	public static String APP_STORE = "GOOGLE";

	private List<Ads> adsList;
	public URL url;

	public static String[] imageURLs;
	public static String[] webURLs;
	public static Bitmap[] bitmaps ;
	/**
	 * Set only in LoadADS.onPostExecute. True means the last fetch parsed the whole JSON array,
	 * even if some images failed to decode and left null bitmaps.
	 */
	public static boolean bLoadedAllAds = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		APP_STORE = getResources().getString(R.string.app_store);

		// Callers are expected to pass 'init' or 'showads'. When the device is online, every
		// branch below calls equals on this value.
		String AdsStatus =   getIntent().getStringExtra("AdsStatus");


		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		boolean isConnected = activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected(); 

		// Offline always uses the bundled images. 'showads' uses fetched data only after a
		// completed fetch, and bundled data otherwise. 'init' starts a fetch unless one already
		// completed, and builds no list. The theme is set before any content is created.
		if(!isConnected) {setTheme(android.R.style.Theme_Holo_Light_Dialog);ShowMoreAdsOffline();}   
		else if (AdsStatus.equals("showads") && imageURLs!=null && bLoadedAllAds){setTheme(android.R.style.Theme_Holo_Light_Dialog); loadcontent();}
		else if (AdsStatus.equals("showads") && imageURLs!=null && !bLoadedAllAds){setTheme(android.R.style.Theme_Holo_Light_Dialog); ShowMoreAdsOffline();}
		else if (AdsStatus.equals("showads") && imageURLs==null){setTheme(android.R.style.Theme_Holo_Light_Dialog); ShowMoreAdsOffline();}
		else if (AdsStatus.equals("init") && imageURLs==null){requestWindowFeature(Window.FEATURE_NO_TITLE);new LoadADS().execute();}
		else if (AdsStatus.equals("init") && imageURLs!=null && !bLoadedAllAds){requestWindowFeature(Window.FEATURE_NO_TITLE);new LoadADS().execute();}
		else if (AdsStatus.equals("init") && imageURLs!=null && bLoadedAllAds){requestWindowFeature(Window.FEATURE_NO_TITLE);}
		else{System.out.println("nothing"+AdsStatus);}
	}

	private class LoadADS extends AsyncTask<String, Void, String> {
		private ProgressDialog Dialog = new ProgressDialog(AdscodeActivity.this);
		//-----------------------------------------------------------------------

		@Override
		protected void onPreExecute() {

		}
		@Override
		protected String doInBackground(String... arg0){  
			String loaded = null;
			try {
				String url = "";
				// Any other store value leaves url empty, so the URL constructor throws
				// MalformedURLException. That is an IOException, which is caught below, and the
				// task then returns null.
				if (APP_STORE.equals("GOOGLE")) url = "http://ads.example/myapplocation/myads/downloadpic.php";
				else if (APP_STORE.equals("SAMSUNG")) url = "http://ads.example/myapplocation/myads/downloadpic_samsung.php";

				AdscodeActivity.this.url = new URL(url);
				HttpURLConnection con = (HttpURLConnection) AdscodeActivity.this.url.openConnection();

				//add request header
				con.setRequestMethod("POST");
				con.setRequestProperty("USER-AGENT", "Mozilla/5.0");
				con.setRequestProperty("ACCEPT-LANGUAGE", "en-US,en;0.5");

				String urlParameters = "";

				// Send post request
				con.setDoOutput(true);

				// The body is empty. Opening, flushing and closing the stream sends the POST
				// before the response code is read.
				DataOutputStream wr = new DataOutputStream(con.getOutputStream());
				wr.writeBytes(urlParameters);
				wr.flush();
				wr.close();

				int responseCode = con.getResponseCode();
				System.out.println("\nSending 'POST' request to URL : " + url);
				System.out.println("Post parameters : " + urlParameters);
				System.out.println("Response Code : " + responseCode);

				//print result
				StringBuilder sb = new StringBuilder();
				sb.append("Request URL " + url);
				sb.append(System.getProperty("line.separator") + "Request Parameters " + urlParameters);
				sb.append(System.getProperty("line.separator") + "Response Code " + responseCode);
				sb.append(System.getProperty("line.separator") + "Type " + "POST");

				BufferedReader in = new BufferedReader(
						new InputStreamReader(con.getInputStream()));

				try {
					// Only the first line is parsed, so the server must return the whole JSON
					// array on one line. An empty body is turned into a JSONException so that it
					// counts as a failed load.
					String line = in.readLine();
					if (line == null) throw new JSONException("Empty response");
					JSONArray arr = new JSONArray(line);
					// All three arrays are reallocated to the entry count, which keeps index i
					// aligned across icon address, web link and bitmap; three entries give three
					// slots in each array.
					bitmaps = new Bitmap[arr.length()];
					imageURLs = new String[arr.length()];
					webURLs = new String[arr.length()];
					for (int i = 0; i < arr.length(); i++) {
						JSONObject jsnobject = arr.getJSONObject(i);
						imageURLs[i] = jsnobject.getString("icon");
						webURLs[i] = jsnobject.getString("web");

						// A failed image download is swallowed. Its bitmap stays null, yet the
						// entry still counts toward a successful load.
						try{
							AdscodeActivity.this.url = new URL(imageURLs[i]);
							InputStream is = (InputStream)AdscodeActivity.this.url.getContent();
							bitmaps[i] =BitmapFactory.decodeStream(is);
							is.close();
						}catch (Exception ex) {}
					}
					// Reached only when every entry has both 'icon' and 'web' strings; a missing
					// key throws JSONException and leaves loaded null.
					loaded = "loaded";
				}catch (JSONException e) {
					e.printStackTrace();
				}

				in.close();
				sb.append(System.getProperty("line.separator") + "Response " + System.getProperty("line.separator") + System.getProperty("line.separator") +"");
			} catch (IOException e) {
				e.printStackTrace();
			}
			return loaded;
		}

		@Override
		protected void onPostExecute(final String success) {
			if (Dialog.isShowing()) { 
				Dialog.dismiss();
			}

			// Runs on the UI thread after the fetch. Later 'showads' launches test this flag to
			// choose between fetched and bundled ads.
			bLoadedAllAds = success != null;

		}			
	}

	/**
	 * One list row. populateAdsList stores the image address as name and the web link as code, and
	 * the adapter displays the bitmap.
	 */
	public class Ads {
		private String code;
		private String name;
		private Bitmap flag;
		public Ads(String name, String code, Bitmap flag){
			this.name = name;
			this.code = code;
			this.flag = flag;
		}
		public String getName(){ return name;}
		Bitmap getFlag(){return flag;}
		public String getCode(){ return code;}
	}

	//********************************************************************************************
	private void populateAdsList() {
		// Rebuilt on every call from the static arrays. bitmaps and webURLs must be at least as
		// long as imageURLs, or the index lookups throw.
		adsList = new ArrayList<Ads>();
		if (imageURLs!=null){
			for (int index =0; index <  imageURLs.length; index++){
				adsList.add(new Ads(imageURLs[index], webURLs[index], bitmaps[index]));
			}
		}
		else{
			// With no address array, this switches to the bundled ads, which fill the arrays and
			// then call loadcontent again.
			ShowMoreAdsOffline();
		}
	}

	public void loadcontent(){
		populateAdsList();
		ListAdapter adapter = new AdsListArrayAdapter(this,adsList);
		setListAdapter(adapter);

		ListView lv = getListView();
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					// Both branches open webURLs at the tapped position and then close this
					// screen, and only the Google branch sets ACTION_VIEW. Any failure, such as no
					// activity able to handle the link, is ignored.
					if (APP_STORE.equals("GOOGLE")){
						Ads desc = adsList.get(position);
						Intent intg= new Intent(Intent.ACTION_VIEW);
						intg.addCategory(Intent.CATEGORY_BROWSABLE);
						intg.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
						intg.setData(Uri.parse(webURLs[position]));
						startActivity(intg);
						finish();
					}
					else if (APP_STORE.equals("SAMSUNG")){
						Intent intg = new Intent();
						intg.addCategory(Intent.CATEGORY_BROWSABLE);
						intg.setData(Uri.parse(webURLs[position]));
						intg.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
						startActivity(intg);
						finish();
					}
				} catch(Exception e){}
			}
		});
	}

	public void ShowMoreAdsOffline(){
		String[] srtLinkWeb = null;
		TypedArray imagesTA = null;

		if (APP_STORE.equals("GOOGLE")){
			srtLinkWeb = getResources().getStringArray(R.array.LinkAds_Web);
			imagesTA = getResources().obtainTypedArray(R.array.BtnAds_Image);
		}
		else if (APP_STORE.equals("SAMSUNG")){
			srtLinkWeb = getResources().getStringArray(R.array.LinkAds_Web_Samsung);
			imagesTA = getResources().obtainTypedArray(R.array.BtnAds_Image_Samsung);
		}

		// Every bundled drawable is cast to BitmapDrawable, so offline rows carry plain bitmaps
		// just like fetched rows.
		bitmaps = new Bitmap[imagesTA.length()];
		for (int i = 0; i < imagesTA.length(); ++i) {
			bitmaps[i] = ((BitmapDrawable)imagesTA.getDrawable(i)).getBitmap();
		}
		// Recycled only after all drawables have been read, because a TypedArray cannot be used
		// once it has been recycled.
		imagesTA.recycle();

		webURLs = srtLinkWeb;
		imageURLs = getResources().getStringArray(R.array.LinkAds_Web);

		loadcontent();
	}

}
