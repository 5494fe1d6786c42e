// Stand-in for the Facebook Audience Network SDK's AdSize (not served by a registry).
package com.facebook.ads;

/**
 * Carries no width or height, unlike the SDK's AdSize.
 */
public class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
