// Stand-in for the analytics SDK (reports game events to an analytics service; served by no registry here).
// Sends nothing: each event is logged with its fields and kept in getEvents().
package com.jingshi.android.gamedata.sdk;

import android.app.Application;
import android.util.Log;

import com.jingshi.android.gamedata.sdk.bean.JSGAAccount;
import com.jingshi.android.gamedata.sdk.bean.JSGAPay;
import com.jingshi.android.gamedata.sdk.constant.GemTypeCode;

import java.util.ArrayList;
import java.util.List;

public class JSDataOnlineGame {
    private static final JSDataOnlineGame INSTANCE = new JSDataOnlineGame();

    private final List<String> events = new ArrayList<>();

    public static JSDataOnlineGame getInstance() {
        return INSTANCE;
    }

    private void record(String event) {
        Log.d("JSDataOnlineGame", event);
        events.add(event);
    }

    public void onApplicationCreate(Application application) {
        record("onApplicationCreate " + application.getPackageName());
    }

    public void onGameStart() {
        record("onGameStart");
    }

    public void onGameEnd() {
        record("onGameEnd");
    }

    public void loginInfo(String uid, String accountType, String gender) {
        record("loginInfo uid=" + uid + ", accountType=" + accountType + ", gender=" + gender);
    }

    public void loginRole(String roleName, String serverId, String roleId) {
        record("loginRole roleName=" + roleName + ", serverId=" + serverId + ", roleId=" + roleId);
    }

    public void onCreateLeveRole(JSGAAccount account, GemTypeCode typeCode) {
        record("onCreateLeveRole " + typeCode + " " + account);
    }

    public void onLogout() {
        record("onLogout");
    }

    public void doPay(JSGAPay pay) {
        record("doPay " + pay);
    }

    public void paySuccess(String orderId, int amount) {
        record("paySuccess orderId=" + orderId + ", amount=" + amount);
    }

    /**
     * The events given so far, oldest first.
     */
    public List<String> getEvents() {
        return events;
    }
}
