/*
 * Holds the game's role data as strings, built once from the map passed to
 * DJ_GameProxy.setRoleData. Every instance field is final and missing keys read as empty strings,
 * while the report type sits in one static field shared by all instances.
 */
package com.dj.tools.manager;

import java.util.Map;

/**
 * 角色信息，由DJ_GameProxy.setRoleData的参数表生成；typeId：0 上报信息，1 创建角色，2 角色升级
 */
public class DJ_GameRoleInfo {
    /**
     * Static, so the value DJ_GameProxy sets before construction applies to every instance; -1
     * marks a missing or unparsable TypeId.
     */
    public static int typeId = -1;

    private final String roleId;
    private final String roleName;
    private final String roleLevel;
    private final String zoneId;
    private final String zoneName;
    private final String balance;
    private final String vip;
    private final String partyId;
    private final String partyName;
    private final String createTime;

    public DJ_GameRoleInfo(Map<?, ?> roleData) {
        roleId = value(roleData, "RoleId");
        roleName = value(roleData, "RoleName");
        roleLevel = value(roleData, "RoleLevel");
        zoneId = value(roleData, "ZoneId");
        zoneName = value(roleData, "ZoneName");
        balance = value(roleData, "Balance");
        vip = value(roleData, "Vip");
        partyId = value(roleData, "PartyId");
        partyName = value(roleData, "PartyName");
        createTime = value(roleData, "CreateTime");
    }

    /**
     * Missing or null entries become "" and other values go through String.valueOf, e.g. Integer
     * 35 gives "35". It is package-private so DJ_GameProxy can read TypeId the same way. The map
     * itself must not be null.
     */
    static String value(Map<?, ?> roleData, String key) {
        Object value = roleData.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getZoneId() {
        return zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public String getBalance() {
        return balance;
    }

    public String getVip() {
        return vip;
    }

    public String getPartyId() {
        return partyId;
    }

    public String getPartyName() {
        return partyName;
    }

    public String getCreateTime() {
        return createTime;
    }

    @Override
    public String toString() {
        // Balance, PartyId and CreateTime are left out of this text.
        return "DJ_GameRoleInfo [typeId=" + typeId + ", roleId=" + roleId + ", roleName=" + roleName
                + ", roleLevel=" + roleLevel + ", zoneId=" + zoneId + ", zoneName=" + zoneName
                + ", vip=" + vip + ", partyName=" + partyName + "]";
    }
}
