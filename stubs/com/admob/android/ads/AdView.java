/*
 * Stand-in for the ad network's banner view, which is not rebuilt here. It only lets layout main
 * hold the banner: each request for a fresh ad shows the plain word "Ad".
 */
package com.admob.android.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView
{
	public AdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	public void requestFreshAd()
	{
		setText("Ad");
	}
}
