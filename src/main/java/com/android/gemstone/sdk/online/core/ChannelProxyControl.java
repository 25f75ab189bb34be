/*
 * Acts as a single go-between for the game and a channel proxy object, forwarding lifecycle,
 * login, payment, exit and user-center calls to whichever proxy interfaces that object implements,
 * and reporting game events to the JSDataOnlineGame analytics instance. Channel results come back
 * through one inner callback object, which relays them to the game callbacks stored by the latest
 * initialize, login, pay or quitGame call. A channel login is exchanged for a server user over
 * HTTP unless the site name is "jsgw". A payment first fetches a server order id unless the
 * channel id is "test" or the site is "jsgw". initialize(Context) must run before
 * initialize(Activity, String, GemInitCallback), because the latter uses the proxy that the former
 * obtains.
 */
package com.android.gemstone.sdk.online.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.gemstone.sdk.online.GemGameEvent;
import com.android.gemstone.sdk.online.GemGameExitCallback;
import com.android.gemstone.sdk.online.GemGameRole;
import com.android.gemstone.sdk.online.GemInitCallback;
import com.android.gemstone.sdk.online.GemPayment;
import com.android.gemstone.sdk.online.GemPurchaseCallback;
import com.android.gemstone.sdk.online.GemResultCode;
import com.android.gemstone.sdk.online.GemUser;
import com.android.gemstone.sdk.online.GemUserStateCallback;
import com.android.gemstone.sdk.online.core.callback.IExitProxyCallback;
import com.android.gemstone.sdk.online.core.callback.IInitProxyCallback;
import com.android.gemstone.sdk.online.core.callback.IPurchaseProxyCallback;
import com.android.gemstone.sdk.online.core.callback.IUserProxyCallback;
import com.android.gemstone.sdk.online.core.proxyable.IGemApplicationProxy;
import com.android.gemstone.sdk.online.core.proxyable.IGemConfigurationProxy;
import com.android.gemstone.sdk.online.core.proxyable.IGemCreateProxy;
import com.android.gemstone.sdk.online.core.proxyable.IGemExitProxy;
import com.android.gemstone.sdk.online.core.proxyable.IGemGameProxy;
import com.android.gemstone.sdk.online.core.proxyable.IGemLauncherProxy;
import com.android.gemstone.sdk.online.core.proxyable.IGemPurchaseProxy;
import com.android.gemstone.sdk.online.core.proxyable.IGemSuspendWindowProxy;
import com.android.gemstone.sdk.online.core.proxyable.IGemUserProxy;
import com.android.gemstone.sdk.online.utils.BaseJsonParse;
import com.android.gemstone.sdk.online.utils.ConfigReader;
import com.android.gemstone.sdk.online.utils.GemLog;
import com.android.gemstone.sdk.online.utils.HttpConnectionHelper;
import com.android.gemstone.sdk.online.utils.OrderExtraJsonParse;
import com.android.gemstone.sdk.online.utils.OrderJsonParse;
import com.android.gemstone.sdk.online.utils.PhoneInfoGetter;
import com.android.gemstone.sdk.online.utils.SignUtil;
import com.android.gemstone.sdk.online.utils.StringUtil;
import com.android.gemstone.sdk.online.utils.UserJsonParse;
import com.android.gemstone.sdk.online.utils.WebAccessThread;
import com.jingshi.android.gamedata.sdk.JSDataOnlineGame;
import com.jingshi.android.gamedata.sdk.bean.JSGAAccount;
import com.jingshi.android.gamedata.sdk.bean.JSGAPay;
import com.jingshi.android.gamedata.sdk.constant.GemTypeCode;

import java.util.HashMap;
import java.util.Map;

public final class ChannelProxyControl {
    private GemUser loginUser = null;
    /**
     * Endpoint that exchangeToken posts the channel token and uid to.
     */
    private static final String EXCHANGE_URL = "https://passport.example/user/login";

    /**
     * Lazy holder: the JVM builds MANAGER only when the holder class is first used, which is the
     * first getProxyControl call, and class initialization makes that creation thread-safe.
     */
    private static class GemChannelApiControlHolder {
        private static ChannelProxyControl MANAGER = new ChannelProxyControl();
    }

    public static ChannelProxyControl getProxyControl() {
        return GemChannelApiControlHolder.MANAGER;
    }

    /**
     * Set only by the activity overload of initialize. It is used for the app version in order
     * requests and for creating and showing suspend windows.
     */
    private Activity mActivity;

    private Context mAppContext;

    /**
     * Each game callback field is replaced on every matching call, so only the last one registered
     * receives results; a null field makes the relay in ProxyCallbackImpl silently skip that
     * result.
     */
    private GemUserStateCallback mUserStateCallback;

    private GemPurchaseCallback mPurchaseCallback;

    private GemGameExitCallback mExitCallback;

    private GemInitCallback mInitCallback;

    /**
     * Held as Object so each method can test instanceof against the optional proxy interfaces; the
     * lifecycle forwards cast to IGemGameProxy without a check, so the proxy is expected to
     * implement that interface.
     */
    private Object mChannelProxy;

    /**
     * Sent as gamegs_key in both order and token-exchange requests, and used as the key for the
     * order signature.
     */
    private String mGemKey;


    private String mChannelID;

    /**
     * Set just before a token exchange; only the "meizu" branch of requestOrderID reads it.
     */
    private String mChannelUid;

    /**
     * The one callback object handed to every proxy call, so all channel results land back in this
     * controller.
     */
    private ProxyCallbackImpl proxyCallback = null;

    /**
     * Chooses branches: "jsgw" skips the server token exchange and order request, while "meizu"
     * and "uc" add extra signing fields to the order request.
     */
    private String siteName;

    private ChannelProxyControl() {
        proxyCallback = new ProxyCallbackImpl();
    }

    public Context getmAppContext() {
        return mAppContext;
    }

    /**
     * Sets the context and proxy only while either is still null; later calls keep the first
     * values.
     */
    public synchronized void initialize(Context context) {
        GemLog.d(getClass(), "ChannelProxyControl initialized");
        if (!isInitialized()) {
            mAppContext = context;
            mChannelProxy = ChannelProxyFactory.getChannelProxy();
        }
    }

    /**
     * Overwrites mAppContext with the application context on every call and reads the channel id
     * and site name from config.
     */
    public synchronized void initialize(Activity activity, String gemKey, GemInitCallback initCallback) {
        mActivity = activity;
        GemLog.d(getClass(), "ChannelProxyControl initialized with activity");
        mGemKey = gemKey;
        mChannelID = ConfigReader.getString(activity, "CHANNEL_ID");

        mAppContext = activity.getApplicationContext();

        siteName = ConfigReader.getString(activity, "SITE_NAME");
        // With no SITE_NAME configured, the name falls back to the proxy's P_CHANNEL_NAME
        // parameter, which needs mChannelProxy already set.
        if (TextUtils.isEmpty(siteName)) {
            siteName = ((IGemGameProxy) mChannelProxy).getChannelParams().get("P_CHANNEL_NAME");
        }
        Log.d("222", "siteName:" + siteName);
        initializeGameProxy(activity, initCallback);
    }

    /**
     * The init callback is stored before the proxy is called, so sdkInitializedSuccess or
     * sdkInitializedFailed can reach it even if the proxy answers at once.
     */
    private void initializeGameProxy(Activity activity, GemInitCallback initCallback) {
        GemLog.d(getClass(), "initializeGameProxy");
        mInitCallback = initCallback;
        ((IGemGameProxy) mChannelProxy).initializeGameProxy(activity, proxyCallback);
    }

    /**
     * The analytics game-start event is sent only when the proxy implements IGemCreateProxy.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        GemLog.d(getClass(), "onCreate");
        if (mChannelProxy instanceof IGemCreateProxy) {
            ((IGemCreateProxy) mChannelProxy).onCreate(activity, savedInstanceState);
            JSDataOnlineGame.getInstance().onGameStart();
        } else {
            GemLog.i("mChannelProxy is not IGemCreateProxy");
        }
    }

    /**
     * Plain lifecycle forwards like this one cast without checking, so they rely on the proxy
     * implementing IGemGameProxy.
     */
    public void onStart(Activity activity) {
        GemLog.d(getClass(), "onStart");
        ((IGemGameProxy) mChannelProxy).onStart(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        GemLog.d(getClass(), "onActivityResult");
        ((IGemGameProxy) mChannelProxy).onActivityResult(activity, requestCode, resultCode, intent);
    }

    /**
     * Releases the factory first, then destroys suspend windows before the proxy's own onDestroy
     * runs; mChannelProxy still holds the proxy afterwards.
     */
    public void onDestroy(Activity activity) {
        GemLog.d(getClass(), "onDestroy");
        ChannelProxyFactory.releaseFactory();

        if (mChannelProxy instanceof IGemSuspendWindowProxy) {
            ((IGemSuspendWindowProxy) mChannelProxy).destorySuspendWindows(activity);
        }

        ((IGemGameProxy) mChannelProxy).onDestroy(activity);
    }

    public void onStop(Activity activity) {
        GemLog.d(getClass(), "onStop");
        ((IGemGameProxy) mChannelProxy).onStop(activity);
    }

    public void onRestart(Activity activity) {
        GemLog.d(getClass(), "onRestart");
        ((IGemGameProxy) mChannelProxy).onRestart(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        GemLog.d(getClass(), "onNewIntent");
        ((IGemGameProxy) mChannelProxy).onNewIntent(activity, intent);
    }

    public void onResume(Activity activity) {
        GemLog.d(getClass(), "onResume");
        ((IGemGameProxy) mChannelProxy).onResume(activity);
    }

    /**
     * Forwards to the proxy's onPause under the method name as spelled here.
     */
    public void onPasue(Activity activity) {
        GemLog.d(getClass(), "onPause");
        ((IGemGameProxy) mChannelProxy).onPause(activity);
    }

    /**
     * This Context overload always forwards to the game proxy, while the Application overload
     * below forwards only to an IGemApplicationProxy.
     */
    public void attachBaseContext(Context newBase) {
        GemLog.d(getClass(), "attachBaseContext");
        ((IGemGameProxy) mChannelProxy).attachBaseContext(newBase);
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        GemLog.d(getClass(), "onRequestPermissionResult");
        ((IGemGameProxy) mChannelProxy).onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    public void onConfigurationChanged(Activity activity, Configuration config) {
    	if (mChannelProxy instanceof IGemConfigurationProxy) {
    		((IGemConfigurationProxy) mChannelProxy).onConfigurationChanged(activity, config);
    	}
    }

    public void onLauncherCreate(Activity activity, Bundle savedInstanceState) {
        if (mChannelProxy instanceof IGemLauncherProxy) {
            GemLog.d(getClass(), "onLauncherCreate");
            ((IGemLauncherProxy) mChannelProxy).onLauncherCreate(activity, savedInstanceState);
        } else {
            GemLog.d(getClass(), "mChannelProxy is not IGemLauncherProxy");
        }
    }

    public void onLauncherNewIntent(Intent intent) {
        if (mChannelProxy instanceof IGemLauncherProxy) {
            GemLog.i("onLauncherNewIntent");
            ((IGemLauncherProxy) mChannelProxy).onLauncherNewIntent(intent);
        } else {
            GemLog.i("mChannelProxy is not IGemLauncherProxy");
        }
    }

    public void attachBaseContext(Application application) {
        if (mChannelProxy instanceof IGemApplicationProxy) {
            GemLog.d(getClass(), "attachBaseContext");
            ((IGemApplicationProxy) mChannelProxy).attachBaseContext(application);
        } else {
            GemLog.d(getClass(), "mChannelProxy is not IGemApplicationProxy");
        }
    }

    /**
     * Analytics learns of the application start only when the proxy is an application proxy.
     */
    public void createGemApplication(Application application) {
        if (mChannelProxy instanceof IGemApplicationProxy) {
            GemLog.d(getClass(), "onApplicationCreate");
            ((IGemApplicationProxy) mChannelProxy).onApplicationCreate(application);
            JSDataOnlineGame.getInstance().onApplicationCreate(application);
        } else {
            GemLog.d(getClass(), "mChannelProxy is not IGemApplicationProxy");
        }
    }

    public void terminateGemApplication(Application application) {
        if (mChannelProxy instanceof IGemApplicationProxy) {
            GemLog.d(getClass(), "onTerminate");
            ((IGemApplicationProxy) mChannelProxy).onTerminate(application);
        } else {
            GemLog.d(getClass(), "mChannelProxy is not IGemApplicationProxy");
        }
    }

    /**
     * When the proxy is not an IGemUserProxy, nothing is sent and the stored callback is never
     * called.
     */
    public void login(Activity activity, GemUserStateCallback userStateCallback) {
        GemLog.d(getClass(), "login");
        mUserStateCallback = userStateCallback;

        if (mChannelProxy instanceof IGemUserProxy) {
            ((IGemUserProxy) mChannelProxy).login(activity, proxyCallback);
        }
    }

    /**
     * Without an exit proxy, the game's onGameExit is called straight away and no analytics
     * game-end event is sent.
     */
    public void quitGame(Activity activity, GemGameExitCallback gemGameExitCallback) {
        GemLog.d(getClass(), "quitGame");
        mExitCallback = gemGameExitCallback;
        if (mChannelProxy instanceof IGemExitProxy) {
            JSDataOnlineGame.getInstance().onGameEnd();
            ((IGemExitProxy) mChannelProxy).quitGame(activity, proxyCallback);
        } else {
            mExitCallback.onGameExit();
        }
    }

    /**
     * Payment follows one of four paths. A "test" channel forwards directly, with no login check.
     * With no logged-in user it fails with PAY_ERROR_INVALID_USER. A "jsgw" site forwards
     * directly. Every other case first requests a server order id, then forwards when the response
     * arrives.
     */
    public void pay(final Activity activity, final GemPayment payment, final GemGameRole role,
                    GemPurchaseCallback purchaseCallback) {
        payment.setLoginUser(loginUser);
        Log.d("222", payment.payMentInfo() + "&" + role.gameRoleInfo());
        mPurchaseCallback = purchaseCallback;
        // The channel id is read again from config here rather than taken from mChannelID.
        if (ConfigReader.getString(mAppContext, "CHANNEL_ID").equals("test")) {
            if (mChannelProxy instanceof IGemPurchaseProxy) {
                doPay(payment);
                ((IGemPurchaseProxy) mChannelProxy).pay(activity, payment, role, proxyCallback);
            }
            return;
        }
        if (loginUser == null) {
            Log.d("222", " User is not logged in, payment failure~~~");
            callbackPayResult(GemResultCode.PAY_ERROR_INVALID_USER, payment);
            return;
        }
        if ("jsgw".equals(siteName)) {
            if (mChannelProxy instanceof IGemPurchaseProxy) {
                doPay(payment);
                ((IGemPurchaseProxy) mChannelProxy).pay(activity, payment, role, proxyCallback);
            }
            return;
        }

        // The payment is reported to analytics before the order request, so it is reported even
        // when getting the order id fails.
        doPay(payment);
        requestOrderID(new WebAccessThread.WebAccessResponse() {
            @Override
            public void onResponse(HttpConnectionHelper.ConnectResult response) {
                // A missing or empty response body ends the payment with PAY_ERROR_GET_ORDERID.
                if (response == null || StringUtil.isNotEmpty(response.getResult()) == false) {
                    callbackPayResult(GemResultCode.PAY_ERROR_GET_ORDERID, payment);
                    return;
                }

                // The same response body is parsed twice, once for the order bean and once for the
                // extra bean.
                OrderJsonParse parser = new OrderJsonParse();
                BaseJsonParse.JsonBean<OrderJsonParse.OrderBean> parseJsonBean = parser.parseJson(response.getResult());
                GemLog.i("Result:" + response.getResult());
                if (parseJsonBean != null && parseJsonBean.getBean() != null) {
                    OrderJsonParse.OrderBean orderBean = parseJsonBean.getBean();
                    String serverOrderId = orderBean.getGemOrderID();
                    // Only a non-empty server order id lets the payment go on; anything else falls
                    // through to the PAY_ERROR_GET_ORDERID callback below.
                    if (StringUtil.isNotEmpty(serverOrderId)) {
                        payment.setServerOrderID(serverOrderId);
                        OrderExtraJsonParse orderExtraJsonParse = new OrderExtraJsonParse();
                        BaseJsonParse.JsonBean<OrderExtraJsonParse.OrderExtraBean> parseExtraJsonBean = orderExtraJsonParse
                                .parseJson(response.getResult());
                        // The extra bean is attached whenever the parser returns a wrapper, even
                        // if its bean is null.
                        if (parseExtraJsonBean != null) {
                            payment.setServerOrderExtra(parseExtraJsonBean.getBean());
                        }
                        // If the proxy cannot purchase, this returns without any callback to the
                        // game.
                        if (mChannelProxy instanceof IGemPurchaseProxy) {
                            Log.d("222", payment.toString());
                            Log.d("222", String.valueOf(loginUser));
                            ((IGemPurchaseProxy) mChannelProxy).pay(activity, payment, role, proxyCallback);
                        }
                        return;
                    }
                }
                callbackPayResult(GemResultCode.PAY_ERROR_GET_ORDERID, payment);
            }
        }, payment, role);
    }

    /**
     * Builds the analytics record with the amount in cents as a double, so 600 cents becomes
     * 600.0, with the fixed currency "CNY" and the fixed pay type "alipay".
     */
    private void doPay(GemPayment payment) {
        JSGAPay jsgaPay = new JSGAPay(payment.getGameOrderID(), payment.getDescription(), payment.getAmountsByCent()
                .doubleValue(), "CNY", payment.getGameMoney(), "alipay", payment.getGameMoneyName());
        JSDataOnlineGame.getInstance().doPay(jsgaPay);
    }

    /**
     * Builds the order-request form and posts it asynchronously to the configured ORDER_URL. It
     * reads loginUser's uid, so callers must have checked that the user is logged in. The
     * signature comes from the gem key, the game order id and the uid.
     */
    private void requestOrderID(WebAccessThread.WebAccessResponse webAccessResponse, GemPayment payment,
                                GemGameRole role) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("gamegs_key", mGemKey);
        map.put("channelId", mChannelID);
        map.put("quantity", payment.getCount());
        map.put("totalfee", payment.getAmountsByYuan());
        map.put("feeway", "");
        map.put("imei", PhoneInfoGetter.getIMEI(mAppContext));
        map.put("idfa", "");
        map.put("platform", "android");
        map.put("gameUserId", loginUser.getUid());
        map.put("cpDefineInfo", payment.getDescription());
        map.put("gameOrderId", payment.getGameOrderID());
        map.put("name", payment.getProductName());
        map.put("ver", PhoneInfoGetter.getAppVersionName(mActivity));
        map.put("sign", SignUtil.getOrderSign(mGemKey, payment.getGameOrderID(), loginUser.getUid()));
        map.put("cp_order_info", payment.payMentInfo() + "&" + role.gameRoleInfo());
        // The Meizu sign source is added only once a channel uid is known. Its price fields use
        // intValue, which drops any fraction, so 6.5 yuan becomes 6.
        if ("meizu".equals(siteName)) {
            if (!TextUtils.isEmpty(mChannelUid)) {
                map.put("meizuSign",
                        "app_id=" + ConfigReader.getString(mAppContext, "MEIZU_GAME_ID") + "&buy_amount="
                                + payment.getCount() + "&cp_order_id=orderId&create_time=0&pay_type=0&product_body="
                                + payment.getDescription() + "&product_id=" + payment.getProductID()
                                + "&product_per_price=" + String.valueOf(payment.getAmountsByYuan().intValue())
                                + "&product_subject=购买" + payment.getProductName() + "&product_unit=&total_price="
                                + String.valueOf(payment.getAmountsByYuan().intValue()) + "&uid=" + mChannelUid
                                + "&user_info=orderId");
            }
        }
        // UC gets a sign source that combines the amount, the configured CALLBACK_URL and the
        // user's nickname as accountId.
        if ("uc".equals(siteName)) {
            map.put("signkey",
                    "callbackInfo=orderId&amount=" + payment.getAmountsByYuan() + "&notifyUrl="
                            + ConfigReader.getString(mAppContext, "CALLBACK_URL") + "&cpOrderId=orderId"
                            + "&accountId=" + loginUser.getNickname());
        }
        // The response is delivered to the given WebAccessResponse, so pay returns before the
        // order id is known.
        WebAccessThread thread = new WebAccessThread(ConfigReader.getString(mAppContext, "ORDER_URL"), true,
                webAccessResponse);
        thread.executeSafe(map);
    }

    /**
     * loginUser is not cleared here; that happens only when the proxy later calls onLogout.
     */
    public void logout(Activity activity) {
        GemLog.d(getClass(), "logout");
        if (mChannelProxy instanceof IGemUserProxy) {
            ((IGemUserProxy) mChannelProxy).logout(activity, proxyCallback);
        }
    }

    /**
     * Returns false when the proxy offers no user center.
     */
    public boolean intoUserCenter(Activity activity) {
        GemLog.d(getClass(), "intoUserCenter");
        return mChannelProxy instanceof IGemUserProxy ? ((IGemUserProxy) mChannelProxy).intoUserCenter(activity)
                : false;
    }

    public boolean isShowGameCenter() {
        return mChannelProxy instanceof IGemUserProxy ? ((IGemUserProxy) mChannelProxy).isShowGameCenter() : false;
    }

    /**
     * Forwards the event to the proxy first, then reports it to analytics. ROLE_CREATE and
     * LEVEL_UP read loginUser's uid, so they need a logged-in user, and events not listed in the
     * switch are not reported.
     */
    public void updateExtendData(Activity activity, GemGameEvent event, GemGameRole gemGameRole) {
        GemLog.i("updateExtendData:event->" + event);
        GemLog.i(gemGameRole.toString());
        if (mChannelProxy instanceof IGemUserProxy) {
            ((IGemUserProxy) mChannelProxy).updateExtendData(activity, event, gemGameRole);
            JSGAAccount jsgaAccount = null;
            switch (event) {
                // Role creation and level-up build the same account record and differ only in the
                // type code passed to analytics.
                case ROLE_CREATE:// 创建角色
                    jsgaAccount = new JSGAAccount(gemGameRole.getRoleName(), String.valueOf(loginUser.getUid()),
                            String.valueOf(gemGameRole.getZoneID()), "", gemGameRole.getRoleLevel(), "",
                            String.valueOf(gemGameRole.getRoleID()));
                    JSDataOnlineGame.getInstance().onCreateLeveRole(jsgaAccount, GemTypeCode.CREATEROLE);
                    break;
                case LEVEL_UP:
                    jsgaAccount = new JSGAAccount(gemGameRole.getRoleName(), String.valueOf(loginUser.getUid()),
                            String.valueOf(gemGameRole.getZoneID()), "", gemGameRole.getRoleLevel(), "",
                            String.valueOf(gemGameRole.getRoleID()));
                    JSDataOnlineGame.getInstance().onCreateLeveRole(jsgaAccount, GemTypeCode.LEVELUP);
                    break;
                case ENTER_SERVER: // 进入服务器
                    JSDataOnlineGame.getInstance().loginRole(gemGameRole.getRoleName(),
                            String.valueOf(gemGameRole.getZoneID()), String.valueOf(gemGameRole.getRoleID()));
                    break;
                case EXIT_SERVER:
                    JSDataOnlineGame.getInstance().onLogout();
                    break;
            }
        }
    }

    /**
     * Non-static inner class, so it reads and writes the controller's fields directly; each method
     * relays a channel result to the matching game callback when that callback is set.
     */
    private class ProxyCallbackImpl implements IExitProxyCallback, IPurchaseProxyCallback, IUserProxyCallback,
            IInitProxyCallback {

        @Override
        public void onGameExit() {
            if (mExitCallback != null) {
                mExitCallback.onGameExit();
            }
        }

        @Override
        public void onChannelExit() {
            if (mExitCallback != null) {
                mExitCallback.onChannelExit();
            }
        }

        /**
         * The analytics pay-success event is sent only for PAY_SUCCESS, and only when a purchase
         * callback is set, with the cent amount cut to an int.
         */
        @Override
        public void onPurchaseResult(GemResultCode resultCode, GemPayment payment) {
            if (mPurchaseCallback != null) {
                mPurchaseCallback.payResult(resultCode, payment);
                if (GemResultCode.PAY_SUCCESS.equals(resultCode))
                    JSDataOnlineGame.getInstance().paySuccess(payment.getGameOrderID(),
                            payment.getAmountsByCent().intValue());
            }
        }

        /**
         * Success and switch results continue unless the token and the uid are both empty; for
         * example, an empty token with uid "123" still goes on.
         */
        @Override
        public void onLogin(final GemResultCode resultCode, String channelToken, String channelUid) {
            Log.d("222", "resultCode:" + resultCode + ",channelUid:" + channelUid);
            switch (resultCode) {
                case LOG_SUCCESS: //登录成功
                case SWITCH_SUCCESS: // 切换账号成功
                    if (!StringUtil.isNotEmpty(channelToken) && !StringUtil.isNotEmpty(channelUid)) {
                        Log.d("222", "失败");
                        callbackUserLogin(null, GemResultCode.LOG_ERROR_CHANNEL_LOG_FAILED);
                        break;
                    }
                    // On a "jsgw" site the channel token and uid become the user directly, with no
                    // server exchange.
                    if ("jsgw".equals(siteName)) {
                        loginUser = new GemUser();
                        loginUser.setGamegs_token(channelToken);
                        loginUser.setUid(channelUid);
                        callbackUserLogin(loginUser, resultCode);
                        break;
                    }

                    // The channel uid is kept before the exchange so a later Meizu order can sign
                    // with it.
                    mChannelUid = channelUid;
                    exchangeToken(channelToken, channelUid, new WebAccessThread.WebAccessResponse() {
                        @Override
                        public void onResponse(HttpConnectionHelper.ConnectResult response) {
                            Log.d("222", "onResponse");
                            if (response != null && StringUtil.isNotEmpty(response.getResult())) {
                                UserJsonParse parser = new UserJsonParse();
                                BaseJsonParse.JsonBean<GemUser> parseJsonBean = parser.parseJson(response.getResult());

                                // loginUser is replaced by the parsed bean before it is checked,
                                // so an incomplete bean stays stored while the game receives
                                // LOG_ERROR_EXCHANGE_TOKEN.
                                if (parseJsonBean != null) {
                                    loginUser = parseJsonBean.getBean();
                                    if (loginUser != null && StringUtil.isNotEmpty(loginUser.getGamegs_token())
                                            && StringUtil.isNotEmpty(loginUser.getUid())) {
                                        // The suspend window appears only after a valid exchanged
                                        // user exists.
                                        if (mChannelProxy instanceof IGemSuspendWindowProxy) {
                                            ((IGemSuspendWindowProxy) mChannelProxy).showSuspendWindow(mActivity);
                                        }
                                        callbackUserLogin(loginUser, resultCode);
                                        return;
                                    }
                                } else {
                                    GemLog.d(ChannelProxyControl.class, "parseJsonBean is null");
                                }
                            }
                            GemLog.d(ChannelProxyControl.class, "exchange token response error");
                            callbackUserLogin(null, GemResultCode.LOG_ERROR_EXCHANGE_TOKEN);
                        }
                    });
                    break;
                // Failure codes pass straight to the game with a null user; codes not listed here
                // produce no callback.
                case LOG_ERROR_CHANNEL_CANNEL: // 登录取消
                case LOG_ERROR_EXCHANGE_TOKEN: // 兑换token失败
                case LOG_ERROR_CHANNEL_LOG_FAILED: //登录失败
                case SWIICH_FAILED: //切换账号失败
                    callbackUserLogin(null, resultCode);
                    break;
            }
        }

        /**
         * Clearing loginUser before the game is notified makes later pay calls fail with
         * PAY_ERROR_INVALID_USER outside the test channel.
         */
        @Override
        public void onLogout() {
            loginUser = null;
            if (mUserStateCallback != null) {
                mUserStateCallback.onUserLogout();
            }
        }

        @Override
        public void realNameAuthenticate(GemResultCode resultCode) {
            if (mUserStateCallback != null) {
                mUserStateCallback.realNameAuthenticate(resultCode);
            }
        }

        /**
         * Posts the gem key, the site name as platform, the channel token as code and the channel
         * uid; the optional P_FUCTION_PAR parameter is sent as fun only when it is non-empty.
         */
        private void exchangeToken(String channelToken, String channelUID,
                                   WebAccessThread.WebAccessResponse response) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("gamegs_key", mGemKey);
            map.put("platform", siteName);
            map.put("code", channelToken);
            map.put("uid", channelUID);
            String fun = ((IGemGameProxy) mChannelProxy).getChannelParams().get("P_FUCTION_PAR");
            if (StringUtil.isNotEmpty(fun)) {
                map.put("fun", fun);
            }
            WebAccessThread exchangeToken = new WebAccessThread(EXCHANGE_URL, true, response);
            exchangeToken.executeSafe(map);
        }

        /**
         * The game is told first, then the suspend window is created on the activity passed to
         * initialize.
         */
        @Override
        public void sdkInitializedSuccess() {
            if (mInitCallback != null) {
                mInitCallback.initSuccess();
            }

            if (mChannelProxy instanceof IGemSuspendWindowProxy) {
                ((IGemSuspendWindowProxy) mChannelProxy).createSuspendWindow(mActivity);
            }
        }

        @Override
        public void sdkInitializedFailed(String reason) {
            GemLog.d(getClass(), "sdk init failed " + reason);
            if (mInitCallback != null) {
                mInitCallback.initFailed();
            }
        }

    }

    /**
     * Both the context and the proxy must be non-null.
     */
    private boolean isInitialized() {
        return null != mAppContext && null != mChannelProxy;
    }

    /**
     * The game receives the user only when both its token and uid are non-empty, and only then
     * does analytics get loginInfo; otherwise it receives null with the original code. A "jsgw"
     * login with uid "123" and an empty token therefore reports LOG_SUCCESS with a null user.
     */
    private void callbackUserLogin(GemUser loginUser, GemResultCode resultCode) {
        Log.d("222", "callbackUserLogin-----resultCode =" + resultCode + ", LoginUser= " + loginUser);
        if (mUserStateCallback != null) {
            if (loginUser != null && StringUtil.isNotEmpty(loginUser.getGamegs_token())
                    && StringUtil.isNotEmpty(loginUser.getUid())) {
                JSDataOnlineGame.getInstance().loginInfo(loginUser.getUid(), "", "");
                mUserStateCallback.onUserLogin(loginUser, resultCode);
            } else {
                mUserStateCallback.onUserLogin(null, resultCode);
            }
        }
    }

    /**
     * Used for failures found locally; unlike onPurchaseResult, it sends nothing to analytics.
     */
    private void callbackPayResult(GemResultCode resultCode, GemPayment payment) {
        if (mPurchaseCallback != null) {
            mPurchaseCallback.payResult(resultCode, payment);
        }
    }

    /**
     * The result arrives later through realNameAuthenticate in ProxyCallbackImpl, and nothing
     * happens without a user proxy.
     */
    public void getRealNameAuthenticate(Activity activity) {
        if (mChannelProxy instanceof IGemUserProxy) {
            ((IGemUserProxy) mChannelProxy).getRealNameAuthenticate(activity, proxyCallback);
        }
    }
}
