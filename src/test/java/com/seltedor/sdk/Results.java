package com.seltedor.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * A listener that prints and keeps the results it receives; await runs the main looper, where the
 * server's answers arrive, until they have come.
 */
class Results implements LksdkListener {
    final List<String> received = new ArrayList<>();

    private final String name;

    Results(String name) {
        this.name = name;
    }

    @Override
    public void onResult(String result) {
        System.out.println(name + ": " + result);
        received.add(result);
    }

    /**
     * Returns the whole received list, not just count entries; after 15 seconds it returns
     * whatever arrived, so callers must check the size.
     */
    List<String> await(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        shadowOf(Looper.getMainLooper()).idle();
        while (received.size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return received;
    }
}
