package com.android.gemstone.sdk.online.utils;

import org.json.JSONObject;

/**
 * The optional extra data of an order answer: data {"extra": {...}}; no bean when it has none.
 */
public class OrderExtraJsonParse extends BaseJsonParse<OrderExtraJsonParse.OrderExtraBean> {
    public static class OrderExtraBean {
        private final String extra;

        OrderExtraBean(String extra) {
            this.extra = extra;
        }

        @Override
        public String toString() {
            return extra;
        }
    }

    @Override
    protected OrderExtraBean parseData(JSONObject data) {
        // optJSONObject gives null when extra is absent or not an object, so no exception reaches
        // the catch.
        JSONObject extra = data.optJSONObject("extra");
        // The object is kept as its JSON text, which toString returns.
        return extra == null ? null : new OrderExtraBean(extra.toString());
    }
}
