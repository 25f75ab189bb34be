package com.android.gemstone.sdk.online;

/**
 * Role events that the game reports through updateExtendData.
 */
public enum GemGameEvent {
    /**
     * Each value is handed, with the role, to ChannelProxyControl's updateExtendData.
     */
    ROLE_CREATE,
    LEVEL_UP,
    ENTER_SERVER,
    EXIT_SERVER
}
