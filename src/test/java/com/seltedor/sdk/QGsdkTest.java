/*
 * Drives QGsdk end to end on a Robolectric MainActivity. Each test sets up the activity, the local
 * order server and five recording listeners, then calls init, login, pay, logout or exit. It
 * checks the listener results, what the channel recorded and the analytics events. QGsdk,
 * MiCommplatform and the analytics recorder are singletons, so their state outlives a single test.
 * startGame sets the listeners and the served key again before each test, and clearAnalytics
 * empties the event list after it.
 */
package com.seltedor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import com.android.gemstone.sdk.online.GemResultCode;
import com.android.gemstone.sdk.online.GemUser;
import com.android.gemstone.sdk.online.GemUserStateCallback;
import com.android.gemstone.sdk.online.core.ChannelProxyControl;
import com.android.gemstone.sdk.online.proxy.GemOnlineApplication;
import com.android.gemstone.sdk.online.utils.ConfigReader;
import com.jingshi.android.gamedata.sdk.JSDataOnlineGame;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import passport.PassportServer;

/**
 * The game's jobs, from the launcher Activity of the manifest through QGsdk to the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class QGsdkTest {
    /**
     * A singleton that keeps its listeners across tests, which is why startGame sets all five
     * again.
     */
    private final QGsdk sdk = QGsdk.getInstance();
    /**
     * Queued login answers and the next pay or exit code stay in this singleton until they are
     * used. An answer a test queues but never consumes is left for the next test.
     */
    private final MiCommplatform mi = MiCommplatform.getInstance();
    /**
     * This is the recorder's own list, because getEvents returns the field itself, so clearing it
     * here clears the recorder.
     */
    private final List<String> analytics = JSDataOnlineGame.getInstance().getEvents();
    /**
     * JUnit builds a new test instance for each method, so each test starts with empty Results.
     */
    private final Results init = new Results("init");
    private final Results login = new Results("login");
    private final Results pay = new Results("pay");
    private final Results logout = new Results("logout");
    private final Results exit = new Results("exit");
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void startGame() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The server binds only on the first call in the JVM; later calls swap the served key.
        // This puts back the configured key after payFailsWithoutAUserOrAServerOrder changes it.
        PassportServer.start(ConfigReader.getString(activity, "GEM_KEY"));
        // The listeners must be set before init: the channel's Init calls finishInitProcess inside
        // Init, so a listener set afterwards would miss the init result.
        sdk.setLkInitListener(init);
        sdk.setLkLoginListener(login);
        sdk.setLkPayListener(pay);
        sdk.setLkLogoutListener(logout);
        sdk.setLkExitListener(exit);
        sdk.init(activity);
    }

    @After
    public void clearAnalytics() {
        analytics.clear();
    }

    /**
     * Relies on the channel's default answer of a new account. Because it asserts on result index
     * 0, it only works as the first login of a test.
     */
    private void loginWithRole(String isCreated) throws InterruptedException {
        sdk.login();
        assertTrue(login.await(1).get(0).startsWith("登录成功"));
        // The argument order, as the assertions show, is role id, role name, server id, server
        // name, level, and isCreated.
        sdk.setGameRoleInfo("1001", "Hero", "7", "Server 7", "12", isCreated);
    }

    private void pay() {
        // With no pay code set, the channel answers -18003, unpaid.
        sdk.pay("60 gems", "1", "60 gems", "", "order-1001", "600", "10", "60", "gems60");
    }

    @Test
    public void appStartInitialisesTheChannelFromTheShippedSettings() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GemOnlineApplication);
        // The channel stores appInfo only in its Init, so these values show that Init ran with
        // this id and key.
        assertEquals("2882300000000000001", mi.getAppInfo().getAppId());
        assertEquals("5180000000001", mi.getAppInfo().getAppKey());
        assertTrue(analytics.contains("onApplicationCreate com.seltedor.sdk"));
    }

    @Test
    public void initReportsSuccess() {
        // Exactly one result, because the channel's Init answers code 0 once.
        assertEquals(Arrays.asList("初始化成功"), init.received);
    }

    @Test
    public void loginExchangesTheChannelTokenForTheServersUser() throws Exception {
        sdk.login();
        login.await(1);
        assertEquals(Arrays.asList("登录成功 , 用户名:" + sdk.getLoginName() + ", userid:" + sdk.getLoginUid()
                + ",token:" + sdk.getLoginToken()), login.received);
        // The server builds the nickname as platform + "_" + uid, so this expects the platform
        // xiaomi.
        assertEquals("xiaomi_" + sdk.getLoginUid(), sdk.getLoginName());
        // The token is the MD5 of the code plus a random UUID, formatted with %032x: always 32
        // lowercase hex digits, with leading zeros kept.
        assertTrue(sdk.getLoginToken().matches("[0-9a-f]{32}"));
        // An empty value after "=" means accountType and gender are passed as empty strings; a
        // null would print "null".
        assertTrue(analytics.contains("loginInfo uid=" + sdk.getLoginUid() + ", accountType=, gender="));
    }

    @Test
    public void createdRoleIsReportedToAnalytics() throws Exception {
        loginWithRole("1");
        // Only the last two events are compared, since onApplicationCreate and loginInfo come
        // earlier. The expected order is the CREATEROLE event, then loginRole, with level "12"
        // passed on as the int 12.
        assertEquals(Arrays.asList(
                "onCreateLeveRole CREATEROLE roleName=Hero, accountId=" + sdk.getLoginUid()
                        + ", serverId=7, accountType=, level=12, gender=, roleId=1001",
                "loginRole roleName=Hero, serverId=7, roleId=1001"), analytics.subList(analytics.size() - 2,
                analytics.size()));
    }

    @Test
    public void payCarriesTheServerOrderToTheChannel() throws Exception {
        loginWithRole("0");
        // The code 0 means paid. It holds for this pay only, because the channel resets the code
        // after each pay.
        mi.setNextPayCode(0);
        pay();
        assertEquals(Arrays.asList("支付成功"), pay.await(1));
        MiBuyInfo buyInfo = mi.getLastBuyInfo();
        // The server's order ids are "GEM" + current millis + a counter, so the prefix shows that
        // the server's order reached the channel instead of the game's "order-1001".
        assertTrue(buyInfo.getCpOrderId().startsWith("GEM"));
        assertEquals(6, buyInfo.getAmount());
        // The fourth argument of setGameRoleInfo is carried in this extra.
        assertEquals("Server 7", buyInfo.getExtraInfo().getString("serverName"));
    }

    @Test
    public void logoutStartsANewLogin() throws Exception {
        sdk.login();
        login.await(1);
        // Read without await: the logout result is expected to arrive synchronously.
        sdk.logout();
        assertEquals(Arrays.asList("注销成功"), logout.received);
        // Index 1 is the second login, started by logout and answered by the channel's default new
        // account.
        assertTrue(login.await(2).get(1).startsWith("登录成功"));
    }

    @Test
    public void backKeyExitsThroughTheChannelDialog() {
        // The channel's default exit code is 10001 (confirmed), so the exit result arrives and the
        // activity finishes.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Arrays.asList("退出成功"), exit.received);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void activityEventsReachTheChannelAndFollowRefreshContext() {
        // Cleared so that only the log lines written during newIntent are searched.
        ShadowLog.clear();
        controller.newIntent(new Intent());
        assertTrue(ShadowLog.getLogsForTag("GemLog").stream()
                .anyMatch(log -> log.msg.equals(ChannelProxyControl.class.getName() + ": onNewIntent")));

        MainActivity recreated = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Afterwards the back key finishes only the recreated activity while the first keeps
        // running, so exit follows the refreshed context.
        sdk.refreshContext(recreated);
        recreated.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(recreated.isFinishing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void realNameAuthenticationIsUnsupported() {
        final List<GemResultCode> states = new ArrayList<>();
        // Queued so that this direct login uses a -18006 answer instead of the default new
        // account.
        mi.addLoginAnswer(-18006, null);
        ChannelProxyControl.getProxyControl().login(activity, new GemUserStateCallback() {
            @Override
            public void onUserLogin(GemUser loginUser, GemResultCode resultCode) {
            }

            @Override
            public void onUserLogout() {
            }

            @Override
            public void realNameAuthenticate(GemResultCode resultCode) {
                states.add(resultCode);
            }
        });
        ChannelProxyControl.getProxyControl().getRealNameAuthenticate(activity);
        assertEquals(Arrays.asList(GemResultCode.AUTHENTICATE_UNSUPPORT), states);
    }

    @Test
    public void failedLoginsStartLoginAgainAndUnansweredOnesWait() throws Exception {
        // Three queued answers: one sdk.login is expected to give three failures and then a
        // success. So each failure starts a login again with the next answer, and the fourth login
        // gets the default account. The third answer is code 0 with an empty session id, yet it is
        // expected to fail too.
        mi.addLoginAnswer(-12, null);
        mi.addLoginAnswer(-102, null);
        mi.addLoginAnswer(0, new MiAccountInfo(7, ""));
        sdk.login();
        login.await(4);
        assertEquals(Arrays.asList("登录失败", "登录失败", "登录失败"), login.received.subList(0, 3));
        assertTrue(login.received.get(3).startsWith("登录成功"));

        mi.addLoginAnswer(-18006, null);
        sdk.login();
        // With four results already present, await(4) only runs the main looper once. A size of 4
        // shows that the -18006 login added no result.
        assertEquals(4, login.await(4).size());
    }

    @Test
    public void payFailsWithoutAUserOrAServerOrder() throws Exception {
        // The first -18006 answers this login and the second answers the login that logout starts,
        // so no user is logged in at pay time.
        mi.addLoginAnswer(-18006, null);
        sdk.login();
        mi.addLoginAnswer(-18006, null);
        sdk.logout();
        sdk.setGameRoleInfo("1001", "Hero", "7", "Server 7", "12", "0");
        analytics.clear();
        // Taken before any pay, so assertSame at the end shows that neither failed pay reached
        // miUniPay.
        MiBuyInfo before = mi.getLastBuyInfo();
        pay();
        assertEquals(Arrays.asList("fail"), pay.received);
        assertTrue(analytics.isEmpty());

        loginWithRole("0");
        // The server now signs with another key. Its MD5 of key, gameOrderId and gameUserId no
        // longer matches the request's sign, so it answers 2001 sign error.
        PassportServer.start("another-game-key");
        pay();
        assertEquals(Arrays.asList("fail", "fail"), pay.await(2));
        assertSame(before, mi.getLastBuyInfo());
    }

    @Test
    public void payRefusedByTheChannelFails() throws Exception {
        loginWithRole("0");
        // The first pay gets -18004. The code then resets to the default -18003, so the second pay
        // fails as well.
        mi.setNextPayCode(-18004);
        pay();
        assertEquals(Arrays.asList("fail"), pay.await(1));
        pay();
        assertEquals(Arrays.asList("fail", "fail"), pay.await(2));
        assertFalse(analytics.stream().anyMatch(event -> event.startsWith("paySuccess")));
    }

    @Test
    public void exitDialogDeclinedLeavesTheGameRunning() {
        // Any code other than the default 10001 is expected to give no exit result and keep the
        // activity running.
        mi.setNextExitCode(10002);
        sdk.exitGame();
        assertTrue(exit.received.isEmpty());
        assertFalse(activity.isFinishing());
    }
}
