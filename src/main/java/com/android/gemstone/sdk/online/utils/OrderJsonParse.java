/*
 * Reads the server's order id from the data object of a successful order answer and wraps it in an
 * OrderBean.
 */
package com.android.gemstone.sdk.online.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server order of an order request: data {"orderId"}.
 */
public class OrderJsonParse extends BaseJsonParse<OrderJsonParse.OrderBean> {
    public static class OrderBean {
        private final String gemOrderID;

        OrderBean(String gemOrderID) {
            this.gemOrderID = gemOrderID;
        }

        public String getGemOrderID() {
            return gemOrderID;
        }
    }

    @Override
    protected OrderBean parseData(JSONObject data) throws JSONException {
        // getString throws JSONException if orderId is absent, and BaseJsonParse.parseJson then
        // returns null instead of a bean.
        return new OrderBean(data.getString("orderId"));
    }
}
