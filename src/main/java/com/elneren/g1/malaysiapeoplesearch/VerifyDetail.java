/*
 * Runs a verification screen that takes an IC number, full name, mobile number, postcode and a
 * mode token from the launching Intent, and asks the user to type back one of those details from a
 * masked hint. onCreate hides every input row, and the token then picks the layout: InputName for
 * names, or a single masked field for mobile or postcode. The Verify button routes by the same
 * token to VerifyName, VerifyMobile or VerifyPostalCode. Each compares the typed text with the
 * extras, stores a match in the "VerifyRecord" preferences, and animates a check or cross image.
 * Verify and map clicks share a static counter that periodically shows an interstitial ad instead
 * of the action, and onResume loads that ad.
 */
package com.elneren.g1.malaysiapeoplesearch;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Date;

public class VerifyDetail extends Activity{


	protected ImageView ICheckSign;
	/**
	 * The TVText* labels show the masked form of each expected value, one label per name part, and
	 * TVOutVerifyHeader names the active mode.
	 */
	protected TextView TVTextUnified,TVTextName2,TVTextName3,TVTextName4,TVTextName5,TVTextName6,TVOutVerifyHeader;
	/**
	 * One input per name part; TVOutUnified is also reused as the single input for mobile and
	 * postcode modes.
	 */
	protected EditText TVOutUnified,TVOutName2,TVOutName3,TVOutName4,TVOutName5,TVOutName6;
	protected Button BtnVerify,BtnBack,BtnClear;
	protected EditText ETICno;
	protected TextView TVOutICno;
	protected ImageButton BtnMap;
	
	/**
	 * These are filled from Intent extras in onCreate. Because they are static, the Verify*
	 * methods, OpenMap and any other instance all read the values from the most recent launch.
	 */
	static String sICno,sFullname = "",s_mobile = "",s_postalCode = "",sToken;
	
	private AdView mAdView;
	    
	    private WebView webView;

	    private InterstitialAd mInterstitialAd;
	    private static final String MY_AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	    
	    /**
	     * Shared click counter for the Verify and map buttons, kept in statics so it carries
	     * across instances in the same process. Trace: the counter starts at 1 and the max at 10.
	     * Clicks made while the counter is 1 through 9 perform the action, and the click at 10
	     * shows an ad, resets the counter to 1 and raises the max to 20, so the next ad comes
	     * after 19 actions.
	     */
	    public static int InterstitialCountDown = 1;
	    public static int InterstitialCountDownMax = 10;
	    
	    static Bitmap bitmap;
	    static String url = "http://app-server.example/myapplocation/mps/searchsum.php";
	    static String webdetail = "",sImei,sUserName = "",sSummonsNo = "",sTotalSummon = "",sCarNo = "",sDistrict = "",sOffenseDate = "";
	    static String sOffenseTime = "",sEnforceDate = "",sOffense = "",sPhoto,sFinalAmount = "",sPhotoPath = "",sBL = "",sOPS = "", sSpeedTrapPhoto ="";
	    static boolean bSucessSignIn;
	    static boolean passlogin;
	    
	    
	    static String LogSignurl = "http://app-server.example/myapplocation/mps/loginerrorlog.php";
	    static String sJoindate,sLastlogin,sPassword ="";
	    
	    static int DBLen = 0;
	    
	    /**
	     * Item ids follow on from Menu.FIRST, and onOptionsItemSelected matches on them.
	     */
	    private static final int MENU_ABOUT = Menu.FIRST;
		private static final int MENU_PRIVACY_POLICY = Menu.FIRST + 1;
		private static final int MENU_HELP = Menu.FIRST + 2;
		
		SharedPreferences sharedpreferences;
		/**
		 * Preferences file name and the keys under which a verified name, mobile number or
		 * postcode is recorded.
		 */
		public static final String MyPREFERENCES = "VerifyRecord" ;
		public static final String NameKey = "NameKey";
		public static final String MobileKey = "MobileKey"; 
		public static final String PostalcodeKey = "PostalcodeKey";  
		static Date CookieExpiry;
		static boolean bsame;

		/**
		 * Reads the whole stream line by line and appends "\n" after every line, so non-empty
		 * output always ends with a newline. On an IOException the text read so far is returned,
		 * and the stream is closed in finally either way.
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

		// Sign-in passes when the response contains an "IC Number" line
		private static boolean CheckSignIn(InputStream is) {
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			// passlogin is static and is reset before scanning, so it holds the result of the
			// latest call as well as being returned. Reading stops at the first matching line; if
			// an IOException comes first, the result stays false.
			passlogin = false;
			String line = null;
			try {
				while ((line = reader.readLine()) != null) {
					if (line.contains("IC Number")) {
						passlogin = true;
						break;
					}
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
			return passlogin;
		}

		public void onCreate(Bundle savedInstanceState) {
			// Creating the interstitial and setting its unit id here, before any click, lets
			// ShowInterstitial and StartLoadInterstitialAd assume mInterstitialAd is non-null.
			super.onCreate(savedInstanceState);
			
			// Create an ad.
		    mInterstitialAd = new InterstitialAd(this);
		    mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
		    		    
			// setContentView must come before every findViewById call below, or they would find no
			// views.
			setContentView(R.layout.verifydetail);
			
			mAdView = (AdView) findViewById(R.id.ad_view);
		    
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);

			
			LinearLayout outlayout = (LinearLayout) findViewById(R.id.MainAds);
			 
			 Intent intent=getIntent();
		    
			 // The launching Intent must carry "token", because sToken.equals is called on it
			 // below without a null check. "fullname", "mobile" or "postalcode" selects a mode;
			 // any other value leaves all rows hidden.
			 sICno=intent.getStringExtra("icno");
			 sFullname=intent.getStringExtra("fullname");
			 s_mobile=intent.getStringExtra("mobile");
			 s_postalCode=intent.getStringExtra("postCode");
			 sToken=intent.getStringExtra("token");

			 ICheckSign = (ImageView) findViewById(R.id.CheckSign);
			 ICheckSign.setVisibility(View.INVISIBLE);

			 
			 TVOutICno = (TextView) findViewById(R.id.DICno);
			 TVTextUnified = (TextView) findViewById(R.id.TVTextUnified);
			 TVTextName2 = (TextView) findViewById(R.id.TVTextName2);
			 TVTextName3 = (TextView) findViewById(R.id.TVTextName3);		 
			 TVTextName4 = (TextView) findViewById(R.id.TVTextName4);
			 TVTextName5 = (TextView) findViewById(R.id.TVTextName5);
			 TVTextName6 = (TextView) findViewById(R.id.TVTextName6);

			 TVOutUnified = (EditText) findViewById(R.id.TVOutUnified);
			 // Each input starts with an AllCaps filter. setFilters replaces the whole array, so
			 // InputName later supplies AllCaps again together with its LengthFilter.
			 TVOutUnified.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
			 TVOutName2 = (EditText) findViewById(R.id.TVOutName2);
			 TVOutName2.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
			 TVOutName3 = (EditText) findViewById(R.id.TVOutName3);
			 TVOutName3.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
			 TVOutName4 = (EditText) findViewById(R.id.TVOutName4);
			 TVOutName4.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
			 TVOutName5 = (EditText) findViewById(R.id.TVOutName5);
			 TVOutName5.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
			 TVOutName6 = (EditText) findViewById(R.id.TVOutName6);
			 TVOutName6.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

				
			 TVOutVerifyHeader = (TextView) findViewById(R.id.TVOutVerifyHeader);

			 // Every label and input starts hidden, and each mode below makes visible only the
			 // rows it needs.
			 TVTextUnified.setVisibility(View.INVISIBLE);
			 TVTextName2.setVisibility(View.INVISIBLE);
			 TVTextName3.setVisibility(View.INVISIBLE);
			 TVTextName4.setVisibility(View.INVISIBLE);
			 TVTextName5.setVisibility(View.INVISIBLE);
			 TVTextName6.setVisibility(View.INVISIBLE);
			 
			 TVOutUnified.setVisibility(View.INVISIBLE);
			 TVOutName2.setVisibility(View.INVISIBLE);
			 TVOutName3.setVisibility(View.INVISIBLE);
			 TVOutName4.setVisibility(View.INVISIBLE);
			 TVOutName5.setVisibility(View.INVISIBLE);
			 TVOutName6.setVisibility(View.INVISIBLE);

			 TVOutUnified.setText("");			 
			 TVOutName2.setText("");			 
			 TVOutName3.setText("");			 
			 TVOutName4.setText("");			 
			 TVOutName5.setText("");			 
			 TVOutName6.setText("");			 
			
			 // The IC number is shown in full; only the detail being verified is masked.
			 TVOutICno.setText(sICno);


			 BtnMap = (ImageButton) findViewById(R.id.BtnMap);
			 BtnMap.invalidate();
			 // The map button sits behind the same ad counter as Verify, and it opens the map only
			 // on clicks that do not trigger an ad.
			 BtnMap.setOnClickListener(new View.OnClickListener() {
				 public void onClick(View v) {
					 
					 // On the click where the counter reaches the max, the ad replaces the action
					 // entirely. That click does not open the map, and the user must click again.
					 if (InterstitialCountDown == InterstitialCountDownMax){
					   	  InterstitialCountDown = 1;
					   	  InterstitialCountDownMax = InterstitialCountDownMax + 10;
					   	  ShowInterstitial();
					   	  	
					     }
					   else
					   { 
						  InterstitialCountDown = InterstitialCountDown + 1;
						   OpenMap();
					   }
										 
				 }
			 });
			 
			 // The map stays hidden until VerifyPostalCode finds a match.
			 BtnMap.setVisibility(ImageButton.INVISIBLE);

			 BtnVerify = (Button) findViewById(R.id.BtnVerify);
			 // MULTIPLY blends the button's own background with the given ARGB colour and tints it
			 // rather than replacing it.
			 BtnVerify.getBackground().setColorFilter(0xFFCCFF83,PorterDuff.Mode.MULTIPLY);
			 BtnVerify.invalidate();
			 BtnVerify.setOnClickListener(new View.OnClickListener() {
				 public void onClick(View v) {
					 
					 if (InterstitialCountDown == InterstitialCountDownMax){
				   	  InterstitialCountDown = 1;
				   	  InterstitialCountDownMax = InterstitialCountDownMax + 10;
				   	  ShowInterstitial();
				   	  	
				     }
				   else
				   { 
					  InterstitialCountDown = InterstitialCountDown + 1;
					  
					  // The same token that chose the layout in onCreate chooses the check. With
					  // an unrecognised token, a click only advances the counter.
					  if (sToken.equals("fullname"))
						     VerifyName();
					  else 
						  if (sToken.equals("mobile")) 
						     VerifyMobile();
						  else  
							 if (sToken.equals("postalcode")) 
								VerifyPostalCode();
				   }
				 }
			 });
			 
			 
			 BtnBack = (Button) findViewById(R.id.BtnBack);
			 BtnBack.getBackground().setColorFilter(0xFF00CCFF,PorterDuff.Mode.MULTIPLY);
			 BtnBack.invalidate();
			 BtnBack.setOnClickListener(new View.OnClickListener() {
				 public void onClick(View v) {

					   	  // Back resets only the max to 10 and leaves the counter as it is, then
					   	  // closes this screen.
					   	  InterstitialCountDownMax = 10;
					   	  
					   	  finish();
		
				 }
			 });
			 
		      if (sToken.equals("fullname")){
		          TVOutVerifyHeader.setText("Name Verification");
		          InputName();
		      }
		      else
		    	  if (sToken.equals("mobile")){ 
		              TVOutVerifyHeader.setText("Mobile Verification");
		              // Number input plus a LengthFilter of the stored number's length keep the
		              // entry to the expected digit count.
		              TVOutUnified.setInputType(InputType.TYPE_CLASS_NUMBER);
		              TVTextUnified.setVisibility(View.VISIBLE);
		              TVOutUnified.setVisibility(View.VISIBLE);
		              
		              TVOutUnified.setHint("Enter " + s_mobile.length() + "-digit");
		              
		              String myString = "";
		              // The mask keeps the first four characters and the last one and replaces the
		              // rest with stars, so s_mobile must have at least four characters for the
		              // substring calls. Example: "0123456789" gives 10-5 = 5 stars and shows
		              // "0123*****9", which is 10 characters like the original.
		              for (int i=0 ; i< s_mobile.length()-5; i++)
		                  myString = myString + "*" ;
		              
		              TVTextUnified.setText(s_mobile.substring(0, 4) + myString + s_mobile.substring(s_mobile.length() -1, s_mobile.length()));
		              // This replaces the AllCaps filter set above, which is harmless for digits.
		              TVOutUnified.setFilters(new InputFilter[]{new InputFilter.LengthFilter(s_mobile.length())});
		    		  }
		      else 
		    	 if (sToken.equals("postalcode")){
			          TVOutVerifyHeader.setText("Postcode Verification");
			          TVOutUnified.setInputType(InputType.TYPE_CLASS_NUMBER);
			          TVTextUnified.setVisibility(View.VISIBLE);
			          TVOutUnified.setVisibility(View.VISIBLE);
			          
			          TVOutUnified.setHint("Enter " + s_postalCode.length() + "-digit");

			          String myString = "";
			          // For a postcode only the first and last characters stay visible. Example:
			          // "12345" gives 5-2 = 3 stars and shows "1***5". The stored value must be at
			          // least one character long.
			          for (int i=0 ; i< s_postalCode.length()-2; i++)
			              myString = myString + "*" ;
			          
			          TVTextUnified.setText(s_postalCode.substring(0, 1) + myString + s_postalCode.substring(s_postalCode.length() -1, s_postalCode.length()));
		              TVOutUnified.setFilters(new InputFilter[]{new InputFilter.LengthFilter(s_postalCode.length())});

		    	 }
		      
		       // The Verify* methods write to these preferences. They only run from button clicks,
		       // which come after onCreate has assigned this field.
		       sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);   
		           
		 }
		
		/**
		 * The ad is shown only when it has finished loading. Otherwise the click that hit the max
		 * does nothing visible, though the counter has already been reset.
		 */
		private void ShowInterstitial() {
		        // Show the ad if it's ready.
		        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
		            mInterstitialAd.show();
		        } 
		    }
		
		   /**
		    * A fresh request is issued on every onResume, so a new interstitial is loading
		    * whenever the user comes back to this screen.
		    */
		   private void StartLoadInterstitialAd() {
		        AdRequest adRequest = new AdRequest.Builder().build();
		        mInterstitialAd.loadAd(adRequest);
		    }
		   
		   /**
		    * ViewMap receives the postcode under the "postCode" extra. Reached only through the
		    * map button, which is visible only after a postcode match.
		    */
		   private void OpenMap() {
			   
			    Intent intent = new Intent();
			    intent.setClass(this, ViewMap.class);
				intent.putExtra("postCode",VerifyDetail.s_postalCode);
				startActivity(intent);
				
		   }
		
		
		public void VerifyName(){
			
            // The split uses the same whitespace pattern as InputName, so name part i lines up
            // with input field i. Example: "ABU BAKAR" gives two parts, which are checked against
            // TVOutUnified and TVOutName2.
            String[] partsFullName = VerifyDetail.sFullname.split("\\s+");
            
            // Each case reads exactly as many inputs as there are name parts. A name with more
            // than six parts matches no case, and InputName has already disabled the button for
            // it.
            switch (partsFullName.length){
            case 1 :
                String FullName1 = TVOutUnified.getText().toString();
            	// Comparison is exact and case-sensitive. Typed text passes through AllCaps, so
            	// only an upper-case stored part can match.
            	if (partsFullName[0].equals(FullName1)){
        			SharedPreferences.Editor editor = sharedpreferences.edit();
                	// The full stored name is recorded, not the typed parts, and commit writes it
                	// synchronously before the result animation starts.
                	editor.putString(NameKey,VerifyDetail.sFullname);
                	editor.commit(); 
            		ShowPassResult();
            	}
            	else
            		ShowFailResult();
               break;
               
            case 2 :
            	FullName1 = TVOutUnified.getText().toString();
            	String FullName2 = TVOutName2.getText().toString();
            	if (partsFullName[0].equals(FullName1) && partsFullName[1].equals(FullName2))
            	{
        			SharedPreferences.Editor editor = sharedpreferences.edit();
                	editor.putString(NameKey,VerifyDetail.sFullname);
                	editor.commit(); 
            		ShowPassResult();
                	
            	}
            	else
            		ShowFailResult();
               break;
               
            case 3 :
            	FullName1 = TVOutUnified.getText().toString();
            	FullName2 = TVOutName2.getText().toString();
            	String FullName3 = TVOutName3.getText().toString();
            	if ((partsFullName[0].equals(FullName1)) && (partsFullName[1].equals(FullName2)) && (partsFullName[2].equals(FullName3)))
            	{
        			SharedPreferences.Editor editor = sharedpreferences.edit();
                	editor.putString(NameKey,VerifyDetail.sFullname);
                	editor.commit(); 
            		ShowPassResult();
                	
            	}
            	else
            		ShowFailResult();
            	
               break;
               
            case 4 :
            	FullName1 = TVOutUnified.getText().toString();
            	FullName2 = TVOutName2.getText().toString();
            	FullName3 = TVOutName3.getText().toString();
            	String FullName4 = TVOutName4.getText().toString();
            	if ((partsFullName[0].equals(FullName1)) && (partsFullName[1].equals(FullName2)) && (partsFullName[2].equals(FullName3)) && (partsFullName[3].equals(FullName4)))
            	{
        			SharedPreferences.Editor editor = sharedpreferences.edit();
                	editor.putString(NameKey,VerifyDetail.sFullname);
                	editor.commit(); 
            		ShowPassResult();
            	}
            	else
            		ShowFailResult();
               break;
               
            case 5 :
            	FullName1 = TVOutUnified.getText().toString();
            	FullName2 = TVOutName2.getText().toString();
            	FullName3 = TVOutName3.getText().toString();
            	FullName4 = TVOutName4.getText().toString();
            	String FullName5 = TVOutName5.getText().toString();

            	if ((partsFullName[0].equals(FullName1)) && (partsFullName[1].equals(FullName2)) && (partsFullName[2].equals(FullName3)) && (partsFullName[3].equals(FullName4)) && (partsFullName[4].equals(FullName5)))
            	{
        			SharedPreferences.Editor editor = sharedpreferences.edit();
                	editor.putString(NameKey,VerifyDetail.sFullname);
                	editor.commit(); 
            		ShowPassResult();
            	}
            	else
            		ShowFailResult();
               break;
               
            case 6 :
            	FullName1 = TVOutUnified.getText().toString();
            	FullName2 = TVOutName2.getText().toString();
            	FullName3 = TVOutName3.getText().toString();
            	FullName4 = TVOutName4.getText().toString();
            	FullName5 = TVOutName5.getText().toString();
            	String FullName6 = TVOutName6.getText().toString();

            	// All six parts must match. The && chain stops at the first mismatch, which falls
            	// through to ShowFailResult.
            	if ((partsFullName[0].equals(FullName1)) && (partsFullName[1].equals(FullName2)) && (partsFullName[2].equals(FullName3)) && (partsFullName[3].equals(FullName4)) && (partsFullName[4].equals(FullName5)) && (partsFullName[5].equals(FullName6)) )
            	{
        			SharedPreferences.Editor editor = sharedpreferences.edit();
                	editor.putString(NameKey,VerifyDetail.sFullname);
                	editor.commit(); 

            		ShowPassResult();
            	}
            	else
            		ShowFailResult();
               break;
}

}
		
		public void VerifyMobile(){
			
			// The whole typed string is compared at once, so one wrong digit fails. The
			// LengthFilter set in onCreate already stops input longer than s_mobile.
			String VerifyNo = TVOutUnified.getText().toString();
			
        	if (s_mobile.equals(VerifyNo))
        	{
        		SharedPreferences.Editor editor = sharedpreferences.edit();
            	// The typed value is stored, which equals s_mobile whenever this branch runs.
            	editor.putString(MobileKey, VerifyNo);
            	editor.commit(); 

        		ShowPassResult();
        	}
        	else
        		ShowFailResult();
               
		}
		
		public void VerifyPostalCode(){
			
			String VerifyNo = TVOutUnified.getText().toString();
			
        	// Same exact-match rule as VerifyMobile, compared against the postcode extra.
        	if (s_postalCode.equals(VerifyNo))
        	{
        		SharedPreferences.Editor editor = sharedpreferences.edit();
            	editor.putString(PostalcodeKey, VerifyNo);
            	editor.commit(); 
 
        		ShowPassResult();
        		// A match reveals the map button. The else branch hides it again, so a later wrong
        		// entry removes map access.
        		BtnMap.setVisibility(ImageButton.VISIBLE);

        	}
        	else
        	{
        		ShowFailResult();
        		BtnMap.setVisibility(ImageButton.INVISIBLE);

        	}
               
		}

		public void ShowPassResult(){
 			// Sets the check image and makes ICheckSign visible. The ImageView found below by the
 			// same id is used to run the fade animation.
 			ICheckSign.setBackgroundResource(R.drawable.check_sign);	

			ICheckSign.setVisibility(View.VISIBLE);
			
			// anim3 is loaded each time, so repeated verifications replay the animation on the
			// same image.
			Animation myfadeInAnimation = AnimationUtils.loadAnimation(VerifyDetail.this, R.anim.anim3);			
			final ImageView chksigni = (ImageView) findViewById(R.id.CheckSign);	
			
				chksigni.setBackgroundResource(R.drawable.check_sign);	

			chksigni.startAnimation(myfadeInAnimation); 			
		}
		
        public void ShowFailResult(){
 			// Mirrors ShowPassResult with the cross image, so the same image slot shows whichever
 			// result came last.
 			ICheckSign.setBackgroundResource(R.drawable.wrong_sign);	

			ICheckSign.setVisibility(View.VISIBLE);
			
			Animation myfadeInAnimation = AnimationUtils.loadAnimation(VerifyDetail.this, R.anim.anim3);			
			final ImageView chksigni = (ImageView) findViewById(R.id.CheckSign);	
			
				chksigni.setBackgroundResource(R.drawable.wrong_sign);

			chksigni.startAnimation(myfadeInAnimation); 			
		}
        
    public void InputName(){    	
    		
    		// Splits on runs of whitespace, the same way VerifyName does, so the inputs built here
    		// line up with the parts VerifyName compares.
    		String[] partsFullName = VerifyDetail.sFullname.split("\\s+");
    		
            int NameParts = partsFullName.length;
            
            // Only six input rows exist. With more parts the Verify button is disabled and every
            // row stays hidden, so this name cannot be verified.
            if (NameParts > 6){
            	BtnVerify.setEnabled(false);
            	return;
            }
            
            String[] partsNewFullName = null;
            
            // Show the first two characters of each name part and mask the rest
            String sTextFullName = "";
            // Each part keeps its first two characters and stars the rest, so a masked part has
            // the same length as the original. Example: "ABU BAKAR" becomes "AB* BA***", and a
            // part of one or two characters, such as "AL", is shown unmasked.
            for (int i = 0; i < partsFullName.length; i++) {
                      
            	String sPrintStar = "";
            	
            	for (int j=2; j < partsFullName[i].length(); j++)
            	   sPrintStar = sPrintStar + "*";
            		
            	sTextFullName = sTextFullName + partsFullName[i].substring(0, Math.min(2, partsFullName[i].length())) + sPrintStar + " ";
            }
            
            // Trimming drops the trailing space added after the last part. Masked parts contain no
            // whitespace, so re-splitting gives the same count and order as partsFullName.
            partsNewFullName = sTextFullName.trim().split("\\s+");
            
           // Case n reveals the first n label/input pairs. Each label shows its masked part, and
           // each input is limited to that part's length with upper-case entry.
           switch (partsFullName.length){
           case 1 :
        	   TVTextUnified.setVisibility(View.VISIBLE);
               TVOutUnified.setVisibility(View.VISIBLE);               
               TVTextUnified.setText(partsNewFullName[0]);
               // The LengthFilter uses the masked part's length, which equals the original part's
               // length, so the hint and the limit agree.
               TVOutUnified.setFilters(new InputFilter[]{new InputFilter.LengthFilter(partsNewFullName[0].length()) ,new InputFilter.AllCaps()});
               TVOutUnified.setHint(partsFullName[0].length() + " Characters");

              break;
           case 2 :
               TVTextUnified.setVisibility(View.VISIBLE);
               TVOutUnified.setVisibility(View.VISIBLE);
               
               TVTextName2.setVisibility(View.VISIBLE);
               TVOutName2.setVisibility(View.VISIBLE);

               TVTextUnified.setText(partsNewFullName[0]);
               TVTextName2.setText(partsNewFullName[1]);
               TVOutUnified.setFilters(new InputFilter[]{new InputFilter.LengthFilter(partsNewFullName[0].length()) ,new InputFilter.AllCaps() });
               TVOutName2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(partsNewFullName[1].length()) ,new InputFilter.AllCaps() });

               TVOutUnified.setHint(partsFullName[0].length() + " Characters");
               TVOutName2.setHint(partsFullName[1].length() + " Characters");

              break;
           case 3 :
               TVTextUnified.setVisibility(View.VISIBLE);
               TVOutUnified.setVisibility(View.VISIBLE);
               
               TVTextName2.setVisibility(View.VISIBLE);
               TVOutName2.setVisibility(View.VISIBLE);

               TVTextName3.setVisibility(View.VISIBLE);
               TVOutName3.setVisibility(View.VISIBLE);
               
               TVTextUnified.setText(partsNewFullName[0]);
               TVTextName2.setText(partsNewFullName[1]);
               TVTextName3.setText(partsNewFullName[2]);

               TVOutUnified.setFilters(new InputFilter[]{new InputFilter.LengthFilter(partsNewFullName[0].length()), new InputFilter.AllCaps()});
               TVOutName2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(partsNewFullName[1].length()) , new InputFilter.AllCaps()});
               TVOutName3.setFilters(new InputFilter[]{new InputFilter.LengthFilter(partsNewFullName[2].length()) , new InputFilter.AllCaps()});

               TVOutUnified.setHint(partsFullName[0].length() + " Characters");
               TVOutName2.setHint(partsFullName[1].length() + " Characters");
               TVOutName3.setHint(partsFullName[2].length() + " Characters");

               break;
           case 4 :
               TVTextUnified.setVisibility(View.VISIBLE);
               TVOutUnified.setVisibility(View.VISIBLE);
               
               TVTextName2.setVisibility(View.VISIBLE);
               TVOutName2.setVisibility(View.VISIBLE);

               TVTextName3.setVisibility(View.VISIBLE);
               TVOutName3.setVisibility(View.VISIBLE);

               TVTextName4.setVisibility(View.VISIBLE);
               TVOutName4.setVisibility(View.VISIBLE);

               TVTextUnified.setText(partsNewFullName[0]);
               TVTextName2.setText(partsNewFullName[1]);
               TVTextName3.setText(partsNewFullName[2]);
               TVTextName4.setText(partsNewFullName[3]);

               TVOutUnified.setFilters(new InputFilter[]{new InputFilter.LengthFilter(partsNewFullName[0].length()), new InputFilter.AllCaps()});
               TVOutName2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(partsNewFullName[1].length()), new InputFilter.AllCaps()});
               TVOutName3.setFilters(new InputFilter[]{new InputFilter.LengthFilter(partsNewFullName[2].length()), new InputFilter.AllCaps()});
               TVOutName4.setFilters(new InputFilter[]{new InputFilter.LengthFilter(partsNewFullName[3].length()), new InputFilter.AllCaps()});

               TVOutUnified.setHint(partsFullName[0].length() + " Characters");
               TVOutName2.setHint(partsFullName[1].length() + " Characters");
               TVOutName3.setHint(partsFullName[2].length() + " Characters");
               TVOutName4.setHint(partsFullName[3].length() + " Characters");

               break;
           case 5 :
               TVTextUnified.setVisibility(View.VISIBLE);
               TVOutUnified.setVisibility(View.VISIBLE);
               
               TVTextName2.setVisibility(View.VISIBLE);
               TVOutName2.setVisibility(View.VISIBLE);

               TVTextName3.setVisibility(View.VISIBLE);
               TVOutName3.setVisibility(View.VISIBLE);

               TVTextName4.setVisibility(View.VISIBLE);
               TVOutName4.setVisibility(View.VISIBLE);

               TVTextName5.setVisibility(View.VISIBLE);
               TVOutName5.setVisibility(View.VISIBLE);

               TVTextUnified.setText(partsNewFullName[0]);
               TVTextName2.setText(partsNewFullName[1]);
               TVTextName3.setText(partsNewFullName[2]);
               TVTextName4.setText(partsNewFullName[3]);
               TVTextName5.setText(partsNewFullName[4]);

               TVOutUnified.setFilters(new InputFilter[]{new InputFilter.LengthFilter(partsNewFullName[0].length()), new InputFilter.AllCaps() });
               TVOutName2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(partsNewFullName[1].length()), new InputFilter.AllCaps() });
               TVOutName3.setFilters(new InputFilter[]{new InputFilter.LengthFilter(partsNewFullName[2].length()), new InputFilter.AllCaps() });
               TVOutName4.setFilters(new InputFilter[]{new InputFilter.LengthFilter(partsNewFullName[3].length()), new InputFilter.AllCaps() });
               TVOutName5.setFilters(new InputFilter[]{new InputFilter.LengthFilter(partsNewFullName[4].length()), new InputFilter.AllCaps() });

               TVOutUnified.setHint(partsFullName[0].length() + " Characters");
               TVOutName2.setHint(partsFullName[1].length() + " Characters");
               TVOutName3.setHint(partsFullName[2].length() + " Characters");
               TVOutName4.setHint(partsFullName[3].length() + " Characters");
               TVOutName5.setHint(partsFullName[4].length() + " Characters");

               break;
           // The six-part case uses every row. This is the largest layout the screen supports,
           // matching the limit checked above.
           case 6 :
               TVTextUnified.setVisibility(View.VISIBLE);
               TVOutUnified.setVisibility(View.VISIBLE);               

               TVTextName2.setVisibility(View.VISIBLE);
               TVOutName2.setVisibility(View.VISIBLE);

               TVTextName3.setVisibility(View.VISIBLE);
               TVOutName3.setVisibility(View.VISIBLE);

               TVTextName4.setVisibility(View.VISIBLE);
               TVOutName4.setVisibility(View.VISIBLE);

               TVTextName5.setVisibility(View.VISIBLE);
               TVOutName5.setVisibility(View.VISIBLE);

               TVTextName6.setVisibility(View.VISIBLE);
               TVOutName6.setVisibility(View.VISIBLE);

               TVTextUnified.setText(partsNewFullName[0]);
               TVTextName2.setText(partsNewFullName[1]);
               TVTextName3.setText(partsNewFullName[2]);
               TVTextName4.setText(partsNewFullName[3]);
               TVTextName5.setText(partsNewFullName[4]);
               TVTextName6.setText(partsNewFullName[5]);

               TVOutUnified.setFilters(new InputFilter[]{new InputFilter.LengthFilter(partsNewFullName[0].length()), new InputFilter.AllCaps()});
               TVOutName2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(partsNewFullName[1].length()), new InputFilter.AllCaps()});
               TVOutName3.setFilters(new InputFilter[]{new InputFilter.LengthFilter(partsNewFullName[2].length()), new InputFilter.AllCaps()});
               TVOutName4.setFilters(new InputFilter[]{new InputFilter.LengthFilter(partsNewFullName[3].length()), new InputFilter.AllCaps()});
               TVOutName5.setFilters(new InputFilter[]{new InputFilter.LengthFilter(partsNewFullName[4].length()), new InputFilter.AllCaps()});
               TVOutName6.setFilters(new InputFilter[]{new InputFilter.LengthFilter(partsNewFullName[5].length()), new InputFilter.AllCaps()});

               TVOutUnified.setHint(partsFullName[0].length() + " Characters");
               TVOutName2.setHint(partsFullName[1].length() + " Characters");
               TVOutName3.setHint(partsFullName[2].length() + " Characters");
               TVOutName4.setHint(partsFullName[3].length() + " Characters");
               TVOutName5.setHint(partsFullName[4].length() + " Characters");
               TVOutName6.setHint(partsFullName[5].length() + " Characters");

               break;
           
           } 

    	 }

	
  /**
   * Compares two bitmaps by their raw pixel bytes. Each buffer is sized height times bytes per
   * row, so bitmaps of different size or row layout produce arrays of different length and compare
   * unequal. This overloads, and does not override, Object.equals.
   */
  public boolean equals(Bitmap bitmap1, Bitmap bitmap2) {
	  
	    ByteBuffer buffer1 = ByteBuffer.allocate(bitmap1.getHeight() * bitmap1.getRowBytes());
	    bitmap1.copyPixelsToBuffer(buffer1);

	    ByteBuffer buffer2 = ByteBuffer.allocate(bitmap2.getHeight() * bitmap2.getRowBytes());
	    bitmap2.copyPixelsToBuffer(buffer2);
 	    return Arrays.equals(buffer1.array(), buffer2.array());
	 }
  
  	/**
  	 * Adds three items in separate groups. They all use the same alphabetic shortcut.
  	 */
  	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, MENU_ABOUT, Menu.NONE,
				R.string.menu_about)
				.setIcon(android.R.drawable.ic_menu_info_details)
				.setAlphabeticShortcut('s');
		menu.add(1, MENU_PRIVACY_POLICY, Menu.NONE,
				R.string.Disclaimer)
				.setIcon(android.R.drawable.stat_sys_warning)
				.setAlphabeticShortcut('s');
		
		menu.add(2, MENU_HELP, Menu.NONE,
				R.string.menu_help)
				.setIcon(android.R.drawable.stat_notify_chat)
				.setAlphabeticShortcut('s');

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Items this switch does not handle fall through to the superclass, which returns its
		// default result.
		switch (item.getItemId()) {
		case MENU_ABOUT:
			About();
			return true;
		case MENU_PRIVACY_POLICY:
		
				// Opens the privacy policy page through ACTION_VIEW, so whatever app handles web
				// links displays it.
				Intent goTC = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.app-publisher.example/privacy-policy"));
				startActivity(goTC);	
			return true;
		case MENU_HELP:
			 // The help item opens the DISCLAIMER dialog, which is titled "HELP".
			 DISCLAIMER();
			 return true;
	
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Shows a static information dialog. Its OK button has an empty handler, so clicking it only
	 * dismisses the dialog.
	 */
	public void About() {

		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setIcon(android.R.drawable.ic_menu_info_details);
		dialog.setTitle("About");
		dialog.setMessage(
					"Malaysia People Search is a IC search engine that helps user find their friends, relatives, and colleagues.\n\n"+
					"Malaysia People Search empowers user to research people who may spend time in your home or with your family & make informed decisions about people before you get involved.\n\n"+
					"Basic information is visible from the IC number that include birth date, born place, gender & age. Advance information only can be displayed after verification successful.\n\n"+
					"Malaysia People Search aggregates publicly available information from phone books, social networks, marketing surveys, real estate listings, and other public sources. This third-party data is then indexed through methods similar to those used by Google or Bing to create a listing. Because Malaysia People Search only collects this data and does not create it, we cannot fully guarantee its accuracy.\n"+
	 				"\nTo verify the IC information is correct and belongs to the right person.\n"+
	 				"\nIt is hassle free, save time , cost effective and accessible at any time and any where to makes identity verification easy as long as you have internet connectivity.\n"+
	 				"\n");
		dialog.setInverseBackgroundForced(false);

		dialog.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});

		dialog.show();
	}
	
	/**
	 * Static nested holder for one result record, with plain setters and getters. getLastlogin
	 * reads the outer class's static sLastlogin, not a field of this object, so every instance
	 * returns the same value.
	 */
	static class SearchResults {
		private String swebdetail = "";
		private String sImei = "";
		private String sICno = "";		 
		private String sFullname = "";
		private String sTotalSummon = "";
		private String sCarNo = "";
		private String sDistrict = "";
		private String sSummonsNo = "";
		/**
		 * The offense date is kept as an int, unlike the other fields, which are strings.
		 */
		private int iOffenseDate = 0;
		private String sOffenseTime = "";
		private String sEnforceDate = "";
		private String sOffense = "";
		private String sFinalAmount = "";
		private String sBL = "";
		private String sOPS = "";
		private String sJoindate = "";
 
		public void setwebdetail(String swebdetail) {
			this.swebdetail = swebdetail;
		}
		
		public void setImei(String sImei) {
			this.sImei = sImei;
		}
		

		public void setICno(String sICno) {
			this.sICno = sICno;
		}
		

		public void setFullname(String sFullname) {
			this.sFullname = sFullname;
		}
		

		public void setTotalSummon(String sTotalSummon) {
			this.sTotalSummon = sTotalSummon;
		}
		
		
		public void setCarNo(String sCarNo) {
			this.sCarNo = sCarNo;
		}
		
		
		public void setDistrict(String sDistrict) {
			this.sDistrict = sDistrict;
		}	
		
		public void setSummonsNo(String sSummonsNo) {
			this.sSummonsNo = sSummonsNo;
		}	
		
		public void setOffenseDate(int iOffenseDate) {
			this.iOffenseDate = iOffenseDate;
		}
		
		public void setOffenseTime(String sOffenseTime) {
			this.sOffenseTime = sOffenseTime;
		}		
		public void setEnforceDate(String sEnforceDate) {
			this.sEnforceDate = sEnforceDate;
		}		
		public void setOffense(String sOffense) {
			this.sOffense = sOffense;
		}
		
		public void setFinalAmount(String sFinalAmount) {
			this.sFinalAmount = sFinalAmount;
		}
		
		public void setBL(String sBL) {
			this.sBL = sBL;
		}
		
		public void setOPS(String sOPS) {
			this.sOPS = sOPS;
		}
		
		public void setJoindate(String sJoindate) {
			this.sJoindate = sJoindate;
		}
		

		public String getwebdetail() {
			return swebdetail;
		}
		
		public String getiImei() {
			return sImei;
		}
		
		public String getICno() {
			return sICno;
		}
		

		
		public String getFullname() {
			return sFullname;
		}

		public String getCarNo() {
			return sCarNo;
		}
		
		public String getTotalSummon() {
			return sTotalSummon;
		}	
		
		public String getDistrict() {
			return sDistrict;
		}	

		
		public String getSummonsNo() {
			return sSummonsNo;
		}	
		
		
		public int getOffenseDate() {
			return iOffenseDate;
		}	

		public String getOffenseTime() {
			return sOffenseTime;
		}	

		
		public String getEnforceDate() {
			return sEnforceDate;
		}
		
		public String getOffense() {
			return sOffense;
		}	
		
		public String getFinalAmount() {
			return sFinalAmount;
		}	
		
		public String getBL() {
			return sBL;
		}	
		
		public String getOPS() {
			return sOPS;
		}
		
		public String getJoindate() {
			return sJoindate;
		}
		
		public String getLastlogin() {
			return sLastlogin;
		}
		
	}
	
	/**
	 * Shows the help text in a dialog with an OK button that only dismisses it.
	 */
	public void DISCLAIMER() {

		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setIcon(android.R.drawable.ic_menu_help);
		dialog.setTitle("HELP");

		dialog.setMessage(
					"Malaysia People Search is incorporated into and subject to our Terms of Use. Each time that you access Malaysia People Search Applications or our Services you signify that you agree to be bound by the Terms and Privacy Policy, acknowledge that we are not providing you with a consumer informaion, and agree that you will not use the information obtained from us for any purpose. If you do not agree to the Terms of Use and this Privacy Policy, you must discontinue using the Malaysia People Search Applications or Services.\n"+
	
					"\nHOW DOES THE SEARCH ENGINE WORK : \n"+ 				  

					"\nTraditional search engines calculate the likelihood of any URL being associated with a keyword. Malaysia People Search's search engine calculates the likelihood of any URL being associated with an individual.\n"+
		 			"Malaysia People Search can find only what Google, Bing, and Yahoo are also able to find. If these traditional search engines cannot find a piece of information, then Malaysia People Search cannot either. But whereas traditional search engines might bury certain kind of personal information as not relevant to a search, Malaysia People Search cleans it up, organizes it, and presents it in useful form.\n"+ 					  
		 			
		 			"\nTHINGS TO KNOW ABOUT INTERNET ONLINE INFORMATION : \n"+ 
		 			"\n1. Malaysia People Search indexes only information from 3rd-party websites, which means that removing information from Malaysia People Search still leaves it visible on other websites - the original sources of the information-and on other search engines that index those websites.\n"+
		 			
		 			"\n2. There is nothing wrong or dangerous with having a flourishing online presence as long as you take the necessary precautions to keep sensitive information private.\n"+
		 			
		 			"\n3. Always keep your passwords private. Change them often.\n"+
		 			
		 			"\n4. Do not add your address, phone number, or exact date of birth to social networks. If you do, control your privacy settings and avoid installing applications from unknown sources.\n"+ 
		 			
		 			"\n5. When you use applications such as Facebook Connect, your information is transferred to and imported by the website you are connecting with. Beware of what these sites are doing with your personal information.\n"+ 
	
		 			"\n");
		
		dialog.setInverseBackgroundForced(false);

		dialog.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});

		dialog.show();
	}
 
	

 @Override
 public void onPause() {
   // The banner is paused before super.onPause, and the null check covers a pause that arrives
   // before onCreate assigned mAdView.
   if (mAdView != null) {
     mAdView.pause();
   }
   super.onPause();
 }

 /** Called when returning to the activity */
 @Override
 public void onResume() {
   super.onResume();
   if (mAdView != null) {
     mAdView.resume();
   }

    // Starting the interstitial load here rather than in onCreate means the ad is requested again
    // each time the screen returns to the foreground.
    StartLoadInterstitialAd();
   
 }

 /** Called before the activity is destroyed */
 @Override
 public void onDestroy() {
   // Destroying the banner before super.onDestroy releases its resources while the activity is
   // still valid.
   if (mAdView != null) {
     mAdView.destroy();
   }
   super.onDestroy();
 }

    /**
     * Loads every link clicked inside the WebView in that same WebView and returns true to mark
     * the navigation as handled, so the link is not passed to another app.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
          view.loadUrl(url);
          return true;
        }
      }
}
