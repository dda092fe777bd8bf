/*
 * Holds one school entry as three strings (title, spec and time), each read and written through a
 * plain getter and setter with no checks.
 */
package com.it.fyfnsys.bean;

public class SchoolBean {
    private String title;
    private String spec;
    /**
     * Time is kept as text exactly as set; nothing here parses or formats it.
     */
    private String time;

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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
