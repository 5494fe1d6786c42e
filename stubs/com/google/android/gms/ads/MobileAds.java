// Stand-in for the AdMob SDK's MobileAds (not served by a registry): set-up does nothing, as no ad
// is ever served.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationId) {
    }
}
