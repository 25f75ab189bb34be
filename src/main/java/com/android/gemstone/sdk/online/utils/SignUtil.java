package com.android.gemstone.sdk.online.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class SignUtil {
    private SignUtil() {
    }

    /**
     * The order request's sign: MD5, in lower-case hex, of the game key, the game order id and the
     * uid, so that the order server knows the request comes from a holder of the game key.
     */
    public static String getOrderSign(String gemKey, String gameOrderId, String uid) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((gemKey + gameOrderId + uid).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps leading zeros, so the sign is always 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must supply MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
