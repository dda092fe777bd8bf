/*
 * Holds one delivery address: its id, consignee name, phone, address text and whether it is the
 * default. The getters and setters do no checks, and no field is validated.
 */
package com.it.fyfnsys.bean;

public class AddressBean {
    /**
     * An int, so a bean whose id was never set reads 0.
     */
    private int receiverId;
    private String receiverConsignee;
    /**
     * Stored as a String, so any formatting is kept as it arrived.
     */
    private String receiverPhone;
    private String receiverAddress;
    private boolean receiverDefault;//是否默认地址

    public int getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(int receiverId) {
        this.receiverId = receiverId;
    }

    public String getReceiverConsignee() {
        return receiverConsignee;
    }

    public void setReceiverConsignee(String receiverConsignee) {
        this.receiverConsignee = receiverConsignee;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public boolean isReceiverDefault() {
        return receiverDefault;
    }

    public void setReceiverDefault(boolean receiverDefault) {
        this.receiverDefault = receiverDefault;
    }
}
