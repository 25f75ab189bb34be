/*
 * Reports whether initialization succeeded or failed, through two methods without arguments.
 */
package com.android.gemstone.sdk.online;

public interface GemInitCallback {
    void initSuccess();

    void initFailed();
}
