/*
 * Holds the app's shared configuration as static fields: server addresses, relative endpoint paths
 * for each business call, ad and crash-reporting ids, broadcast action names, share content and
 * local agreement page addresses. Nothing here runs; other code reads the fields directly. Most
 * fields are public static but not final, so any code can reassign them at runtime and every later
 * reader sees the new value.
 */
package com.it.fyfnsys;

public class Constant {
    public final static String URL = "http://dev.farmshop.example";

    /**
     * Not final, so it can be swapped at runtime. The relative paths that follow carry no host and
     * need a base address in front of them.
     */
    public static String APP_GW = "http://www.farmshop.example/";

    // 下面是各个业务相关常量
    public static String getFirstCateUrl = "/app/category/main";
    public static String getSecondCateUrl = "/app/category/sub";
    public static String getProductsUrl = "/app/product/query";
    public static String getProductDetailUrl = "/app/product/queryById";
    public static String loginUrl = "/app/user/login";
    public static String getPostersUrl = "/app/weixin/getUserQrcode";
    public static String getUserGoldUrl = "/app/points/current";
    public static String getRewardsGoldUrl = "/app/points/giveScore";
    /**
     * Holds the same path as getInviteListUrl, but the two fields are separate, so reassigning one
     * leaves the other unchanged.
     */
    public static String getPromotionListUrl = "/app/user/getInvitationList";
    public static String getUserInfoUrl = "/app/user/profile";
    public static String updateUserUrl = "/app/user/updateUser";
    public static String uploadFileUrl = "/app/files/upload";
    public static String getCartListUrl = "/app/cart/query";
    public static String reduceCartNumUrl = "/app/cart/reduce";
    public static String increaseCartNumUrl = "/app/cart/increase";
    public static String addCartUrl = "/app/cart/add";
    public static String deleteCartUrl = "/app/cart/delete";
    public static String checkUpgradeUrl = "/app/version/query";
    public static String getAddressListUrl = "/app/address/getByUserId";
    public static String updateAddressUrl = "/app/address/updateById";
    public static String deleteAddressUrl = "/app/address/deleteById";
    public static String addAddressUrl = "/app/address/create";
    public static String getTodayUrl = "/app/user/active";
    public static String doSignUrl = "/app/sign/sign";
    public static String getInviteListUrl = "/app/user/getInvitationList";
    public static String confirmOrderUrl = "/app/order/confirmOrder";
    public static String addOrderUrl = "/app/order/create";
    public static String wxPayUrl = "/app/weixin/pay";
    public static String getOrderListUrl = "/app/order/getOrders";
    public static String deleteOrderUrl = "/app/order/deleteOrder";
    public static String getIntegralListUrl = "/app/points/getList";
    public static String getBannersUrl = "/app/carousel/getImages";
    public static String getProductModesUrl = "/app/model/query";
    public static String lastSignUrl = "/app/sign/last";
    public static String deleteCartModeltUrl = "/app/cart/deleteModel";
    public static String getNoticeMsgUrl = "/app/param/notify/message";
    public static String getRemarkListUrl = "/app/productRemark/query";
    public static String deleteRemarkUrl = "/app/productRemark/delete";
    public static String addRemarkUrl = "/app/productRemark/add";

    /**
     * The appraise endpoints form a group apart from the productRemark ones above, each with its
     * own query, delete and create or add path.
     */
    public static String getEvalListUrl = "/app/appraise/query";
    public static String deleteEvalUrl = "/app/appraise/delete";
    public static String addEvalUrl = "/app/appraise/create";

    //以下是配置平台的广告信息：包括MG和TT
    public static String MG_AD_APP_ID = "YOUR_MG_AD_APP_ID";
    /**
     * The MG and TT ids form parallel sets: an app id, then FLOW, REWARD, BANNER and GUID slot
     * ids, with one field per slot.
     */
    public static String MG_AD_FLOW_ID="YOUR_MG_AD_FLOW_ID";
    public static String MG_AD_REWARD_ID="YOUR_MG_AD_REWARD_ID";
    public static String MG_AD_BANNER_ID="YOUR_MG_AD_BANNER_ID";
    public static String MG_AD_GUID_ID="YOUR_MG_AD_GUID_ID";

    public static String TX_BUGLY_APP_ID="YOUR_BUGLY_APP_ID";

    public static String TT_AD_APP_ID = "YOUR_TT_AD_APP_ID";        //头条APP_ID
    public static String TT_AD_FLOW_ID = "YOUR_TT_AD_FLOW_ID";     //头条信息流
    public static String TT_AD_REWARD_ID = "YOUR_TT_AD_REWARD_ID";   //头条激励视频
    public static String TT_AD_BANNER_ID = "YOUR_TT_AD_BANNER_ID";   //头条Banner
    public static String TT_AD_GUID_ID = "YOUR_TT_AD_GUID_ID";     //头条开屏广告

    //以下广播事件
    public static final String ACTION_USERNAME_CHANGE="action_username_change";
    /**
     * Broadcast action names are final compile-time constants, so code using them gets the string
     * inlined. A sender and a receiver must use the same field for their intents to match.
     */
    public static final String ACTION_SIGNATURE_CHANGE="action_signature_change";
    public static final String ACTION_AVATAR_CHANGE="action_avatar_change";
    public static final String ACTION_CART_LIST_CHANGE="action_cart_list_change";
    public static final String ACTION_SEX_CHANGE="action_sex_change";
    public static final String ACTION_ORDER_PAY_SUCCESS="action_order_pay_success";
    public static final String ACTION_ORDER_LIST_CHANGE="action_order_list_change";
    public static final String ACTION_ADDRESS_LIST_CHANGE="action_address_list_change";

    /**
     * Title, body text, image address and link address for shared content, kept as four separate
     * reassignable fields.
     */
    public static String sharedTitle="禾丰优选";
    public static String sharedText="禾丰优选是一款Android农业商城系统，观看视频赠送积分，积分兑换商品。不需要支付真实费用。";
    public static String sharedImage="http://203.0.113.10/file/xbs_logo.png";
    public static String sharedUrl="https://www.pgyer.com/example";

    public static String APP_YHXY="file:///android_asset/user.html";
    public static String APP_YSXY="file:///android_asset/privacy.html";
    }
