/*
 * Holds one order as its fields arrive: id, serial, status code, amounts in fen, receiver,
 * logistics, creation time, remark and line items in OrderModeBean. Nothing is computed or
 * validated, and the time is kept as a raw string.
 */
package com.it.fyfnsys.bean;

import java.util.List;

public class OrderBean {
    private int orderId;
    private String orderSn;
    /**
     * A plain int, so nothing here limits it to 0–7 and an unknown code passes through unchanged.
     */
    private int orderStatus;//0已取消 1已提交 2待发货 3已发货 4退款中 5已退款 6已收货 7已完成
    /**
     * For example, 4500 means 45.00 yuan.
     */
    private int orderAmount;//单位：分
    private int payScoreAmount;//单位：分
    private String receiverConsignee;
    private String receiverPhone;
    private String receiverAddress;
    /**
     * The code and the display name are stored separately, and nothing ties one to the other.
     */
    private String logisticsCompanyCode;
    private String logisticsCompany;
    /**
     * Kept as a String with no parsing or time zone handling.
     */
    private String createTime;
    private String remark;
    /**
     * Null until set, so iterating it needs a null check.
     */
    private List<OrderModeBean> orderDetailList;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(int orderAmount) {
        this.orderAmount = orderAmount;
    }

    public int getPayScoreAmount() {
        return payScoreAmount;
    }

    public void setPayScoreAmount(int payScoreAmount) {
        this.payScoreAmount = payScoreAmount;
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

    public String getLogisticsCompanyCode() {
        return logisticsCompanyCode;
    }

    public void setLogisticsCompanyCode(String logisticsCompanyCode) {
        this.logisticsCompanyCode = logisticsCompanyCode;
    }

    public String getLogisticsCompany() {
        return logisticsCompany;
    }

    public void setLogisticsCompany(String logisticsCompany) {
        this.logisticsCompany = logisticsCompany;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<OrderModeBean> getOrderDetailList() {
        return orderDetailList;
    }

    public void setOrderDetailList(List<OrderModeBean> orderDetailList) {
        this.orderDetailList = orderDetailList;
    }

    /**
     * One line item carrying product details and the chosen model's spec, unit price and quantity.
     * Unlike GoodsBean.ModeBean, it is not Serializable.
     */
    public static class OrderModeBean {
        private int productId;
        private String productName;
        private String productCaption;
        private String productImage;
        private String modelSpec;
        /**
         * For example, 1250 means 12.50 yuan per unit.
         */
        private int modelPrice;//单位：分
        /**
         * A plain int with no lower bound enforced here.
         */
        private int modelQuantity;

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductCaption() {
            return productCaption;
        }

        public void setProductCaption(String productCaption) {
            this.productCaption = productCaption;
        }

        public String getProductImage() {
            return productImage;
        }

        public void setProductImage(String productImage) {
            this.productImage = productImage;
        }

        public String getModelSpec() {
            return modelSpec;
        }

        public void setModelSpec(String modelSpec) {
            this.modelSpec = modelSpec;
        }

        public int getModelPrice() {
            return modelPrice;
        }

        public void setModelPrice(int modelPrice) {
            this.modelPrice = modelPrice;
        }

        public int getModelQuantity() {
            return modelQuantity;
        }

        public void setModelQuantity(int modelQuantity) {
            this.modelQuantity = modelQuantity;
        }
    }
}
