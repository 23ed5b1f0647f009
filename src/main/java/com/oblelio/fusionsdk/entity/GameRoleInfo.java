/*
 * Mutable description of the player's character, reported at role creation, level-up or entry to
 * the game, with dataType naming which event it is. Fields default to empty strings or zero. Some
 * members are one-way: familyId can only be read, while roleCategory and levelupTime can only be
 * written.
 */
package com.oblelio.fusionsdk.entity;

/**
 * 游戏角色信息
 * dataType: 1 创建角色，2 角色升级，3 进入游戏
 */
public class GameRoleInfo {
    /**
     * Zero, the default, matches none of the three event kinds, so an instance left unset
     * describes no event.
     */
    private int dataType = 0;
    private String roleID = "";
    private String roleName = "";
    private int roleLevel = 0;
    private String roleCategory = "";
    private int vipLevel = 0;
    /**
     * Has a getter but no setter, so it always reads as an empty string.
     */
    private String familyId = "";
    private String familyName = "";
    /**
     * The coin count is kept as text, unlike the int levels, so large or formatted values pass
     * through unchanged.
     */
    private String coinNum = "";
    /**
     * The server id is numeric, while the role id is a string.
     */
    private int serverID = 0;
    private String serverName = "";
    /**
     * Timestamps are plain longs with no unit enforced here; zero is the default.
     */
    private long createRoleTime = 0;
    private long levelupTime = 0;

    public int getDataType() { return dataType; }
    public void setDataType(int dataType) { this.dataType = dataType; }

    public String getRoleID() { return roleID; }
    public void setRoleID(String roleID) { this.roleID = roleID; }

    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }

    public int getRoleLevel() { return roleLevel; }
    public void setRoleLevel(int roleLevel) { this.roleLevel = roleLevel; }

    public void setRoleCategory(String roleCategory) { this.roleCategory = roleCategory; }

    public int getVipLevel() { return vipLevel; }
    public void setVipLevel(int vipLevel) { this.vipLevel = vipLevel; }

    public String getFamilyId() { return familyId; }

    public String getFamilyName() { return familyName; }
    public void setFamilyName(String familyName) { this.familyName = familyName; }

    public String getCoinNum() { return coinNum; }
    public void setCoinNum(String coinNum) { this.coinNum = coinNum; }

    public int getServerID() { return serverID; }
    public void setServerID(int serverID) { this.serverID = serverID; }

    public String getServerName() { return serverName; }
    public void setServerName(String serverName) { this.serverName = serverName; }

    public long getCreateRoleTime() { return createRoleTime; }
    public void setCreateRoleTime(long createRoleTime) { this.createRoleTime = createRoleTime; }

    public void setLevelupTime(long levelupTime) { this.levelupTime = levelupTime; }
}
