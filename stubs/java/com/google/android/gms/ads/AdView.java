// Stand-in for the Google Mobile Ads SDK's banner AdView: ads are not rebuilt here. It is an empty
// view; its adSize and adUnitId attributes are declared in stubs/res. loadAd asks for nothing, so
// no banner arrives.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    /**
     * Reads no adSize or adUnitId from attrs, unlike the SDK's AdView.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
