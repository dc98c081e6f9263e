/*
 * The game fills this plain mutable holder and passes it through BzConnectSDK.pay to
 * BzControlCenter. ToutiaoSDK later reads the product fields and the price back to report purchase
 * and checkout events. No setter checks its argument, so unset strings stay null and unset numbers
 * stay 0.
 */
package com.fensatia.game.sdk;

/**
 * What the game pays for: the price in yuan, the product, the role and the game's own order id.
 */
public class BzPayParams {
    /**
     * A float in yuan, so reports round it: ToutiaoSDK.getAmount turns 6.49 into 6 and 6.5 into 7.
     */
    private float price;
    private String roleId;
    private String roleName;
    /**
     * An int here, while BzUserExtraData keeps the role level as text.
     */
    private int roleLevel;
    private String serverId;
    private String serverName;
    /**
     * ToutiaoSDK passes productDesc, productName and productId, in that order, as the first three
     * arguments of both its purchase and its checkout events.
     */
    private String productId;
    private String productName;
    private String productDesc;
    private String orderID;
    private String vip;
    private String extension;

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
