/*
 * Tells the game of login results, logouts and real-name authentication outcomes.
 */
package com.android.gemstone.sdk.online;

public interface GemUserStateCallback {
    void onUserLogin(GemUser loginUser, GemResultCode resultCode);

    void onUserLogout();

    void realNameAuthenticate(GemResultCode resultCode);
}
