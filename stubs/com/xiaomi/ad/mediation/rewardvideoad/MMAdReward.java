/* Stand-in for a rewarded video's reward (see MiMoNewSdk). */
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
