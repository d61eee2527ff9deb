/*
 * Plays a whole session as a game would: it starts a local SdkServerStub, hands its address and a
 * Game listener to CnSdkImpl, then logs in twice, submits role data, pays twice, shows a rewarded
 * video, reloads it through onStart, exits and destroys. Each step waits with Game.await for a
 * total callback count, since server answers reach the main looper only after a worker thread
 * finishes.
 */
package com.wf.sdk.example;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.wf.sdk.XiaoMiOlSdk;
import com.wf.sdk.XiaoMiOlUser;
import com.wf.sdk.XiaomiRewardVideoAd;
import com.wf.sdk.ad.callback.UniversalAdCallback;
import com.wf.sdk.base.init.model.AdData;
import com.wf.sdk.base.model.SdkConfig;
import com.wf.sdk.callback.IExitAppCallBack;
import com.wf.sdk.callback.ISdkCallBack;
import com.wf.sdk.internal.CnSdkImpl;
import com.wf.sdk.model.PayInfo;
import com.wf.sdk.model.UserRoleInfo;
import com.wf.sdk.server.SdkServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The game's part: it goes through every job of the Xiaomi channel and prints one line for each
 * callback that it gets. Robolectric is the Android host: mvn -q test -Dtest=ExampleGame
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

    @Test
    public void play() throws Exception {
        SdkServerStub server = new SdkServerStub();
        SdkConfig sdkConfig = new SdkConfig();
        sdkConfig.serverUrl = server.getUrl();
        Game game = new Game();
        CnSdkImpl.getInstance().init(sdkConfig, game);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XiaoMiOlUser user = new XiaoMiOlUser(activity);
        user.login();
        // Counts include initSuccess: 2 means the first login's result, 3 the second's.
        game.await(2);
        user.login();
        game.await(3);
        user.submitExtraData(1, new UserRoleInfo());
        XiaoMiOlSdk.getInstance().pay(new PayInfo(600));
        game.await(4);
        XiaoMiOlSdk.getInstance().pay(new PayInfo(1200));
        game.await(5);

        AdData adData = new AdData();
        adData.advertiserId = "example-app";
        adData.param = Collections.singletonMap("rewardedVideoPlaceId1", "example-reward");
        XiaomiRewardVideoAd ad = new XiaomiRewardVideoAd(activity, adData, game);
        ad.initAd();
        if (ad.isAdReady()) {
            ad.showAd();
        }
        // After a show this queues a reload in 500 ms; idling the looper that long runs it and
        // adds adLoaded again.
        ad.onStart();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));

        user.exit(game);
        // Destroys the ad through the activity callback that CnSdkImpl holds.
        CnSdkImpl.getInstance().onDestroy();
        server.stop();
    }

    /** The game's listeners: each callback is printed and kept. */
    public static class Game implements ISdkCallBack, UniversalAdCallback, IExitAppCallBack {
        /**
         * Appended only on the test's main thread, since server answers are posted to the main
         * looper.
         */
        public final List<String> events = new ArrayList<>();
        /**
         * The last PayInfo given to onPaySuccess, kept so a test can check identity.
         */
        public PayInfo paid;

        private void on(String event) {
            System.out.println("callback " + event);
            events.add(event);
        }

        /** Runs the main thread's work until count callbacks have come, or 5 s have passed. */
        public void await(int count) throws InterruptedException {
            // Up to 250 rounds of 20 ms, i.e. 5 s; the sleep lets the HTTP worker finish and idle
            // then runs its posted answer. On timeout it returns silently and leaves the check to
            // the caller's assertion.
            for (int i = 0; i < 250 && events.size() < count; i++) {
                Thread.sleep(20);
                shadowOf(getMainLooper()).idle();
            }
        }

        @Override
        public void onInitSuccess() {
            on("initSuccess");
        }

        @Override
        public void onLoginSuccess(String userId) {
            on("loginSuccess:" + userId);
        }

        @Override
        public void onLoginFail(String msg) {
            on("loginFail:" + msg);
        }

        @Override
        public void onPaySuccess(PayInfo payInfo) {
            paid = payInfo;
            on("paySuccess:" + payInfo.getCpPrice());
        }

        @Override
        public void onPayFail(String msg) {
            on("payFail:" + msg);
        }

        @Override
        public void onLoadSuccess() {
            on("adLoaded");
        }

        @Override
        public void onShow() {
            on("adShow");
        }

        @Override
        public void onClose() {
            on("adClose");
        }

        @Override
        public void onReward() {
            on("adReward");
        }

        @Override
        public void onFinish() {
            on("exitFinish");
        }
    }
}
