// Stand-in for the AdMob SDK's AdListener (not served by a registry): the callbacks the app
// overrides, doing nothing by default.
package com.google.android.gms.ads;

/**
 * Lacks onAdLoaded and onAdOpened, which the SDK's AdListener also offers.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
