// Stand-in for the Facebook Audience Network SDK's banner AdView (not served by a registry): an
// empty FrameLayout that serves no ad.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {

    /**
     * Ignores the placement id and size, which the SDK's view loads with.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    @Override
    public void loadAd() {
    }

    @Override
    public void destroy() {
    }
}
