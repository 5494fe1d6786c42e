// Stand-in for the Facebook Audience Network SDK's Ad (not served by a registry).
package com.facebook.ads;

public interface Ad {

    void loadAd();

    void destroy();
}
