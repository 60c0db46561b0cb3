// Stand-in for the native ad templates' TemplateView: ads are not rebuilt here. An empty view,
// which the app shows only when a native ad arrives.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

public class TemplateView extends FrameLayout {
    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeTemplateStyle styles) {
    }

    /**
     * Ignores the ad, whereas the templates' TemplateView fills its views from it.
     */
    public void setNativeAd(NativeAd nativeAd) {
    }
}
