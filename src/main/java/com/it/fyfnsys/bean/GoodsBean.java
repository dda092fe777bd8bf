/*
 * Describes a product and its purchasable models. GoodsBean and the nested ModeBean both implement
 * Serializable, so the whole object, including modelList, can go through Java serialization. No
 * method computes or validates anything.
 */
package com.it.fyfnsys.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsBean implements Serializable {
    private int productId;
    private String productName;
    /**
     * For example, 1999 means 19.99 yuan; as an int it tops out at 2147483647 fen.
     */
    private int productPrice;//单位：分
    private int productSales;
    private String productImage;
    /**
     * For example, "a.jpg;b.jpg" splits into two addresses; the bean itself never splits the
     * string.
     */
    private String productImages;//多张图片，用;分隔
    private String productIntroduction;//详情图片，用;分隔
    private String productCaption;//商品描述
    /**
     * Null until set, so callers that iterate it must check for null first.
     */
    private List<ModeBean> modelList;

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

    public int getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(int productPrice) {
        this.productPrice = productPrice;
    }

    public int getProductSales() {
        return productSales;
    }

    public void setProductSales(int productSales) {
        this.productSales = productSales;
    }

    public String getProductImage() {
        return productImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public String getProductImages() {
        return productImages;
    }

    public void setProductImages(String productImages) {
        this.productImages = productImages;
    }

    public String getProductIntroduction() {
        return productIntroduction;
    }

    public void setProductIntroduction(String productIntroduction) {
        this.productIntroduction = productIntroduction;
    }

    public String getProductCaption() {
        return productCaption;
    }

    public void setProductCaption(String productCaption) {
        this.productCaption = productCaption;
    }

    public List<ModeBean> getModelList() {
        return modelList;
    }

    public void setModelList(List<ModeBean> modelList) {
        this.modelList = modelList;
    }

    /**
     * Must be Serializable too, or serializing a GoodsBean with a non-empty modelList throws
     * NotSerializableException.
     */
    public static class ModeBean implements Serializable {
        private int modelId;
        private int modelPrice;//单位：分
        private int modelNum;//购买数量
        private String spec;
        /**
         * Defaults to false, and nothing here keeps only one model checked.
         */
        private boolean check;//是否选中

        public int getModelId() {
            return modelId;
        }

        public void setModelId(int modelId) {
            this.modelId = modelId;
        }

        public int getModelPrice() {
            return modelPrice;
        }

        public void setModelPrice(int modelPrice) {
            this.modelPrice = modelPrice;
        }

        public int getModelNum() {
            return modelNum;
        }

        public void setModelNum(int modelNum) {
            this.modelNum = modelNum;
        }

        public String getSpec() {
            return spec;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
