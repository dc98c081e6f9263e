/*
 * The game fills this mutable role report and hands it to BzConnectSDK.submitExtraData, which
 * gives it to the user plugin and then raises result 41. ToutiaoSDK answers 41 by fetching the
 * extra data from BzControlCenter and reading dataType, roleID and roleLevel. No setter validates
 * its input, so unset strings stay null and unset ints stay 0.
 */
package com.fensatia.game.sdk;

/**
 * A role report from the game; dataType says what happened ("create", "login", "lvup").
 */
public class BzUserExtraData {
    /**
     * ToutiaoSDK compares this case-sensitively, so "Create" or "LVUP" is not reported, and a null
     * or empty value reports nothing.
     */
    private String dataType;
    /**
     * An int here, while BzPayParams keeps serverId as a string.
     */
    private int serverID;
    private String serverName;
    /**
     * Passed unchanged to the create-role event when dataType is "create".
     */
    private String roleID;
    private String roleName;
    /**
     * Kept as text; on "lvup", ToutiaoSDK parses it with Integer.parseInt, so "12" is reported as
     * 12.
     */
    private String roleLevel;
    private int moneyNum;
    private String roleCreateTime;
    private String vip;
    /**
     * An int with no range check; it stays 0 when never set.
     */
    private int roleGender;
    private String power;
    private String partyID;
    private String partyName;
    private String partyMasterID;
    private String partyMasterName;
    private String professionID;
    private String professionName;

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public int getServerID() {
        return serverID;
    }

    public void setServerID(int serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public int getMoneyNum() {
        return moneyNum;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public int getRoleGender() {
        return roleGender;
    }

    public void setRoleGender(int roleGender) {
        this.roleGender = roleGender;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getPartyID() {
        return partyID;
    }

    public void setPartyID(String partyID) {
        this.partyID = partyID;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getPartyMasterID() {
        return partyMasterID;
    }

    public void setPartyMasterID(String partyMasterID) {
        this.partyMasterID = partyMasterID;
    }

    public String getPartyMasterName() {
        return partyMasterName;
    }

    public void setPartyMasterName(String partyMasterName) {
        this.partyMasterName = partyMasterName;
    }

    public String getProfessionID() {
        return professionID;
    }

    public void setProfessionID(String professionID) {
        this.professionID = professionID;
    }

    public String getProfessionName() {
        return professionName;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }
}
