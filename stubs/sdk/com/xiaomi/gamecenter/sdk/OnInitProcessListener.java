// Stand-in for the Xiaomi game-center SDK (sign-in and billing service, served by no registry here).
package com.xiaomi.gamecenter.sdk;

import java.util.List;

public interface OnInitProcessListener {
    void finishInitProcess(List<String> notices, int resultCode);
}
