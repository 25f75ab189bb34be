// Stand-in for the analytics SDK (reports game events to an analytics service; served by no registry here).
package com.jingshi.android.gamedata.sdk.bean;

public class JSGAAccount {
    private final String roleName;

    private final String accountId;

    private final String serverId;

    private final String accountType;

    private final int level;

    private final String gender;

    private final String roleId;

    public JSGAAccount(String roleName, String accountId, String serverId, String accountType, int level,
                       String gender, String roleId) {
        this.roleName = roleName;
        this.accountId = accountId;
        this.serverId = serverId;
        this.accountType = accountType;
        this.level = level;
        this.gender = gender;
        this.roleId = roleId;
    }

    @Override
    public String toString() {
        return "roleName=" + roleName + ", accountId=" + accountId + ", serverId=" + serverId + ", accountType="
                + accountType + ", level=" + level + ", gender=" + gender + ", roleId=" + roleId;
    }
}
