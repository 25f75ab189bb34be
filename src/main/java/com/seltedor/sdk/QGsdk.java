/*
 * Gives the game one singleton facade over GemOnlineApi, holding the current Activity, the
 * reported role, the last login data and five LksdkListener callbacks that receive results as
 * strings. init stores the Activity, registers a lifecycle forwarder with Lksdk and starts SDK
 * init; refreshContext swaps the Activity without re-initializing. setGameRoleInfo builds the
 * GemGameRole that pay later sends, so it has to be called before pay. Login results update the
 * stored uid, name and token, and both failed logins and logouts start a new login.
 */
package com.seltedor.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.android.gemstone.sdk.online.GemGameEvent;
import com.android.gemstone.sdk.online.GemGameExitCallback;
import com.android.gemstone.sdk.online.GemGameRole;
import com.android.gemstone.sdk.online.GemInitCallback;
import com.android.gemstone.sdk.online.GemOnlineApi;
import com.android.gemstone.sdk.online.GemPayment;
import com.android.gemstone.sdk.online.GemPurchaseCallback;
import com.android.gemstone.sdk.online.GemResultCode;
import com.android.gemstone.sdk.online.GemUser;
import com.android.gemstone.sdk.online.GemUserStateCallback;

public class QGsdk {
    private Activity activity;
    /**
     * Created lazily by getInstance.
     */
    private static QGsdk instance;
    /**
     * Becomes true only in initSuccess; an init failure leaves it false.
     */
    private boolean inited = false;
    private String gameRoleId, gameRoleName;
    private String loginUid, loginUserName, loginToken;
    private String serverId, serverName;
    /**
     * Null until setGameRoleInfo runs; pay sends whatever role was built last.
     */
    private GemGameRole role;
    /**
     * The init, pay and login listeners are called without null checks, so set them before the
     * matching call; the logout and exit listeners are optional.
     */
    private LksdkListener mInitListener, mPayListener, mLoginListener, mLogoutListener, mExitListener;

    public void setLkInitListener(LksdkListener initListener) {
        mInitListener = initListener;
    }

    public void setLkPayListener(LksdkListener payListener) {
        mPayListener = payListener;
    }

    public void setLkLoginListener(LksdkListener loginListener) {
        mLoginListener = loginListener;
    }

    public void setLkLogoutListener(LksdkListener logoutListener) {
        mLogoutListener = logoutListener;
    }

    public void setLkExitListener(LksdkListener exitListener) {
        mExitListener = exitListener;
    }


    public String getLoginName() {
        return loginUserName;
    }

    public String getLoginUid() {
        return loginUid;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public static QGsdk getInstance() {
        if (instance == null) {
            instance = new QGsdk();
        }
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
        // Registers the forwarder before init so lifecycle events reach GemOnlineApi with this
        // Activity from the start.
        Lksdk.getInstance().setActivityCallback(mIActivityListener);
        initSdk();

    }

    /**
     * For a new Activity after init: points all forwarding at it but does not init the SDK again.
     */
    public void refreshContext(Activity activity) {
        this.activity = activity;
        Lksdk.getInstance().setActivityCallback(mIActivityListener);
    }


    private void initSdk() {
        Log.d("appsdk", "quicksdk init");
        // The listener gets one of two fixed strings; a failure is not retried here.
        GemOnlineApi.getInstance().initializeGemOnlineApi(activity, new GemInitCallback() {
            public void initSuccess() {
                Log.d("appsdk", "初始化成功");
                // mInitListener must be set before init, or a null listener throws here.
                mInitListener.onResult("初始化成功");
                inited = true;
            }

            public void initFailed() {
                Log.d("appsdk", "初始化失败:");
                mInitListener.onResult("初始化失败:");
            }
        });
    }

    public void login() {
        Log.d("appsdk", "quicksdk login");
        GemOnlineApi.getInstance().login(activity, userCallback);
    }

    public void setGameRoleInfo(String gameRoleID, String gameRoleName, String serverId, String serverName, String userRoleLevel, String isCreated) {
        Log.d("appsdk", "quicksdk setGameRoleInfo");
        this.serverId = serverId;
        this.serverName = serverName;
        this.gameRoleId = gameRoleID;
        this.gameRoleName = gameRoleName;
        // gameRoleID, serverId and userRoleLevel must parse as decimal ints, or parseInt throws
        // NumberFormatException before anything is reported; the creation time is simply the
        // current clock.
        role = new GemGameRole("泡打三国", Integer.parseInt(gameRoleID), gameRoleName, System.currentTimeMillis(), "无");

        Log.d("appsdk", "serverId = " + serverId);
        Log.d("appsdk", "serverName = " + serverName);

//1.设置角色扩展信息
        role.setZoneInfo(Integer.parseInt(serverId), serverName);
        // Only the level is known here; the other four dynamic values are passed as 0.
        role.setRoleDynamicInfo(Integer.parseInt(userRoleLevel), 0, 0, 0, 0);
        // An isCreated of exactly "1" reports ROLE_CREATE then ENTER_SERVER; any other value, null
        // included, reports ENTER_SERVER alone.
        Log.d("appsdk", "isCreated = " + isCreated);

//2.上报角色信息
        if ("1".equals(isCreated)) {
            GemOnlineApi.getInstance().updateExtendData(activity, GemGameEvent.ROLE_CREATE, role);
            GemOnlineApi.getInstance().updateExtendData(activity, GemGameEvent.ENTER_SERVER, role);
        } else {
            GemOnlineApi.getInstance().updateExtendData(activity, GemGameEvent.ENTER_SERVER, role);
        }
    }

    /**
     * amount goes to setAmountByCent, so it is read as cents; count, amount, rate and gameMonney
     * must all be decimal ints, and the role comes from the last setGameRoleInfo call.
     */
    public void pay(String productName, String count, String productDescription, String ext, String gameOrderId, String amount, String rate, String gameMonney, String productId) {
        Log.d("appsdk", "quicksdk pay");
        GemPayment payment = new GemPayment();

        payment.setProductName(productName);
        payment.setCount(Integer.parseInt(count));
        payment.setDescription(productDescription);
        payment.setExtendsData(ext);

        payment.setGameOrderID(gameOrderId);
        payment.setAmountByCent(Integer.parseInt(amount));
        payment.setGameMoneyName("元宝");
        payment.setRate(Integer.parseInt(rate));
        payment.setGameMoney(Integer.parseInt(gameMonney));

        payment.setProductID(productId); // Xiaomi不需要，为预留给其他渠道

        //2.支付
        GemOnlineApi.getInstance().pay(activity, payment, role, new GemPurchaseCallback() {
            @Override
            public void payResult(GemResultCode gemResultCode, GemPayment gemPayment) {
                // Every code other than PAY_SUCCESS is reported as the plain string fail.
                if (GemResultCode.PAY_SUCCESS.equals(gemResultCode)) {
                    Log.d("appsdk", "支付成功");
                    mPayListener.onResult("支付成功");
                } else {
                    Log.d("appsdk", "支付失败");
                    mPayListener.onResult("fail");
                }
            }
        });
    }

    public void logout() {
        Log.d("appsdk", "quicksdk logout");
        GemOnlineApi.getInstance().logout(activity);
    }

    public void exitGame() {

        Log.d("appsdk", "quicksdk exitGame");
        // There are two exit paths: onGameExit asks the player to confirm in a dialog, while
        // onChannelExit finishes the Activity at once.
        GemOnlineApi.getInstance().quitGame(activity, new GemGameExitCallback() {
            @Override
            public void onGameExit() {
                new AlertDialog.Builder(activity).setTitle("退出").setMessage("是否退出游戏?")
                        .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Log.d("appsdk", "退出成功");
                                if (mExitListener != null) {
                                    mExitListener.onResult("退出成功");
                                }
                                // The exit listener hears about the exit before the Activity
                                // finishes.
                                activity.finish();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            }

            @Override
            public void onChannelExit() {
                Log.d("appsdk", "退出成功");
                if (mExitListener != null) {
                    mExitListener.onResult("退出成功");
                }
                activity.finish();
            }
        });
    }

    /**
     * Handles login state from GemOnlineApi; a successful login or account switch stores uid,
     * nickname and token, which the getters then return.
     */
    private GemUserStateCallback userCallback = new GemUserStateCallback() {

        @Override
        public void onUserLogin(GemUser loginUser, GemResultCode gemResultCode) {

            if (gemResultCode.equals(GemResultCode.LOG_SUCCESS)) {
                Log.d("appsdk", "登录成功");
                // uid is turned into a string by concatenation, e.g. 1024 becomes "1024".
                loginUid = loginUser.getUid() + "";
                loginUserName = loginUser.getNickname();
                loginToken = loginUser.getGamegs_token();
                mLoginListener.onResult("登录成功 , 用户名:" + loginUserName + ", userid:" + loginUid + ",token:" + loginToken);
            } else if (gemResultCode.equals(GemResultCode.SWITCH_SUCCESS)) {
                Log.d("appsdk", "切换账号成功");
                loginUid = loginUser.getUid() + "";
                loginUserName = loginUser.getNickname();
                loginToken = loginUser.getGamegs_token();
                // A switch reports the same login-success text as a fresh login, so the listener
                // cannot tell them apart.
                mLoginListener.onResult("登录成功 , 用户名:" + loginUserName + ", userid:" + loginUid + ",token:" + loginToken);
            } else if (GemResultCode.SWIICH_FAILED.equals(gemResultCode)) {
                Log.d("appsdk", "切换账号失败");
                // A failed switch starts a logout rather than reporting to the login listener.
                logout();
            } else {
                Log.d("appsdk", "登录失败");
                mLoginListener.onResult("登录失败");
                // Any other result reports failure and then calls login again, so the login prompt
                // opens again after each failure.
                login();
            }
        }

        @Override
        public void onUserLogout() {
            Log.d("appsdk", "注销成功");
            if (mLogoutListener != null) {
                mLogoutListener.onResult("注销成功");
            }
            // A logout always leads straight into a new login.
            login();
        }

        // Real-name results are ignored.
        @Override
        public void realNameAuthenticate(GemResultCode resultCode) {

        }
    };

    /**
     * Each hook forwards to GemOnlineApi with the activity field read at call time, so
     * refreshContext redirects later events.
     */
    private IActivityListener mIActivityListener = new IActivityListener() {
        public void onCreate(Bundle savedInstanceState) {
            GemOnlineApi.getInstance().onCreate(activity, savedInstanceState);
        }

        public void onPause() {
            GemOnlineApi.getInstance().onPause(activity);
        }

        public void onResume() {
            GemOnlineApi.getInstance().onResume(activity);
        }

        public void onRestart() {
            GemOnlineApi.getInstance().onRestart(activity);
        }

        // Empty; the back key is handled in onKeyDown instead.
        @Override
        public void onBackPressed() {
        }


        @Override
        public void onNewIntent(final Intent newIntent) {
            GemOnlineApi.getInstance().onNewIntent(activity, newIntent);

        }

        @Override
        public void onStart() {
            GemOnlineApi.getInstance().onStart(activity);
        }

        @Override
        public void onStop() {
            GemOnlineApi.getInstance().onStop(activity);
        }

        @Override
        public void onDestroy() {
            GemOnlineApi.getInstance().onDestroy(activity);
        }

        @Override
        public void attachBaseContext(Context newBase) {
            GemOnlineApi.getInstance().attachBaseContext(newBase);

        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            GemOnlineApi.getInstance().onConfigurationChanged(activity, newConfig);

        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            GemOnlineApi.getInstance().onActivityResult(activity, requestCode, resultCode, data);

        }

        // Back starts exitGame; true is returned for every key code, so every key event is
        // reported as consumed.
        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {

            if (keyCode == KeyEvent.KEYCODE_BACK) {
                exitGame();
            }
            return true;
        }


    };
}
