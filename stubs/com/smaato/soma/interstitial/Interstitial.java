// Stand-in for the interstitial ad of the Smaato SOMA ad SDK, which is not served: an ad service is
// not rebuilt. Loading finds no ad and tells the listener so (no fill); show() shows nothing.
package com.smaato.soma.interstitial;

import android.content.Context;

public class Interstitial {
    private final AdSettings adSettings = new AdSettings();
    private InterstitialAdListener listener;

    /**
     * The context is dropped here, while the SDK's interstitial needs one to show its ad screen.
     */
    public Interstitial(Context context) {
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public AdSettings getAdSettings() {
        return adSettings;
    }

    public void asyncLoadNewBanner() {
        if (listener != null) {
            listener.onFailedToLoadAd();
        }
    }

    public void show() {
    }

    public void destroy() {
    }

    public static class AdSettings {
        public void setPublisherId(long publisherId) {
        }

        public void setAdspaceId(long adspaceId) {
        }
    }
}
