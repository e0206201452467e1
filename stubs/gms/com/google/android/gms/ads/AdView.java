/*
 * Stand-in for the ads SDK's banner view (ads are not rebuilt here): loadAd shows a plain banner
 * placeholder and logs that a banner was shown.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        setText("Ad banner");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(0xCF, 0xD8, 0xDC));
        setTextColor(Color.BLACK);
        setMinHeight((int) (50 * getResources().getDisplayMetrics().density));
        Log.i(MobileAds.TAG, "Banner ad shown");
    }
}
