// Stand-in for the ad banner of Google's ads SDK, which no registry here serves. It requests and
// shows no ad: it is an empty view that takes the calls Configura makes.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}

	public void setAdListener(AdListener listener) {
	}
}
