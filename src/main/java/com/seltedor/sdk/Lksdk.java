package com.seltedor.sdk;

/**
 * Holds the listener that the host Activity hands its events to.
 */
public class Lksdk {
    /**
     * One holder for the whole process; MainActivity reads the listener from it on each event.
     */
    private static final Lksdk INSTANCE = new Lksdk();

    private IActivityListener activityCallback;

    private Lksdk() {
    }

    public static Lksdk getInstance() {
        return INSTANCE;
    }

    /**
     * Passing null clears it, and MainActivity then falls back to its default behaviour.
     */
    public void setActivityCallback(IActivityListener activityCallback) {
        this.activityCallback = activityCallback;
    }

    /**
     * Null until QGsdk.init or refreshContext sets it.
     */
    public IActivityListener getActivityCallback() {
        return activityCallback;
    }
}
