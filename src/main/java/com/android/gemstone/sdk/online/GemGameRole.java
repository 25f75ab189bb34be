/*
 * Carries one game role for the channel layer. Identity fields are fixed by the constructor, and
 * zone and level values are filled in later by two setters. gameRoleInfo builds one flat key=value
 * string from all twelve fields. Until both setters have run, the numeric fields read 0 and
 * zoneName reads null, and the getters and gameRoleInfo return those values.
 */
package com.android.gemstone.sdk.online;

/**
 * The game's role: who it is, its zone, and its values at the time of the report.
 */
public class GemGameRole {
    private String gameName;

    private int roleID;

    private String roleName;

    private long roleCreateTime;

    private String guildName;

    private int zoneID;

    private String zoneName;

    private int roleLevel;

    private int vipLevel;

    private int vcBalance;

    private int fightPower;

    private int roleExp;

    public GemGameRole(String gameName, int roleID, String roleName, long roleCreateTime, String guildName) {
        this.gameName = gameName;
        this.roleID = roleID;
        this.roleName = roleName;
        this.roleCreateTime = roleCreateTime;
        this.guildName = guildName;
    }

    /**
     * The zone is not part of the constructor. If this is never called, gameRoleInfo shows
     * zoneID=0 and zoneName=null.
     */
    public void setZoneInfo(int zoneID, String zoneName) {
        this.zoneID = zoneID;
        this.zoneName = zoneName;
    }

    /**
     * Overwrites all five changing values at once, so a caller that only updates the level must
     * pass the other four again.
     */
    public void setRoleDynamicInfo(int roleLevel, int vipLevel, int vcBalance, int fightPower, int roleExp) {
        this.roleLevel = roleLevel;
        this.vipLevel = vipLevel;
        this.vcBalance = vcBalance;
        this.fightPower = fightPower;
        this.roleExp = roleExp;
    }

    public int getRoleID() {
        return roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getGuildName() {
        return guildName;
    }

    public int getZoneID() {
        return zoneID;
    }

    public String getZoneName() {
        return zoneName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public int getVcBalance() {
        return vcBalance;
    }

    /**
     * The role's fields as one key=value&... string, sent with the order request.
     */
    public String gameRoleInfo() {
        // Values are inserted as they are, without URL-encoding, and a null String field appears
        // as the text null. For example, roleID 7 and roleLevel 3 give
        // ...&roleID=7&...&roleLevel=3&....
        return "gameName=" + gameName + "&roleID=" + roleID + "&roleName=" + roleName + "&roleCreateTime="
                + roleCreateTime + "&guildName=" + guildName + "&zoneID=" + zoneID + "&zoneName=" + zoneName
                + "&roleLevel=" + roleLevel + "&vipLevel=" + vipLevel + "&vcBalance=" + vcBalance + "&fightPower="
                + fightPower + "&roleExp=" + roleExp;
    }

    @Override
    public String toString() {
        // Wraps the same string, so printing a role shows every field.
        return "GemGameRole{" + gameRoleInfo() + "}";
    }
}
