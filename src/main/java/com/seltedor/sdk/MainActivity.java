/*
 * Turns each Activity event into a call on the listener that Lksdk holds at that moment. The
 * listener is looked up again for every event, so one set later still receives the events that
 * follow. Lifecycle events run the framework's own step first and then the listener's; with no
 * listener set, only the framework step runs. Back and key presses work the other way: a set
 * listener replaces the default handling entirely.
 */
package com.seltedor.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * The game's launcher Activity: hands each of its events to the listener that Lksdk holds.
 */
public class MainActivity extends Activity {

    /**
     * Not cached, because the value can change between events and may be null.
     */
    private IActivityListener listener() {
        return Lksdk.getInstance().getActivityCallback();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // attachBaseContext runs before onCreate, so a listener set during onCreate or later
        // misses this event.
        if (listener() != null) {
            listener().attachBaseContext(newBase);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The framework throws if super.onCreate is skipped, so it stays first.
        super.onCreate(savedInstanceState);
        if (listener() != null) {
            listener().onCreate(savedInstanceState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (listener() != null) {
            listener().onStart();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (listener() != null) {
            listener().onRestart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (listener() != null) {
            listener().onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (listener() != null) {
            listener().onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (listener() != null) {
            listener().onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (listener() != null) {
            listener().onDestroy();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (listener() != null) {
            listener().onNewIntent(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (listener() != null) {
            listener().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (listener() != null) {
            listener().onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onBackPressed() {
        // With a listener set, the default back action of finishing the Activity does not run
        // here.
        if (listener() != null) {
            listener().onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (listener() != null) {
            // The listener's return value is passed up as it is, and super.onKeyDown does not run
            // when a listener exists.
            return listener().onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
