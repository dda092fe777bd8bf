/*
 * Records one points entry: the amount, and the update time kept as a raw string with no parsing
 * here.
 */
package com.it.fyfnsys.bean;

public class GoldRemarkBean {
    /**
     * A plain int, so a negative value passes through unchanged.
     */
    private int points;
    private String updateTime;

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
