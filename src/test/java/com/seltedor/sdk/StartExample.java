/*
 * Runs the game's whole flow once without assertions: init, login, role info, pay, logout and
 * exit, with each Results listener printing what it receives. The server starts first because
 * login and orders go to it.
 */
package com.seltedor.sdk;

import android.app.Activity;

import com.android.gemstone.sdk.online.utils.ConfigReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import passport.PassportServer;

/**
 * The start, as a game does it: mvn test -Dtest=StartExample prints each listener's result.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PassportServer.start(ConfigReader.getString(activity, "GEM_KEY"));
        Results login = new Results("login");
        Results pay = new Results("pay");
        QGsdk sdk = QGsdk.getInstance();
        sdk.setLkInitListener(new Results("init"));
        sdk.setLkLoginListener(login);
        sdk.setLkPayListener(pay);
        sdk.setLkLogoutListener(new Results("logout"));
        sdk.setLkExitListener(new Results("exit"));

        // Init must follow the listener setup, because the channel answers init at once.
        sdk.init(activity);
        sdk.login();
        login.await(1);
        sdk.setGameRoleInfo("1001", "Hero", "7", "Server 7", "12", "1");
        // No pay code is set, so the channel answers -18003, unpaid.
        sdk.pay("60 gems", "1", "60 gems", "", "order-1001", "600", "10", "60", "gems60");
        pay.await(1);
        sdk.logout();
        // Logout starts a new login, so this waits for the second login result.
        login.await(2);
        // The channel's default exit code 10001 confirms the exit.
        sdk.exitGame();
    }
}
