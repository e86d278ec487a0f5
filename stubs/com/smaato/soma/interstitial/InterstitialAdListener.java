// Stand-in for the listener of the Smaato SOMA interstitial ad (the ad SDK is not served).
package com.smaato.soma.interstitial;

public interface InterstitialAdListener {
    void onReadyToShow();

    void onFailedToLoadAd();

    void onWillOpenLandingPage();

    void onWillShow();

    void onWillClose();
}
