// Stand-in for the InMobi ad SDK, an ad service that is not rebuilt here. No ad network is
// reachable, so every load reports onAdLoadFailed and no ad is ever ready.
package com.inmobi.ads;

import android.content.Context;

import java.util.Map;

public final class InMobiInterstitial {

	public interface InterstitialAdListener {
		void onAdLoadSucceeded(InMobiInterstitial ad);

		void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus requestStatus);

		void onAdDisplayed(InMobiInterstitial ad);

		void onAdDismissed(InMobiInterstitial ad);

		void onAdInteraction(InMobiInterstitial ad, Map<Object, Object> params);

		void onAdRewardActionCompleted(InMobiInterstitial ad, Map<Object, Object> rewards);

		void onUserLeftApplication(InMobiInterstitial ad);
	}

	private final long placementId;
	private final InterstitialAdListener listener;

	public InMobiInterstitial(Context context, long placementId, InterstitialAdListener listener) {
		this.placementId = placementId;
		this.listener = listener;
	}

	public void load() {
		listener.onAdLoadFailed(this, new InMobiAdRequestStatus("No ad network is reachable"));
	}

	public boolean isReady() {
		return false;
	}

	public void show() {
	}

	@Override
	public String toString() {
		return "InMobiInterstitial " + placementId;
	}
}
