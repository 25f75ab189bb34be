// Stand-in for the analytics SDK (reports game events to an analytics service; served by no registry here).
package com.jingshi.android.gamedata.sdk.constant;

public enum GemTypeCode {
    CREATEROLE,
    LEVELUP
}
