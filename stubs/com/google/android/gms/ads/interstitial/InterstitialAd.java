// Stand-in for the ads SDK: there is no ad server, so every request fails, asynchronously as
// the real one answers, and no ad is ever loaded or shown.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;

public class InterstitialAd {
    private FullScreenContentCallback fullScreenContentCallback;

    /**
     * The context, ad unit id and request are all ignored here, while the real SDK sends them in
     * its ad request.
     */
    public static void load(Context context, String adUnitId, AdManagerAdRequest request,
            InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onAdFailedToLoad(new LoadAdError("No ad was served: no ad server here")));
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public void show(Activity activity) {
    }
}
