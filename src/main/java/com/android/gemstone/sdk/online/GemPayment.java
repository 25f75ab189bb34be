/*
 * Holds one purchase as the game describes it, plus what is added around it: the logged-in user,
 * the server's order id and that order's optional extra data. The game sets the product fields and
 * the amount in cents. payMentInfo turns the game's own fields into one key=value string, and
 * toString adds the server fields and the user. The amount can be read in cents or in yuan, and
 * both come from the one int field.
 */
package com.android.gemstone.sdk.online;

import com.android.gemstone.sdk.online.utils.OrderExtraJsonParse;

import java.math.BigDecimal;

/**
 * One purchase: what the game sells, its amount in cents, and the server order it gets.
 */
public class GemPayment {
    private String productName;

    private String productID;

    private int count;

    private String description;

    private String extendsData;

    private String gameOrderID;

    /**
     * The price in cents; both amount getters derive from this single value.
     */
    private int amountByCent;

    private String gameMoneyName;

    /**
     * Has a setter and appears in payMentInfo, but no getter reads it back.
     */
    private int rate;

    private int gameMoney;

    /**
     * Has a setter but no getter; it is shown only in toString.
     */
    private GemUser loginUser;

    /**
     * Null until setServerOrderID is called.
     */
    private String serverOrderID;

    private OrderExtraJsonParse.OrderExtraBean serverOrderExtra;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExtendsData(String extendsData) {
        this.extendsData = extendsData;
    }

    public String getGameOrderID() {
        return gameOrderID;
    }

    public void setGameOrderID(String gameOrderID) {
        this.gameOrderID = gameOrderID;
    }

    public void setAmountByCent(int amountByCent) {
        this.amountByCent = amountByCent;
    }

    /**
     * Returns the int boxed as an Integer behind the Number type, so 650 stays 650.
     */
    public Number getAmountsByCent() {
        return amountByCent;
    }

    /**
     * The same amount in yuan, with two decimals: 650 cents are 6.50.
     */
    public Number getAmountsByYuan() {
        // valueOf with scale 2 shifts the decimal point two places with no floating-point
        // rounding. 650 becomes 6.50, 5 becomes 0.05, and a negative amount gives a negative
        // result.
        return BigDecimal.valueOf(amountByCent, 2);
    }

    public String getGameMoneyName() {
        return gameMoneyName;
    }

    public void setGameMoneyName(String gameMoneyName) {
        this.gameMoneyName = gameMoneyName;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public int getGameMoney() {
        return gameMoney;
    }

    public void setGameMoney(int gameMoney) {
        this.gameMoney = gameMoney;
    }

    public void setLoginUser(GemUser loginUser) {
        this.loginUser = loginUser;
    }

    public String getServerOrderID() {
        return serverOrderID;
    }

    public void setServerOrderID(String serverOrderID) {
        this.serverOrderID = serverOrderID;
    }

    public void setServerOrderExtra(OrderExtraJsonParse.OrderExtraBean serverOrderExtra) {
        this.serverOrderExtra = serverOrderExtra;
    }

    /**
     * The payment's fields as one key=value&... string, sent with the order request.
     */
    public String payMentInfo() {
        // Leaves out the server fields and the user, so the string depends only on what the game
        // set. Unset ints appear as 0 and unset strings as null.
        return "productName=" + productName + "&productID=" + productID + "&count=" + count + "&description="
                + description + "&extendsData=" + extendsData + "&gameOrderID=" + gameOrderID + "&amountByCent="
                + amountByCent + "&gameMoneyName=" + gameMoneyName + "&rate=" + rate + "&gameMoney=" + gameMoney;
    }

    @Override
    public String toString() {
        // serverOrderExtra prints through OrderExtraBean.toString, which is its raw extra JSON
        // text. loginUser prints through GemUser.toString, which includes its token.
        return "GemPayment{" + payMentInfo() + "&serverOrderID=" + serverOrderID + "&serverOrderExtra="
                + serverOrderExtra + "&loginUser=" + loginUser + "}";
    }
}
