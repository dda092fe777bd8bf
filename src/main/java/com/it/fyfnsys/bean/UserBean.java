/*
 * Holds one user's profile plus four pending-order counts as plain fields, each with a getter and
 * setter pair. No accessor checks, trims or converts its value. So userSex may hold any int, not
 * only 1 or 2, the counts may be negative, and any string field may be null until set.
 */
package com.it.fyfnsys.bean;

public class UserBean {
    /**
     * Numeric id, kept as an int, separate from the display fields below.
     */
    private int userId;
    private String userNickname;
    private String userAvatar;
    private int userSex;//1男 2女
    /**
     * Stored as a raw int; this class gives the number no meaning or range.
     */
    private int userRank;
    private String signature;
    private String invitationCode;//邀请码
    /**
     * Kept as given; nothing here checks it against ValidUtil.isMobile.
     */
    private String userCellphone;
    /**
     * Held as text, so any ordering or date comparison is left to whoever reads it.
     */
    private String updateTime;
    private int waiPayCount;//待付款
    private int waitDeliveryCount;//待发货
    private int waitReceiveCount;//待收货
    private int waitAppraiseCount;//待评价

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public int getUserSex() {
        return userSex;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    public int getUserRank() {
        return userRank;
    }

    public void setUserRank(int userRank) {
        this.userRank = userRank;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public String getUserCellphone() {
        return userCellphone;
    }

    public void setUserCellphone(String userCellphone) {
        this.userCellphone = userCellphone;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * The accessors keep the field's spelling waiPayCount, unlike the other three counts, whose
     * accessors start with wait; any caller must use this exact name.
     */
    public int getWaiPayCount() {
        return waiPayCount;
    }

    public void setWaiPayCount(int waiPayCount) {
        this.waiPayCount = waiPayCount;
    }

    public int getWaitDeliveryCount() {
        return waitDeliveryCount;
    }

    public void setWaitDeliveryCount(int waitDeliveryCount) {
        this.waitDeliveryCount = waitDeliveryCount;
    }

    public int getWaitReceiveCount() {
        return waitReceiveCount;
    }

    public void setWaitReceiveCount(int waitReceiveCount) {
        this.waitReceiveCount = waitReceiveCount;
    }

    public int getWaitAppraiseCount() {
        return waitAppraiseCount;
    }

    public void setWaitAppraiseCount(int waitAppraiseCount) {
        this.waitAppraiseCount = waitAppraiseCount;
    }
}
