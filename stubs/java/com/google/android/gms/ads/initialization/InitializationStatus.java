// Stand-in for the Google Mobile Ads SDK's InitializationStatus: ads are not rebuilt here.
package com.google.android.gms.ads.initialization;

/**
 * Lacks getAdapterStatusMap, which the SDK's interface declares.
 */
public interface InitializationStatus {
}
