/*
 * Holds a logged-in user built by UserJsonParse from a token exchange answer: a token, a uid and a
 * nickname, each with its own setter.
 */
package com.android.gemstone.sdk.online;

/**
 * The user that the passport server gives for a channel login.
 */
public class GemUser {
    private String gamegs_token;

    private String uid;

    private String nickname;

    public String getGamegs_token() {
        return gamegs_token;
    }

    public void setGamegs_token(String gamegs_token) {
        this.gamegs_token = gamegs_token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public String toString() {
        // Includes the token as well as the uid and nickname, and GemPayment.toString embeds this
        // text.
        return "GemUser{uid=" + uid + ", nickname=" + nickname + ", gamegs_token=" + gamegs_token + "}";
    }
}
