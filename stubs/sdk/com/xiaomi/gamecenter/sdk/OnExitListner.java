// Stand-in for the Xiaomi game-center SDK (sign-in and billing service, served by no registry here).
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
