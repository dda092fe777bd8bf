/*
 * Carries a single token string through one getter and setter pair.
 */
package com.it.fyfnsys.bean;

public class TokenBean {
    private String tokenValue;

    public String getTokenValue() {
        return tokenValue;
    }

    public void setTokenValue(String tokenValue) {
        this.tokenValue = tokenValue;
    }
}
