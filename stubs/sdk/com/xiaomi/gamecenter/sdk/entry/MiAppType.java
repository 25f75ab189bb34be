// Stand-in for the Xiaomi game-center SDK (sign-in and billing service, served by no registry here).
package com.xiaomi.gamecenter.sdk.entry;

public enum MiAppType {
    online
}
