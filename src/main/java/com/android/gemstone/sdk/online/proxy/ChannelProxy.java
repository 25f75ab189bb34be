/*
 * Binds each channel constant to one proxy object, created once when the enum loads and then
 * shared.
 */
package com.android.gemstone.sdk.online.proxy;

public enum ChannelProxy {
    XIAOMI(new XiaomiProxy());

    private Object channelProxy;

    private ChannelProxy(Object channelProxy) {
        this.channelProxy = channelProxy;
    }

    public Object getChannelProxy() {
        return channelProxy;
    }
}
