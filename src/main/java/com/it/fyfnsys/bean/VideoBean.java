/*
 * Holds one video entry as an int id plus title, spec, path and time strings, each exposed through
 * a getter and setter with no checks.
 */
package com.it.fyfnsys.bean;

public class VideoBean {
    private int id;
    private String title;
    private String spec;
    /**
     * Stored as given; nothing here resolves it against a base address or the file system.
     */
    private String path;
    private String time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
