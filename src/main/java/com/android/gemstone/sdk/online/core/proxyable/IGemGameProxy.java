package com.android.gemstone.sdk.online.core.proxyable;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.gemstone.sdk.online.core.callback.IInitProxyCallback;

import java.util.Map;

/**
 * What every channel proxy does: start, tell its parameters, and take the Activity's events.
 */
public interface IGemGameProxy {
    /**
     * Reports its outcome through the callback rather than a return value, so it may finish
     * asynchronously.
     */
    void initializeGameProxy(Activity activity, IInitProxyCallback callback);

    /**
     * Takes a plain Context, as it can run before an Activity is attached.
     */
    void attachBaseContext(Context context);

    /**
     * P_CHANNEL_NAME: the channel's site name; P_FUCTION_PAR: sent as "fun" with the token exchange.
     */
    Map<String, String> getChannelParams();

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * Takes no Activity, unlike the other event methods here.
     */
    void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);

    void onNewIntent(Activity activity, Intent intent);

    void onStart(Activity activity);

    void onStop(Activity activity);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onRestart(Activity activity);

    void onDestroy(Activity activity);
}
