/*
 * Mutable record of a download entry (id, title, file, status and timestamp), each reached through
 * a getter and a setter that stores the value unchecked.
 */
package com.it.fyfnsys.widget.download;

public class CursorBean {
    /**
     * Numbers start at zero and strings at null until a setter runs.
     */
    private long id;
    private String title;
    private String file;
    private int status;
    private long timeStamp;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
