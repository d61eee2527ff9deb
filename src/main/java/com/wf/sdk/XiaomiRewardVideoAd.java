/*
 * Runs a Xiaomi rewarded video ad through the universal ad adapter. initAd starts the mediation
 * SDK, and once that succeeds it creates the video loader and loads the first ad. A loaded ad is
 * kept in mRewardVideoAd, which isAdReady checks and showAd plays. Failed loads retry on the main
 * looper after growing delays and stop after five retries, while a successful load resets the
 * count. Show, reward and close events go to the base callbacks, and a close or show error clears
 * the stored ad.
 */
package com.wf.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.wf.sdk.ad.adapter.UniversalAdAdapter;
import com.wf.sdk.ad.callback.UniversalAdCallback;
import com.wf.sdk.adapter.ActivityCallbackAdapter;
import com.wf.sdk.base.init.model.AdData;
import com.wf.sdk.base.utils.CommonUtils;
import com.wf.sdk.base.utils.LogUtil;
import com.wf.sdk.internal.CnSdkImpl;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

public class XiaomiRewardVideoAd extends UniversalAdAdapter {
    private static final String TAG = XiaomiRewardVideoAd.class.getSimpleName();
    private final Activity mContext;
    private final AdData mData;
    private MMRewardVideoAd mRewardVideoAd;
    private MMAdRewardVideo mMAdRewardVideo;
    /**
     * Set to true by showAd and cleared only by initAd and loadAd; onStart reloads while it is
     * set.
     */
    private boolean isPlayingVideo;

    /**
     * Counts failed loads in a row; a successful load resets it to zero.
     */
    private int reloadTime;//重试间隔依次为1、2、3、5、10分钟
    private Handler mReloadHandler = new Handler(Looper.getMainLooper());

    /**
     * Used by onStart as the wait before it rechecks isPlayingVideo and reloads.
     */
    private final long loadDelayTime = 500;//此處單位ms

    public XiaomiRewardVideoAd(Activity activity, AdData adData, UniversalAdCallback universalAdCallback) {
        super(universalAdCallback);
        this.mContext = activity;
        this.mData = adData;
        // The registered callback destroys the current ad when the activity is destroyed, and
        // skips this step if the ad has already been cleared to null.
        CnSdkImpl.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onDestroy() {
                super.onDestroy();
                if (mRewardVideoAd != null) {
                    mRewardVideoAd.destroy();
                }
            }
        });
    }

    @Override
    public void initAd() {
        isPlayingVideo = false;
        String appId = mData.advertiserId;
        LogUtil.iT(TAG, "appId:" + appId);
        String appName = CommonUtils.getAppName(mContext);
        MIMOAdSdkConfig extraConfig = new MIMOAdSdkConfig.Builder()
                .setDebug(CnSdkImpl.getInstance().isTest())
                .build();

        // An init failure is only logged, so mMAdRewardVideo stays null and later loadAd calls do
        // nothing.
        MiMoNewSdk.init(mContext, appId, appName, extraConfig, new IMediationConfigInitListener() {
            @Override
            public void onSuccess() {
                LogUtil.iT(TAG, "广告初始化成功");
                // The place id comes from the "rewardedVideoPlaceId1" entry of the ad params, and
                // onCreate runs on the loader before its first load.
                String rewardedVideoPlaceId = mData.param.get("rewardedVideoPlaceId1");
                LogUtil.iT(TAG, "rewardedVideoPlaceId:" + rewardedVideoPlaceId);
                mMAdRewardVideo = new MMAdRewardVideo(mContext, rewardedVideoPlaceId);
                mMAdRewardVideo.onCreate();
                loadRewardVideoAd();
            }

            @Override
            public void onFailed(int code) {
                LogUtil.iT(TAG, "广告初始化失败:" + code);
            }
        });
    }

    @Override
    public void loadAd() {
        isPlayingVideo = false;
        loadRewardVideoAd();
    }

    private MMAdRewardVideo.RewardVideoAdListener mRewardVideoAdListener = new MMAdRewardVideo.RewardVideoAdListener() {
        @Override
        public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
            LogUtil.iT(TAG, "请求广告成功:" + mmRewardVideoAd);
            // A null ad in the loaded callback is handled like a load error and goes to the retry
            // path.
            if (mmRewardVideoAd != null) {
                mRewardVideoAd = mmRewardVideoAd;
                // The counter is reset before loadSuccess, so the next failure starts again at the
                // shortest delay.
                resetReloadTime();
                loadSuccess();
            } else {
                loadFailReload();
            }
        }

        @Override
        public void onRewardVideoAdLoadError(MMAdError mmAdError) {
            LogUtil.iT(TAG, "请求广告失败 error:" + mmAdError);
            loadFailReload();
        }
    };

    private void loadRewardVideoAd() {
        // Does nothing until init has created the loader.
        if (mMAdRewardVideo != null) {

            MMAdConfig mAdConfig = new MMAdConfig();

            mAdConfig.supportDeeplink = true;
            // Image and view size both use the full display size in pixels.
            mAdConfig.imageHeight = getHeight();
            mAdConfig.imageWidth = getWidth();
            mAdConfig.viewWidth = getWidth();
            mAdConfig.viewHeight = getHeight();
            mAdConfig.rewardName = "";
            mAdConfig.userId = CnSdkImpl.getInstance().getUserId();

            mAdConfig.setRewardVideoActivity(mContext);
            // The old ad is cleared before loading, so isAdReady reports false until the new ad
            // arrives.
            mRewardVideoAd = null;
            mMAdRewardVideo.load(mAdConfig, mRewardVideoAdListener);
        }
    }

    @Override
    public void showAd() {
        // Calling this with no loaded ad does nothing and sends no callback.
        if (mRewardVideoAd != null) {
            isPlayingVideo = true;
            mRewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                @Override
                public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                    LogUtil.iT(TAG, "onAdShown:" + mmRewardVideoAd);
                    //广告曝光回调
                    onShow();
                }

                @Override
                public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                    //广告点击回调
                    LogUtil.iT(TAG, "onAdClicked:" + mmRewardVideoAd);
                }

                @Override
                public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                    LogUtil.iT(TAG, "onAdError:" + mmRewardVideoAd + ",mmAdError:" + mmAdError);
                    // A show error clears the ad and reports a close, the same way a normal close
                    // does, so callers see a close either way.
                    mRewardVideoAd = null;
                    onClose();
                }

                @Override
                public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                    //视频播放完成回调
                    LogUtil.iT(TAG, "onAdVideoComplete:" + mmRewardVideoAd);
                }

                @Override
                public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                    //广告关闭回调
                    LogUtil.iT(TAG, "onAdClosed:" + mmRewardVideoAd);
                    mRewardVideoAd = null;
                    onClose();
                }

                @Override
                public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                    //广告奖励回调
                    LogUtil.iT(TAG, "onAdReward:" + mmRewardVideoAd + ",mmAdReward:" + mmAdReward);
                    onReward();
                }

                @Override
                public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                    //广告被跳过回调
                    LogUtil.iT(TAG, "onAdVideoSkipped:" + mmRewardVideoAd);
                }
            });

            mRewardVideoAd.showAd(mContext);
        }
    }


    private void loadFailReload() {
        int delayTimes = 1;
        // The counter is raised before the delay is chosen; e.g. the fourth failure in a row sets
        // delayTimes to 5 and posts the reload after 5*60*1000 = 300000 ms.
        switch (++reloadTime) {
            case 1:
                delayTimes = 1;
                break;
            case 2:
                delayTimes = 2;
                break;
            case 3:
                delayTimes = 3;
                break;
            case 4:
                delayTimes = 5;
                break;
            case 5:
                delayTimes = 10;
                break;
        }

        //不能无限次次拉取
        if (reloadTime <= 5) {
            mReloadHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadRewardVideoAd();
                }
            }, delayTimes*60*1000);
        } else {
            LogUtil.iT(TAG, "重新加载次数达上线，停止加载");
        }
    }

    private void resetReloadTime() {
        reloadTime = 0;
    }

    @Override
    public boolean isAdReady() {
        return mRewardVideoAd != null;
    }

    private int getWidth() {
        return mContext.getResources().getDisplayMetrics().widthPixels;
    }

    private int getHeight() {
        return mContext.getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public void onStart() {
        // When the activity starts while the flag is set, this waits loadDelayTime and checks the
        // flag again before loading a new ad. The flag stays set after the ad closes, so each
        // onStart does this until the next loadAd or initAd.
        if (isPlayingVideo) {
            mReloadHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isPlayingVideo) {
                        LogUtil.iT(TAG, "onStart isPlayingVideo:" + isPlayingVideo);
                        loadRewardVideoAd();
                    }
                }
            }, loadDelayTime);
        }
    }
}
