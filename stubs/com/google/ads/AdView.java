// Stand-in for the ad service's banner view: the ad service is not rebuilt here. It inflates from
// the main layout, shows nothing and takes the request without fetching any ad.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	/**
	 * Layout ad attributes go unread here, unlike the real banner.
	 */
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}
}
