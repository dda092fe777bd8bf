/*
 * Wraps one service reply as a success flag, an error code and a payload; only the getters are
 * shown, and data is also public.
 */
package com.it.fyfnsys.bean;

/**
 * 接口返回的统一格式：{"success":true,"errorCode":0,"data":...}
 */
public class ResponseData {
    private boolean success;
    private int errorCode;
    public Object data;

    public boolean isSuccess() {
        return success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public Object getData() {
        return data;
    }
}
