// Stand-in for the Google Mobile Ads SDK's banner AdView, which the registries here do not serve.
// It fetches no ad: a loaded banner is shown as a plain grey box.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest adRequest) {
		setBackgroundColor(0xFFCCCCCC);
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
		setBackground(null);
	}
}
