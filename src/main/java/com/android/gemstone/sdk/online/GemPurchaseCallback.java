/*
 * Receives one pay outcome together with the payment it concerns.
 */
package com.android.gemstone.sdk.online;

public interface GemPurchaseCallback {
    void payResult(GemResultCode resultCode, GemPayment payment);
}
