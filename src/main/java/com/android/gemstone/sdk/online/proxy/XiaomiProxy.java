/*
 * Adapts the MiCommplatform game SDK to the Gem proxy interfaces for game, purchase, user, exit
 * and application hooks. SDK setup happens in onApplicationCreate, using an app id and key read
 * through ConfigReader; initializeGameProxy only reports success, so the Application hook must
 * have run first. Login, pay and exit call the SDK and turn its integer result codes into
 * GemResultCode values or callbacks. Most Activity and Application lifecycle hooks are no-ops, and
 * unsupported features return false or AUTHENTICATE_UNSUPPORT.
 */
package com.android.gemstone.sdk.online.proxy;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.android.gemstone.sdk.online.GemGameEvent;
import com.android.gemstone.sdk.online.GemGameRole;
import com.android.gemstone.sdk.online.GemPayment;
import com.android.gemstone.sdk.online.GemResultCode;
import com.android.gemstone.sdk.online.core.callback.IExitProxyCallback;
import com.android.gemstone.sdk.online.core.callback.IInitProxyCallback;
import com.android.gemstone.sdk.online.core.callback.IPurchaseProxyCallback;
import com.android.gemstone.sdk.online.core.callback.IUserProxyCallback;
import com.android.gemstone.sdk.online.core.proxyable.IGemApplicationProxy;
import com.android.gemstone.sdk.online.core.proxyable.IGemExitProxy;
import com.android.gemstone.sdk.online.core.proxyable.IGemGameProxy;
import com.android.gemstone.sdk.online.core.proxyable.IGemPurchaseProxy;
import com.android.gemstone.sdk.online.core.proxyable.IGemUserProxy;
import com.android.gemstone.sdk.online.utils.ConfigReader;
import com.android.gemstone.sdk.online.utils.GemLog;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppType;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XiaomiProxy implements IGemGameProxy, IGemPurchaseProxy, IGemUserProxy, IGemExitProxy, IGemApplicationProxy {
    /**
     * Keys looked up through ConfigReader in onApplicationCreate to get the SDK app id and app
     * key.
     */
    private final String MI_APPID = "APPID";
    private final String MI_APPKEY = "APPKEY";

    @Override
    public void quitGame(final Activity activity, final IExitProxyCallback iExitProxyCallback) {
        // With a null callback the SDK exit call is skipped entirely.
        if(iExitProxyCallback != null) {
            MiCommplatform.getInstance().miAppExit(activity, new OnExitListner(){

                @Override
                public void onExit(int code) {
                    // Only code 10001 is forwarded; any other exit code gets no callback, so the
                    // caller hears nothing.
                    if (code == 10001) {
                        // 渠道确认退出
                        iExitProxyCallback.onChannelExit();
                    }

                }

            });
        }
    }

    @Override
    public void initializeGameProxy(Activity activity, final IInitProxyCallback callback) {
        // Reports success at once without touching the SDK; SDK Init runs only in
        // onApplicationCreate.
        GemLog.d(getClass(), "xiaomi only need init on application");

        // 必须在Application onCreate里面初始化

        if(callback != null) {
            callback.sdkInitializedSuccess();
        }
    }

    /**
     * Empty; the Application overload further down is empty too.
     */
    @Override
    public void attachBaseContext(Context context) {

    }

    /**
     * Both this and intoUserCenter return false: this proxy exposes no game center or user center
     * entry.
     */
    @Override
    public boolean isShowGameCenter() {
        return false;
    }

    @Override
    public boolean intoUserCenter(Activity activity) {
        return false;
    }

    @Override
    public void pay(final Activity activity, final GemPayment gemPayment, GemGameRole role, final IPurchaseProxyCallback iPurchaseProxyCallback) {
        // Expects gemPayment, role and the callback to be non-null, since each is dereferenced
        // directly.
        final MiBuyInfo buyInfo = new MiBuyInfo();
        buyInfo.setCpOrderId(gemPayment.getServerOrderID());
        // The server order ID fills both the order id and the user-info field of the buy request.
        buyInfo.setCpUserInfo(gemPayment.getServerOrderID());
        // intValue keeps only the whole-yuan part of the amount, e.g. 6.0 yuan is sent as 6.
        buyInfo.setAmount(gemPayment.getAmountsByYuan().intValue());

        Bundle bundle = new Bundle();

        // Every extra value is stored as a string: numeric fields are concatenated onto an empty
        // string, and the VIP level gets a vip prefix, so level 3 becomes vip3.
        bundle.putString("balance", "" + role.getVcBalance());
        bundle.putString("vip", "vip" + role.getVipLevel());
        bundle.putString("lv", "" + role.getRoleLevel());
        bundle.putString("partyName", role.getGuildName());
        bundle.putString("roleName", role.getRoleName());
        bundle.putString("roleId", "" + role.getRoleID());
        bundle.putString("serverName", role.getZoneName());

        buyInfo.setExtraInfo(bundle);

        MiCommplatform.getInstance().miUniPay(activity,
                buyInfo,
                new OnPayProcessListener() {

                    @Override
                    public void finishPayProcess(int code) {
                        GemLog.e(XiaomiProxy.class.getClass(), "pay error " + code);
                        // -18006 ends without calling back, so the caller gets no pay result;
                        // -18003 and every unlisted code share PAY_ERROR_CHANNEL_UNKNOWN.
                        switch (code) {
                            case -18006:// 不回调
                                break;

                            case 0:// 支付成功
                                iPurchaseProxyCallback.onPurchaseResult(GemResultCode.PAY_SUCCESS, gemPayment);
                                break;

                            case -18004:// 取消支付
                                iPurchaseProxyCallback.onPurchaseResult(GemResultCode.PAY_ERROR_CANCEL, gemPayment);
                                break;

                            case -18003:
                                iPurchaseProxyCallback.onPurchaseResult(GemResultCode.PAY_ERROR_CHANNEL_UNKNOWN, gemPayment);
                                break;

                            default:
                                iPurchaseProxyCallback.onPurchaseResult(GemResultCode.PAY_ERROR_CHANNEL_UNKNOWN, gemPayment);
                                break;

                        }

                    }
                });
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void updateExtendData(Activity activity, GemGameEvent gemGameEvent, GemGameRole gemGameRole) {

    }

    @Override
    public void login(final Activity activity, final IUserProxyCallback iUserProxyCallback) {
        GemLog.d(getClass(), "Mi login");

        MiCommplatform.getInstance().miLogin(activity,
                new OnLoginProcessListener() {
                    @Override
                    public void finishLoginProcess(int code,
                                                   MiAccountInfo accountInfo) {
                        GemLog.e(this.getClass(), "mi login code " + code);

                        // -12 and -102 map to distinct login errors; unlisted codes fall back to
                        // LOG_ERROR_CHANNEL_LOG_FAILED, and -18006 sends nothing.
                        switch (code) {
                            case -18006:// 不回调
                                break;

                            case -12:
                                iUserProxyCallback.onLogin(GemResultCode.LOG_ERROR_CHANNEL_CANNEL, null, null);
                                break;

                            case -102:
                                iUserProxyCallback.onLogin(GemResultCode.LOG_ERROR_CHANNEL_LOG_FAILED, null, null);
                                break;

                            case 0:
                                // The SDK session id goes out as the token and the numeric uid as
                                // its decimal string; accountInfo is read only on code 0.
                                iUserProxyCallback.onLogin(GemResultCode.LOG_SUCCESS, accountInfo.getSessionId(), String.valueOf(accountInfo.getUid()));
                                break;

                            default:
                                iUserProxyCallback.onLogin(GemResultCode.LOG_ERROR_CHANNEL_LOG_FAILED, null, null);
                                break;
                        }

                    }
                });
    }

    @Override
    public void logout(Activity activity, IUserProxyCallback callback) {
        // Logout only notifies the callback; no SDK call is made.
        if(callback != null) {
            callback.onLogout();
        }
    }

    @Override
    public Map<String, String> getChannelParams() {
        // A new map is built on each call, so callers may change it without affecting later calls.
        Map<String, String> map = new HashMap<>();
        map.put("P_CHANNEL_NAME", "xiaomi");
        map.put("P_FUCTION_PAR", "");
        return map;
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void getRealNameAuthenticate(Activity activity, IUserProxyCallback callback) {
        if(callback != null) {
            // Always reports AUTHENTICATE_UNSUPPORT when a callback is given.
            callback.realNameAuthenticate(GemResultCode.AUTHENTICATE_UNSUPPORT);
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onApplicationCreate(Application application) {
        // Meant to run from Application onCreate; it builds online-type app info and calls
        // MiCommplatform.Init with the application context.
        GemLog.d(getClass(), "on application create " + application.getPackageName());
        // 初始化SDK，使用Application的context
        final MiAppInfo appInfo = new MiAppInfo();
        // ConfigReader supplies the values stored under APPID and APPKEY, which go straight into
        // the app info.
        String id = ConfigReader.getString(application.getApplicationContext(), MI_APPID);
        String key = ConfigReader.getString(application.getApplicationContext(), MI_APPKEY);
        GemLog.d(getClass(), id +"\n"+key);
        appInfo.setAppId(id);
        appInfo.setAppKey(key);
        appInfo.setAppType(MiAppType.online);
        // The init listener ignores notices and resultCode and logs the same line for every
        // outcome, so no init result is passed on from here.
        MiCommplatform.Init(application.getApplicationContext(), appInfo, new OnInitProcessListener() {
            @Override
            public void finishInitProcess(List<String> notices, int resultCode) {
                Log.e("Demo", "Init success");
            }
        });
    }

    /**
     * Nothing to do here or in the Activity lifecycle hooks below; SDK setup lives entirely in
     * onApplicationCreate.
     */
    @Override
    public void attachBaseContext(Application application) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onTerminate(Application application) {

    }
}
