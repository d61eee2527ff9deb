package com.wf.sdk;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;

import com.wf.sdk.base.init.model.AdData;
import com.wf.sdk.base.model.SdkConfig;
import com.wf.sdk.example.ExampleGame;
import com.wf.sdk.internal.CnSdkImpl;
import com.wf.sdk.model.PayInfo;
import com.wf.sdk.server.SdkServerStub;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Collections;

/**
 * Init, login, pay, exit and the rewarded video ad, set up as the example game does. The singletons outlive a test, so
 * each test starts from Xiaomi's default codes.
 */
@RunWith(RobolectricTestRunner.class)
public class XiaoMiChannelTest {
    /**
     * One Game per test, so events start empty apart from the initSuccess that setup adds.
     */
    private final ExampleGame.Game game = new ExampleGame.Game();
    private final MiCommplatform mi = MiCommplatform.getInstance();
    private SdkServerStub server;
    private Activity activity;
    private XiaoMiOlUser user;

    @Before
    public void startGame() throws Exception {
        server = new SdkServerStub();
        SdkConfig sdkConfig = new SdkConfig();
        sdkConfig.serverUrl = server.getUrl();
        // Must run before XiaoMiOlUser is built; this test's server port and Game replace what the
        // singleton held from an earlier test.
        CnSdkImpl.getInstance().init(sdkConfig, game);
        mi.loginCode = 0;
        mi.payCode = -18004;
        mi.exitCode = 10001;
        // A real Activity under Robolectric, created and resumed by setup.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // By the time this returns the game has initSuccess, the first event every test expects.
        user = new XiaoMiOlUser(activity);
    }

    @After
    public void stopServer() {
        // Frees this test's port; the next test starts its own server on another free port.
        server.stop();
    }

    @Test
    public void initTellsTheGame() {
        assertEquals(asList("initSuccess"), game.events);
    }

    @Test
    public void exitFinishesOnlyOnCode10001() {
        // With 10001 the game gets exitFinish; with 0 the exit gives the game nothing.
        user.exit(game);
        mi.exitCode = 0;
        user.exit(game);
        assertEquals(asList("initSuccess", "exitFinish"), game.events);
    }

    @Test
    public void loginGivesTheGameTheUserIdThatTheServerBuilt() throws Exception {
        user.login();
        // Waits for initSuccess plus the login result, which arrives only after the server round
        // trip.
        game.await(2);
        String userId = CnSdkImpl.getInstance().getUserId();
        assertTrue(userId, userId.matches("xiaomi_\\d+"));
        assertEquals(asList("initSuccess", "loginSuccess:" + userId), game.events);
    }

    @Test
    public void failedLoginCodesGiveTheirTextAndMinus18006Nothing() {
        // The test relies on failures being reported without a server round trip: one idle of the
        // main looper, with no wait, must show them all, and -18006 must add nothing.
        for (int code : new int[] {-12, -102, -1, -18006}) {
            mi.loginCode = code;
            user.login();
        }
        shadowOf(getMainLooper()).idle();
        assertEquals(asList("initSuccess", "loginFail:-12_取消登录", "loginFail:-102_登录失败",
                "loginFail:-1_登录失败"), game.events);
    }

    @Test
    public void unreachableServerFailsTheLogin() throws Exception {
        // Stopped before login, so the POST fails to connect and the message is login_ followed by
        // the exception.
        server.stop();
        user.login();
        game.await(2);
        assertTrue(game.events.toString(), game.events.get(1).startsWith("loginFail:login_"));
    }

    @Test
    public void paidOrderReachesTheGame() throws Exception {
        mi.payCode = 0; // paid: only a test sets this
        PayInfo payInfo = new PayInfo(600);
        XiaoMiOlSdk.getInstance().pay(payInfo);
        game.await(2);
        assertEquals(asList("initSuccess", "paySuccess:600"), game.events);
        // The very PayInfo object comes back, not a copy.
        assertSame(payInfo, game.paid);
        MiBuyInfo buyInfo = mi.lastBuyInfo;
        // cpOrderId is the server's orderId, channel and counter, and cpUserInfo its
        // transparentParam.
        assertTrue(buyInfo.getCpOrderId(), buyInfo.getCpOrderId().matches("xiaomi_\\d+"));
        assertEquals("channel=xiaomi&cpPrice=600", buyInfo.getCpUserInfo());
        // 600 fen reach Xiaomi as an amount of 6, i.e. 600 / 100.
        assertEquals(6, buyInfo.getAmount());
    }

    @Test
    public void unpaidAndFailedPayCodesGiveTheirText() throws Exception {
        int[] codes = {-18004, -18003, -1};
        for (int i = 0; i < codes.length; i++) {
            mi.payCode = codes[i];
            XiaoMiOlSdk.getInstance().pay(new PayInfo(600));
            // Each round waits for one more event: initSuccess plus one payFail per code so far.
            game.await(i + 2);
        }
        assertEquals(asList("initSuccess", "payFail:-18004_取消支付", "payFail:-18003_支付失败",
                "payFail:-1_支付失败"), game.events);
        OnPayProcessListener running = mi.lastPayListener;
        mi.payCode = -18006; // a second pay while the last one runs
        XiaoMiOlSdk.getInstance().pay(new PayInfo(1200));
        // -18006 adds no event, so this await runs its full 5 s and leaves four events.
        game.await(5);
        running.finishPayProcess(0); // the running pay's result
        game.await(5);
        // The earlier listener still reports its own 600 pay even though a 1200 pay started after
        // it.
        assertEquals("paySuccess:600", game.events.get(4));
    }

    @Test
    public void orderThatTheServerRefusesFailsThePay() throws Exception {
        // A price of 0 is refused by the server with 400, so the pay fails before Xiaomi is ever
        // called.
        XiaoMiOlSdk.getInstance().pay(new PayInfo(0));
        game.await(2);
        assertEquals(asList("initSuccess", "payFail:order_400"), game.events);
    }

    private XiaomiRewardVideoAd initAd(String placementId) {
        AdData adData = new AdData();
        adData.advertiserId = "app";
        adData.param = Collections.singletonMap("rewardedVideoPlaceId1", placementId);
        XiaomiRewardVideoAd ad = new XiaomiRewardVideoAd(activity, adData, game);
        ad.initAd();
        return ad;
    }

    @Test
    public void loadedAdShowsRewardsAndCloses() {
        XiaomiRewardVideoAd ad = initAd("reward");
        assertTrue(ad.isAdReady());
        ad.showAd();
        // Showing uses up the loaded ad until it is reloaded.
        assertFalse(ad.isAdReady());
        assertEquals(asList("initSuccess", "adLoaded", "adShow", "adReward", "adClose"), game.events);
    }

    @Test
    public void onStartAfterShowReloadsAfter500ms() {
        XiaomiRewardVideoAd ad = initAd("reward");
        ad.showAd();
        // onStart after a show schedules the reload 500 ms later on the main looper.
        ad.onStart();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(499));
        assertFalse(ad.isAdReady());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(ad.isAdReady());
    }

    @Test
    public void failedLoadRetriesAfter1_2_3_5_10MinutesThenStops() {
        ShadowLooper looper = shadowOf(getMainLooper());
        // Runs what is already queued so that the next scheduled task is the ad's retry.
        looper.idle();
        initAd("");
        for (int minutes : new int[] {1, 2, 3, 5, 10}) {
            // Delay of the next queued task from now, e.g. 60000 ms for the first step.
            long delay = looper.getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
            assertEquals(Duration.ofMinutes(minutes).toMillis(), delay);
            looper.idleFor(Duration.ofMinutes(minutes));
        }
        // After the 10-minute retry fails nothing more is queued, which ShadowLooper reports as
        // Duration.ZERO.
        assertEquals(Duration.ZERO, looper.getNextScheduledTaskTime());
    }

    @Test
    public void destroyedActivityDestroysTheAd() {
        XiaomiRewardVideoAd ad = initAd("reward");
        // Reaches the ad through the ActivityCallbackAdapter that CnSdkImpl holds.
        CnSdkImpl.getInstance().onDestroy();
        ad.showAd();
        // The destroyed ad shows nothing and gives no reward, only adClose.
        assertEquals(asList("initSuccess", "adLoaded", "adClose"), game.events);
    }
}
