/*
 * An ad setup: advertiser id plus named settings, e.g. rewardedVideoPlaceId1.
 */
package com.wf.sdk.base.init.model;

import java.util.Map;

public class AdData {
    public String advertiserId;
    public Map<String, String> param;
}
