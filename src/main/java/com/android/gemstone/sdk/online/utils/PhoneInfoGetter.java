package com.android.gemstone.sdk.online.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

public final class PhoneInfoGetter {
    private PhoneInfoGetter() {
    }

    /**
     * The device id, or an empty string where the device will not tell it.
     */
    public static String getIMEI(Context context) {
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Either the service or the device id can be null; both cases end as an empty string.
            String deviceId = telephony == null ? null : telephony.getDeviceId();
            return deviceId == null ? "" : deviceId;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * The versionName of the app's manifest.
     */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package always exists, but the checked exception must still be caught.
            return "";
        }
    }
}
