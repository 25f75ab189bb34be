// Stand-in for the analytics SDK (reports game events to an analytics service; served by no registry here).
package com.jingshi.android.gamedata.sdk.bean;

public class JSGAPay {
    private final String orderId;

    private final String description;

    private final double amount;

    private final String currency;

    private final int virtualCurrency;

    private final String payType;

    private final String virtualCurrencyName;

    public JSGAPay(String orderId, String description, double amount, String currency, int virtualCurrency,
                   String payType, String virtualCurrencyName) {
        this.orderId = orderId;
        this.description = description;
        this.amount = amount;
        this.currency = currency;
        this.virtualCurrency = virtualCurrency;
        this.payType = payType;
        this.virtualCurrencyName = virtualCurrencyName;
    }

    @Override
    public String toString() {
        return "orderId=" + orderId + ", description=" + description + ", amount=" + amount + ", currency="
                + currency + ", virtualCurrency=" + virtualCurrency + ", payType=" + payType
                + ", virtualCurrencyName=" + virtualCurrencyName;
    }
}
