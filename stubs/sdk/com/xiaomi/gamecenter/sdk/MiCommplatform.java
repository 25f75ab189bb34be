// Stand-in for the Xiaomi game-center SDK (sign-in and billing service, served by no registry here).
// Answers at once, with no dialog: login gives a new account, pay answers unpaid (-18003), exit
// answers 10001 (the player confirmed). A test's own call may set the next answers; each is used once.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.UUID;

public class MiCommplatform {
    private static final MiCommplatform INSTANCE = new MiCommplatform();

    private MiAppInfo appInfo;

    private MiBuyInfo lastBuyInfo;

    private long lastUid = 100000;

    private final Deque<Object[]> loginAnswers = new ArrayDeque<>();

    private Integer nextPayCode;

    private Integer nextExitCode;

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public static void Init(Context context, MiAppInfo appInfo, OnInitProcessListener listener) {
        INSTANCE.appInfo = appInfo;
        listener.finishInitProcess(new ArrayList<String>(), 0);
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        Object[] answer = loginAnswers.poll();
        if (answer == null) {
            answer = new Object[] {0, new MiAccountInfo(++lastUid, UUID.randomUUID().toString())};
        }
        listener.finishLoginProcess((Integer) answer[0], (MiAccountInfo) answer[1]);
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        lastBuyInfo = buyInfo;
        int code = nextPayCode == null ? -18003 : nextPayCode;
        nextPayCode = null;
        listener.finishPayProcess(code);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        int code = nextExitCode == null ? 10001 : nextExitCode;
        nextExitCode = null;
        listener.onExit(code);
    }

    /**
     * For tests: queues the answer of a coming login (code 0 with an account, or a failure code).
     */
    public void addLoginAnswer(int code, MiAccountInfo account) {
        loginAnswers.add(new Object[] {code, account});
    }

    /**
     * For tests: the code of the next pay (0 paid, -18004 cancelled, -18006 no answer).
     */
    public void setNextPayCode(int code) {
        nextPayCode = code;
    }

    /**
     * For tests: the code of the next exit dialog.
     */
    public void setNextExitCode(int code) {
        nextExitCode = code;
    }

    public MiAppInfo getAppInfo() {
        return appInfo;
    }

    public MiBuyInfo getLastBuyInfo() {
        return lastBuyInfo;
    }
}
