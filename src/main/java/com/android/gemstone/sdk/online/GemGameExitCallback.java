package com.android.gemstone.sdk.online;

/**
 * Mirrors IExitProxyCallback method for method, for the game to implement.
 */
public interface GemGameExitCallback {
    /**
     * The channel shows no exit dialog of its own; the game asks the player.
     */
    void onGameExit();

    /**
     * The player confirmed the exit in the channel's dialog.
     */
    void onChannelExit();
}
