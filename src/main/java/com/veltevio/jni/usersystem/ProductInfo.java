/*
 * A plain data holder that the game fills before a purchase. Item fields and role fields sit in
 * two nested objects that are created with the outer one, so neither starts out null.
 */
package com.veltevio.jni.usersystem;

/**
 * 游戏传来的支付信息: 商品和角色
 */
public class ProductInfo {
    public ItemInfo itemInfo = new ItemInfo();
    public RoleInfo roleInfo = new RoleInfo();

    public static class ItemInfo {
        public String orderID;
        public String productName;
        public String productID;
        public String description;
        /** 单位为元 */
        public int amount;
        public String notifyURL;
    }

    public static class RoleInfo {
        public String roleID;
        public String roleName;
        public String unitServerID;
    }
}
