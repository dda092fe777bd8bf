/*
 * Holds one user's points record as a plain mutable bean: seven int fields for ids and point
 * counters, plus two timestamps kept as strings, each with a getter and setter and no checks or
 * derived values. CenterFragment builds one from the gold endpoint's data map through
 * GsonUtil.mapToBean, and it reads only getPointsUsable, for its gold label.
 */
package com.it.fyfnsys.bean;

public class GoldBean {
    /**
     * Any int field the mapper does not set keeps Java's default of 0, and a caller cannot tell
     * that apart from a real zero count.
     */
    private int userExtId;
    private int userId;
    private int pointsTotal;
    private int pointsUsed;
    private int pointsUsable;
    private int pointsReward;
    private int pointsRank;
    /**
     * Timestamps are stored as raw strings with no format parsed or checked here. They stay null
     * until set.
     */
    private String createTime;
    private String updateTime;

    public int getUserExtId() {
        return userExtId;
    }

    public void setUserExtId(int userExtId) {
        this.userExtId = userExtId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getPointsTotal() {
        return pointsTotal;
    }

    public void setPointsTotal(int pointsTotal) {
        this.pointsTotal = pointsTotal;
    }

    public int getPointsUsed() {
        return pointsUsed;
    }

    public void setPointsUsed(int pointsUsed) {
        this.pointsUsed = pointsUsed;
    }

    public int getPointsUsable() {
        return pointsUsable;
    }

    public void setPointsUsable(int pointsUsable) {
        this.pointsUsable = pointsUsable;
    }

    public int getPointsReward() {
        return pointsReward;
    }

    public void setPointsReward(int pointsReward) {
        this.pointsReward = pointsReward;
    }

    public int getPointsRank() {
        return pointsRank;
    }

    public void setPointsRank(int pointsRank) {
        this.pointsRank = pointsRank;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
