/*
 * Shows a map page for a postal code passed in by the launching Intent, inside a WebView, with a
 * banner ad, a back button and an options menu of About, privacy policy and help items. The
 * activity forwards its pause, resume and destroy callbacks to the ad view. A nested AsyncTask
 * posts form values from static fields to the address in the static url field. It parses the
 * reply's first line as a JSON array of SearchResults and binds them to a ListView through
 * MyCustomBaseAdapter. That adapter keeps its list in the static searchArrayList, which every
 * instance shares.
 */
package com.elneren.g1.malaysiapeoplesearch;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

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

public class ViewMap extends Activity {
	private InterstitialAd mInterstitialAd;
	private CountDownTimer mCountDownTimer;
	private static final int DATE_DIALOG_ID = 0;
	public URL urlMap;
	private static final String MY_AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	
	private static final int MENU_ABOUT = Menu.FIRST + 0;
	private static final int MENU_PRIVACY_POLICY = Menu.FIRST + 1;
	private static final int MENU_HELP = Menu.FIRST + 2;
	
	protected ImageButton refresh;
	protected TextView title;
	protected ImageView Title;
	protected Button BtnBack;
	protected Button BtnRateReview;
	protected Button BtnFollowUs;
	static String sUserID,sSpinGender,sEmail,sBirth,sGender,sLevel,
	sJoindate,sHometown,sWallNote,sSpare,sImei,sCountry,sPCountry;
	static boolean sSameID;
	/**
	 * Static, so it keeps the last postal code across instances; each onCreate overwrites it from
	 * the Intent extra.
	 */
	static String sdate = "", s_postalCode="";
	
	private WebView webView;
	private AdView mAdView;
	
	/**
	 * Each MyCustomBaseAdapter constructor replaces this static list, so every adapter reads
	 * whichever list was handed in last.
	 */
	public static ArrayList<SearchResults> searchArrayList;
	
	/**
	 * Read by DownloadNews.doInBackground as the request address; the local url in onCreate is a
	 * separate variable that shadows it.
	 */
	static String url = "";
	/**
	 * These two values are joined into the POST body as news=<sNews>&newsdate=<sNewsDate>.
	 */
	static String sNews = "" ;
	static String sNewsDate = "";
	
	/**
	 * Caches the two row TextViews on each recycled row view, so getView looks them up only when
	 * it inflates a new row.
	 */
	static class ViewHolder {
		TextView TVNews;
		TextView TVNewsdate;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.gmap);
        mAdView = (AdView)findViewById(R.id.ad_view); 
        AdRequest adRequest = new AdRequest.Builder().build();
        
        mAdView.loadAd(adRequest);
    
        webView = (WebView)findViewById(R.id.webView);
     	// Installing this client keeps link navigation inside the WebView, as MyWebViewClient
     	// reloads every requested URL in the same view.
     	webView.setWebViewClient(new MyWebViewClient());
     	
     	s_postalCode = this.getIntent().getStringExtra("postCode") ;
     	
     	String url="https://www.google.com.my/maps/place/" + s_postalCode + ",+Malaysia/";
		
		// JavaScript is switched on before loadUrl so the loaded page's scripts can run from its
		// first load.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(url);
        
        BtnBack = (Button) findViewById(R.id.BtnBack);
    	// MULTIPLY blends the button's existing background drawable with the opaque cyan colour.
    	BtnBack.getBackground().setColorFilter(0xff00CCFF, PorterDuff.Mode.MULTIPLY);
    	BtnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	finish();
            }
        });
	}
	
	@Override  
	public boolean onCreateOptionsMenu(Menu menu) {  
        // The three items use consecutive ids from Menu.FIRST in groups 0, 1 and 2, and all share
        // the alphabetic shortcut 's'; onOptionsItemSelected dispatches on these ids.
        menu   
        .add(0, MENU_ABOUT, 0, R.string.menu_about)   
        .setIcon(android.R.drawable.ic_menu_info_details)
        .setAlphabeticShortcut('s');  
        
        menu  
        .add(1, MENU_PRIVACY_POLICY, 0, R.string.Disclaimer)
        .setIcon(android.R.drawable.stat_sys_warning)
        .setAlphabeticShortcut('s');  
        
        menu
        .add(2, MENU_HELP, 0, R.string.menu_help)
        .setIcon(android.R.drawable.stat_notify_chat)
        .setAlphabeticShortcut('s');
        
        return super.onCreateOptionsMenu(menu);  
  	}
	
	@Override  
	public boolean onOptionsItemSelected(MenuItem item) {  
		// Handled ids return true to consume the selection, and any other id falls through to the
		// superclass. The help id shows the dialog built by DISCLAIMER, whose title is "HELP".
		switch (item.getItemId()) {  
        case MENU_ABOUT: 
        	About();
        	return true;  
        case MENU_PRIVACY_POLICY: 
        	// ACTION_VIEW with an http Uri hands the policy page to another activity that handles
        	// web links, rather than this activity's WebView.
        	Intent intent = new Intent(Intent.ACTION_VIEW);
        	intent.setData(Uri.parse("http://www.appmaker.example/privacy-policy"));
            startActivity(intent);
        	return true;
        case MENU_HELP:
        	DISCLAIMER();
        	return true;
  		}
  		
        return super.onOptionsItemSelected(item);  
	}
	
	/**
	 * Builds and shows a modal dialog; the Ok listener is empty because pressing a dialog button
	 * already dismisses it.
	 */
	public void About(){
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setIcon(android.R.drawable.ic_menu_info_details);
	    builder.setTitle("About");
	    builder.setMessage("Malaysia People Search is a IC search engine that helps user find their friends, relatives, and colleagues.\n\n" +
	    		"Malaysia People Search empowers user to research people who may spend time in your home or with your family & make informed decisions about" +
	    		" people before you get involved.\n\n" +
	    		"Basic information is visible from the IC number that include birth date, born place, gender & age. Advance information only can be displayed after verification successful.\n\n" +
	    		"Malaysia People Search aggregates publicly available information " +
	    		"from phone books, social networks, marketing surveys, real estate listings, and other public sources. " +
	    		"This third-party data is then indexed through methods similar to those used by Google or Bing to create " +
	    		"a listing. Because Malaysia People Search only collects this data and does not create it, we cannot fully guarantee its accuracy.\n\n" +
	    		"To verify the IC information is correct and belongs to the right person.\n\n" +
	    		"It is hassle free, save time , cost effective and accessible at any time and any where to makes identity verification easy as long as you have internet connectivity.\n\n"
	    		);
	    builder.setInverseBackgroundForced(false);
	    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener(){
	        public void onClick(DialogInterface dialog, int which)
	        {
	            
	        }
	    });
	    builder.show();
	}
	
	/**
	 * Same structure as About, with different title and text; it is reached from the MENU_HELP
	 * item.
	 */
	public void DISCLAIMER(){
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setIcon(android.R.drawable.ic_menu_info_details);
	    builder.setTitle("HELP");
	    builder.setMessage("Malaysia People Search is incorporated into and subject to our Terms of Use. Each time that you access Malaysia People Search Applications or our Services you signify that you agree to be bound by the Terms and Privacy Policy, acknowledge that we are not providing you with a consumer informaion, and agree that you will not use the information obtained from us for any purpose. If you do not agree to the Terms of Use and this Privacy Policy, you must discontinue using the Malaysia People Search Applications or Services.\n\n"
			+ "HOW DOES THE SEARCH ENGINE WORK : \n\n"
			+ "Traditional search engines calculate the likelihood of any URL being associated with a keyword. Malaysia People Search's search engine calculates the likelihood of any URL being associated with an individual.\n"
			+ "Malaysia People Search can find only what Google, Bing, and Yahoo are also able to find. If these traditional search engines cannot find a piece of information, then Malaysia People Search cannot either. But whereas traditional search engines might bury certain kind of personal information as not relevant to a search, Malaysia People Search cleans it up, organizes it, and presents it in useful form.\n\n"
			+ "THINGS TO KNOW ABOUT INTERNET ONLINE INFORMATION : \n\n"
			+ "1. Malaysia People Search indexes only information from 3rd-party websites, which means that removing information from Malaysia People Search still leaves it visible on other websites - the original sources of the information-and on other search engines that index those websites.\n\n"
			+ "2. There is nothing wrong or dangerous with having a flourishing online presence as long as you take the necessary precautions to keep sensitive information private.\n\n"
			+ "3. Always keep your passwords private. Change them often.\n\n"
			+ "4. Do not add your address, phone number, or exact date of birth to social networks. If you do, control your privacy settings and avoid installing applications from unknown sources.\n\n"
			+ "5. When you use applications such as Facebook Connect, your information is transferred to and imported by the website you are connecting with. Beware of what these sites are doing with your personal information.\n\n"
			+ ""
	    );
	    builder.setInverseBackgroundForced(false);
	    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener(){
	        public void onClick(DialogInterface dialog, int which)
	        {
	            
	        }
	    });
	    builder.show();
	}
	
	@Override  
    public void onPause() {
        // mAdView is assigned in onCreate, so the null checks here and below cover the case where
        // onCreate did not get that far. The ad is paused before the superclass call, while
        // onResume resumes it after.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }
    
    /**
     * Reads the stream line by line and appends "\n" after every line, so "a\r\nb" becomes
     * "a\nb\n". On an IOException it returns what was read so far, and the finally block closes
     * the stream in every case.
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

    /**
     * Inner adapter whose constructor stores the given list in the outer static searchArrayList
     * instead of an instance field.
     */
    public class MyCustomBaseAdapter extends BaseAdapter {
        private  LayoutInflater mInflater;
         
        public MyCustomBaseAdapter(Context context, ArrayList<SearchResults> results) {
         
        	searchArrayList = results;
        	mInflater = LayoutInflater.from(context);
        }
         
        public int getCount() {
        	// Counts the shared static list, so the count follows the most recent adapter's list.
        	return searchArrayList.size();
        }
         
        public Object getItem(int position) {
        	return searchArrayList.get(position);
        }
         
        public long getItemId(int position) {
        	// The row position doubles as the item id, so ids are not stable if the list contents
        	// change.
        	return position;
        }
         
        public View getView(int position, View convertView, ViewGroup parent) {
         
        	ViewHolder holder;
         
        	// A new row is inflated only when the ListView offers no recycled view; otherwise the
        	// holder saved in the tag is reused.
        	if (convertView == null) {
        		convertView = mInflater.inflate(R.layout.newscustom, null);
         
        		holder = new ViewHolder();
        		holder.TVNews = (TextView) convertView.findViewById(R.id.News);
        		holder.TVNewsdate = (TextView) convertView.findViewById(R.id.NewsDate);
         
        		convertView.setTag(holder);
        	} else {
        		holder = (ViewHolder) convertView.getTag();
        	}
        	
        	holder.TVNews.setText(searchArrayList.get(position).getNews());
        	// The integer is printed in decimal after a label, so a stored value of 42 shows as
        	// "Date: 42".
        	holder.TVNewsdate.setText("Date: "+Integer.toString(searchArrayList.get(position).getNewsDate()));
         
        	return convertView;
        }
    }
    
    /**
     * onPreExecute and onPostExecute run on the UI thread, and doInBackground runs on a worker
     * thread. The task owns results, and the adapter receives it only after the background work
     * has finished.
     */
    private class DownloadNews extends AsyncTask<String, Void,String> {
		/**
		 * Created with the outer activity as its context when the task object is constructed,
		 * before onPreExecute shows it.
		 */
		private ProgressDialog Dialog = new ProgressDialog(ViewMap.this);
		private ArrayList<SearchResults> results =  new ArrayList<SearchResults>();

		protected void onPreExecute(){
			Dialog.setMessage("Loading...");
			Dialog.show();
		}

		protected String doInBackground(String...urls) {
			try {
				// MalformedURLException extends IOException, so a bad address is caught by the
				// outer handler and leaves results empty.
				urlMap = new URL(url);
				
				HttpURLConnection con = (HttpURLConnection) urlMap.openConnection();
				
				// For example, sNews "a" and sNewsDate "1" give the body news=a&newsdate=1.
				String urlParameters = "news="+sNews+"&newsdate="+sNewsDate;
				
				con.setRequestMethod("POST");
				con.setRequestProperty("USER-AGENT", "Mozilla/5.0");
				con.setRequestProperty("ACCEPT-LANGUAGE", "en-US,en;0.5");
				
				// setDoOutput must be set before getOutputStream for the body to be sent.
				// writeBytes writes only the low eight bits of each char.
				con.setDoOutput(true);
				DataOutputStream wr = new DataOutputStream(
				con.getOutputStream());
				wr.writeBytes(urlParameters);
				wr.flush();
				wr.close();
				
				// Reading the response code completes the request and waits for the server's
				// status line.
				int responseCode = con.getResponseCode();
				
				StringBuilder log=new StringBuilder("Request URL " + sNews);
				log.append(System.getProperty("line.separator"));
				log.append("Request Parameters " + urlParameters);
				log.append(System.getProperty("line.separator"));
				log.append("Response Code " + responseCode);
				log.append(System.getProperty("line.separator"));
				log.append("Type " + "POST");
				BufferedReader br = new BufferedReader(
				new InputStreamReader(con.getInputStream()));
				// Only the first response line is parsed, so the whole JSON array must arrive on
				// one line; [{"news":"x","newsdate":3}] yields one SearchResults with news "x" and
				// date 3.
				String output = br.readLine();
				
				try {
					JSONArray json = new JSONArray(output);
					
					for (int i = 0; i < json.length(); i++) {
						JSONObject jsonObj = json.getJSONObject(i);
						
						SearchResults sr = new SearchResults();
						sr.setNews(jsonObj.getString("news"));
						// getInt throws JSONException when the key is missing or not numeric.
						// Entries parsed before the failing one stay in results, and the loop
						// stops there.
						int iDate = jsonObj.getInt("newsdate");
						sr.setNewsDate(iDate);
						
						results.add(sr);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			
				br.close();
				log.append(System.getProperty("line.separator"));
				log.append("Response " + System.getProperty("line.separator"));
				log.append(System.getProperty("line.separator"));
				log.append("");
			} catch (IOException e1) {
				e1.printStackTrace();
			} 
			return null;
		}
		
		protected void onPostExecute(String result) {
			// Checked first so dismiss runs only on a dialog that is actually showing.
			if (Dialog.isShowing())
			{
				Dialog.dismiss();
			}
         
			//get reference to the ListView
			ListView lstNews = (ListView) findViewById(R.id.ListViewNews);
			 
			// The divider is a horizontal gradient from transparent to red and back to
			// transparent, drawn one pixel high.
			lstNews.setDivider(new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, new int[]
			{0, 0xffff0000, 0}));
			lstNews.setDividerHeight(1);
			 
			//Create custom adapter for listView
			MyCustomBaseAdapter customAdapter = new MyCustomBaseAdapter(getApplicationContext(),results);
			lstNews.setAdapter(customAdapter);
			 
			lstNews.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				public void onItemClick(AdapterView<?> parentAdapter, View view, int position, long id) 
				{
				 
				}
			});
		}
	}
    
    /**
     * Returning true tells the WebView that the URL was handled, after this client has loaded it
     * into the same view.
     */
    private class MyWebViewClient extends WebViewClient {
     	@Override
     	public boolean shouldOverrideUrlLoading(WebView view, String url) {
     		view.loadUrl(url);
     		return true;
     	}
   }
    
   /**
    * Holds one parsed row. Fields default to an empty string and zero until the setters run, so an
    * entry missing a value still shows those defaults.
    */
   static class SearchResults {
	   private String sNews = "";
	   private int iNewsdate = 0;
	   
	   //Setters.
	   public void setNews (String sNews) {
		   this.sNews = sNews;
	   }
	   public void setNewsDate (int iNewsdate) {
		   this.iNewsdate = iNewsdate;
	   }
	   //Getters.
	   public String getNews() {
		   return sNews;
	   }
	   public int getNewsDate() {
		   return iNewsdate;
	   }
   }
}
