/*
 * Gives the game a single object whose methods pass each request, with its Activity and callbacks,
 * to the ChannelProxyControl returned by getProxyControl. That control is fetched again on every
 * call. Init, login, logout, pay, quit and role reports are the game-facing calls. The remaining
 * methods take the host Activity's lifecycle and result events and pass them on in the same way.
 * Callbacks given here are the game's own interface types.
 */
package com.android.gemstone.sdk.online;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.android.gemstone.sdk.online.core.ChannelProxyControl;
import com.android.gemstone.sdk.online.utils.ConfigReader;

/**
 * The game's entry to the channel layer; every call is handed on to ChannelProxyControl.
 */
public class GemOnlineApi {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking and returns the same
     * object each time.
     */
    private static final GemOnlineApi INSTANCE = new GemOnlineApi();

    /**
     * Private, so INSTANCE is the only object of this class.
     */
    private GemOnlineApi() {
    }

    public static GemOnlineApi getInstance() {
        return INSTANCE;
    }

    /**
     * The game key is GEM_KEY of the config.
     */
    public void initializeGemOnlineApi(Activity activity, GemInitCallback initCallback) {
        // The key is read from the assets config on every call. If the file or the key is missing,
        // ConfigReader returns an empty string and initialization still goes ahead with it.
        ChannelProxyControl.getProxyControl().initialize(activity, ConfigReader.getString(activity, "GEM_KEY"),
                initCallback);
    }

    public void login(Activity activity, GemUserStateCallback userStateCallback) {
        ChannelProxyControl.getProxyControl().login(activity, userStateCallback);
    }

    public void logout(Activity activity) {
        ChannelProxyControl.getProxyControl().logout(activity);
    }

    public void pay(Activity activity, GemPayment payment, GemGameRole role, GemPurchaseCallback purchaseCallback) {
        ChannelProxyControl.getProxyControl().pay(activity, payment, role, purchaseCallback);
    }

    public void quitGame(Activity activity, GemGameExitCallback exitCallback) {
        ChannelProxyControl.getProxyControl().quitGame(activity, exitCallback);
    }

    /**
     * The role is passed on as it is, so zone and level values that were never set go out as 0 and
     * null.
     */
    public void updateExtendData(Activity activity, GemGameEvent event, GemGameRole role) {
        ChannelProxyControl.getProxyControl().updateExtendData(activity, event, role);
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        ChannelProxyControl.getProxyControl().onCreate(activity, savedInstanceState);
    }

    public void onStart(Activity activity) {
        ChannelProxyControl.getProxyControl().onStart(activity);
    }

    public void onRestart(Activity activity) {
        ChannelProxyControl.getProxyControl().onRestart(activity);
    }

    public void onResume(Activity activity) {
        ChannelProxyControl.getProxyControl().onResume(activity);
    }

    public void onPause(Activity activity) {
        // Pause is handed to the control's onPasue method.
        ChannelProxyControl.getProxyControl().onPasue(activity);
    }

    public void onStop(Activity activity) {
        ChannelProxyControl.getProxyControl().onStop(activity);
    }

    public void onDestroy(Activity activity) {
        ChannelProxyControl.getProxyControl().onDestroy(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        ChannelProxyControl.getProxyControl().onNewIntent(activity, intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ChannelProxyControl.getProxyControl().onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        ChannelProxyControl.getProxyControl().onConfigurationChanged(activity, newConfig);
    }

    /**
     * Takes a plain Context, not an Activity, because the base context is attached before the
     * Activity's onCreate runs.
     */
    public void attachBaseContext(Context newBase) {
        ChannelProxyControl.getProxyControl().attachBaseContext(newBase);
    }
}
