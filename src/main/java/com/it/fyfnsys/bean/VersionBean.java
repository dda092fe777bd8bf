/*
 * Describes one available update: a numeric level, a display name, a force flag, remark text and a
 * download url. Each is stored and returned unchanged through a getter and setter. The remark
 * stays one string here, so splitting it on ';' is left to callers.
 */
package com.it.fyfnsys.bean;

public class VersionBean {
    /**
     * An int, so two versions can be compared numerically rather than by their names.
     */
    private int level;//版本号
    private String version;//版本名称
    private boolean forceType;//是否强制更新
    private String remark;//更新内容，用;分隔
    /**
     * Returned as set, with no prefix or validation added.
     */
    private String url;//下载地址

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isForceType() {
        return forceType;
    }

    public void setForceType(boolean forceType) {
        this.forceType = forceType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
