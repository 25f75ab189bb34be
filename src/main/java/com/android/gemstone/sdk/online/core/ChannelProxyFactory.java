package com.android.gemstone.sdk.online.core;

import com.android.gemstone.sdk.online.proxy.ChannelProxy;

/**
 * Hands out the proxy of the channel this build is made for, and keeps it until released.
 */
public final class ChannelProxyFactory {
    /**
     * Typed Object and built once from the one channel constant of ChannelProxy.
     */
    private static Object sChannelProxy;

    private ChannelProxyFactory() {
    }

    /**
     * Synchronized so that two first callers get the same proxy; after releaseFactory the next
     * call builds a new one.
     */
    public static synchronized Object getChannelProxy() {
        if (sChannelProxy == null) {
            sChannelProxy = ChannelProxy.XIAOMI.getChannelProxy();
        }
        return sChannelProxy;
    }

    public static synchronized void releaseFactory() {
        sChannelProxy = null;
    }
}
