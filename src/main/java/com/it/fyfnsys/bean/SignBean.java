/*
 * Holds one sign-in log entry as a plain mutable bean. It records who signed in (a numeric id and
 * a string uid), the date and mode, the reward granted, the consecutive-day count, a free-text
 * remark and memo, and creation and update timestamps. Each field has a matching getter and setter
 * that store and return the value unchanged, with no validation or derived state.
 */
package com.it.fyfnsys.bean;

public class SignBean {
    private int signLogId;
    private int signMode;
    private int signUserId;
    private String signUserUid;
    /**
     * The sign-in date is kept as a string like the timestamps, so any comparison or ordering by
     * date must parse it first. Nothing here checks its format.
     */
    private String signInDate;
    /**
     * Reward and streak are plain ints with no bounds enforced, and both read 0 until set.
     */
    private int signReward;
    private int signContinuiteDay;//连续签到天数
    private String signRemark;
    /**
     * The field is spelled siginMemo, and getSiginMemo/setSiginMemo match that spelling. Under
     * JavaBeans naming the property is siginMemo, so renaming only the field or only the accessors
     * breaks the pair.
     */
    private String siginMemo;
    private String createTime;
    private String updateTime;

    public int getSignLogId() {
        return signLogId;
    }

    public void setSignLogId(int signLogId) {
        this.signLogId = signLogId;
    }

    public int getSignMode() {
        return signMode;
    }

    public void setSignMode(int signMode) {
        this.signMode = signMode;
    }

    public int getSignUserId() {
        return signUserId;
    }

    public void setSignUserId(int signUserId) {
        this.signUserId = signUserId;
    }

    public String getSignUserUid() {
        return signUserUid;
    }

    public void setSignUserUid(String signUserUid) {
        this.signUserUid = signUserUid;
    }

    public String getSignInDate() {
        return signInDate;
    }

    public void setSignInDate(String signInDate) {
        this.signInDate = signInDate;
    }

    public int getSignReward() {
        return signReward;
    }

    public void setSignReward(int signReward) {
        this.signReward = signReward;
    }

    public int getSignContinuiteDay() {
        return signContinuiteDay;
    }

    public void setSignContinuiteDay(int signContinuiteDay) {
        this.signContinuiteDay = signContinuiteDay;
    }

    public String getSignRemark() {
        return signRemark;
    }

    public void setSignRemark(String signRemark) {
        this.signRemark = signRemark;
    }

    public String getSiginMemo() {
        return siginMemo;
    }

    public void setSiginMemo(String siginMemo) {
        this.siginMemo = siginMemo;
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
