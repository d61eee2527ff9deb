/* Stand-in for the rewarded video loader (see MiMoNewSdk); it answers at once. */
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdRewardVideo {

    private final String placementId;

    public MMAdRewardVideo(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void onCreate() {
        // nothing to prepare in the stand-in
    }

    /**
     * Calls back before load returns, unlike the ad SDK, which answers after a network fetch.
     */
    public void load(MMAdConfig config, RewardVideoAdListener listener) {
        if (placementId == null || placementId.isEmpty()) {
            listener.onRewardVideoAdLoadError(new MMAdError(-1, "no placement id"));
        } else {
            listener.onRewardVideoAdLoaded(new MMRewardVideoAd());
        }
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }
}
