// Stand-in for the AdMob SDK's AdRequest (not served by a registry): an empty request.
package com.google.android.gms.ads;

public class AdRequest {

    /** The code a failed load reports when the stand-in has no ad to give. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /**
     * This builder takes no settings, unlike the SDK's.
     */
    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
