// Stand-in for the Google Mobile Ads SDK's NativeAd: ads are not rebuilt here.
package com.google.android.gms.ads.nativead;

/**
 * Declares none of the SDK's content getters, such as getHeadline.
 */
public abstract class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
