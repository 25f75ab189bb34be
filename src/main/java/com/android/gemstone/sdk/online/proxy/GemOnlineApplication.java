/*
 * Forwards Application lifecycle events to the shared ChannelProxyControl, logging each step. On
 * attach it first initializes the control with the application context, then forwards the attach;
 * onCreate and onTerminate forward directly. The attach and create helpers are static, so an
 * Application that cannot extend this class can call them with itself.
 */
package com.android.gemstone.sdk.online.proxy;

import android.app.Application;
import android.content.Context;

import com.android.gemstone.sdk.online.core.ChannelProxyControl;
import com.android.gemstone.sdk.online.utils.GemLog;

public class GemOnlineApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext because getApplicationContext needs the base context
        // to be set.
        attachGemContext(this);
    }

    public static void attachGemContext(Application application) {
        ChannelProxyControl control = ChannelProxyControl.getProxyControl();
        control.initialize(application.getApplicationContext());

        GemLog.d(GemOnlineApplication.class ,"attachBaseContext");

        control.attachBaseContext(application);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        createGemApplication(this);
    }

    public static void createGemApplication(Application application) {
        GemLog.d(GemOnlineApplication.class ,"Application onApplicationCreate");

        ChannelProxyControl control = ChannelProxyControl.getProxyControl();
        control.createGemApplication(application);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        terminateGemApplication(this);
    }

    /**
     * Unlike the attach and create helpers, this one is an instance method.
     */
    public void terminateGemApplication(Application application) {
        GemLog.d(GemOnlineApplication.class,"Application onTerminate");

        ChannelProxyControl control = ChannelProxyControl.getProxyControl();
        control.terminateGemApplication(application);
    }
}
