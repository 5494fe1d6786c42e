// Stand-in for the AdMob SDK's MobileAds (not served by a registry): it only records that the
// app set the SDK up; no ad is ever served.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private static String appId;

    public static void initialize(Context context, String applicationId) {
        appId = applicationId;
    }
}
