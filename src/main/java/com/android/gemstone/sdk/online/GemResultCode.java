package com.android.gemstone.sdk.online;

/**
 * Results that the channel layer reports to the game for login, account switch, pay and
 * real-name authentication.
 */
public enum GemResultCode {
    /**
     * PAY_, LOG_ and SWITCH/SWIICH prefixes group the codes by the call that reports them.
     */
    PAY_SUCCESS,
    PAY_ERROR_CANCEL,
    PAY_ERROR_CHANNEL_UNKNOWN,
    PAY_ERROR_INVALID_USER,
    PAY_ERROR_GET_ORDERID,
    LOG_SUCCESS,
    SWITCH_SUCCESS,
    LOG_ERROR_CHANNEL_CANNEL,
    LOG_ERROR_CHANNEL_LOG_FAILED,
    LOG_ERROR_EXCHANGE_TOKEN,
    SWIICH_FAILED,
    AUTHENTICATE_UNSUPPORT
}
