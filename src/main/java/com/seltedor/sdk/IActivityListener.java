/*
 * Receives the host Activity's events without the Activity itself, because MainActivity passes on
 * only each event's own arguments.
 */
package com.seltedor.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * The host Activity's events, as Lksdk hands them on.
 */
public interface IActivityListener {
    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onNewIntent(Intent newIntent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Configuration newConfig);

    void attachBaseContext(Context newBase);

    /**
     * These two change the outcome of the event. When a listener is set, MainActivity skips its
     * default back and key handling and returns onKeyDown's value.
     */
    void onBackPressed();

    boolean onKeyDown(int keyCode, KeyEvent event);
}
