/*
 * Turns server response codes into short toast messages and logs the user out for codes 1002, 8888
 * and 9999. It also opens the registration page, or a WebViewActivity for the agreement and home
 * pages. Logout finishes the activities tracked by AppManager, wipes stored data through
 * SpManager, marks the user as logged out and then starts RegisterActivity.
 */
package com.it.fyfnsys.util;

import android.content.Context;
import android.content.Intent;

import com.it.fyfnsys.Constant;
import com.it.fyfnsys.activity.RegisterActivity;
import com.it.fyfnsys.activity.WebViewActivity;
import com.it.fyfnsys.manager.AppManager;
import com.it.fyfnsys.manager.SpManager;

public class ResponseUtil {


    /**
     * Codes not listed in the switch show nothing and have no effect.
     */
    public static void responseFail(Context mContext, int response){
        switch (response){
            case 1002:
                ToastUtil.showShort(mContext,"登录过期，清重新登录");
                doLogout(mContext);
                break;
            case 1005:
                ToastUtil.showShort(mContext, "账号不可用");
                break;
            case 1006:
                ToastUtil.showShort(mContext, "账号已经被禁用");
                break;
            case 8888:
                ToastUtil.showShort(mContext, "缺少token或者token错误，重新登录");
                doLogout(mContext);
                break;
            case 9999:
                ToastUtil.showShort(mContext, "账号权限不正确，重新登录");
                doLogout(mContext);
                break;
            // 2001 and 2002 fall through to the same retry message.
            case 2001:
            case 2002:
                ToastUtil.showShort(mContext, "请求失败，请稍后重试");
                break;
            case 2003:
                ToastUtil.showShort(mContext, "数据已存在，请核对");
                break;
            case 3001:
                ToastUtil.showShort(mContext, "用户已经存在，请使用其他手机注册");
                break;
            case 3002:
                ToastUtil.showShort(mContext, "用户不存在，请注册");
                break;
            case 3003:
                ToastUtil.showShort(mContext, "密码错误，请收入正确密码");
                break;
            case 3004:
                ToastUtil.showShort(mContext, "短信验证码错误，请输入正确验证码");
                break;
            case 3005:
                ToastUtil.showShort(mContext, "邮箱已经被注册，请使用其他邮箱");
                break;
            case 3006:
                ToastUtil.showShort(mContext, "手机号码已被注册，请使用其他手机号");
                break;
            case 3007:
                ToastUtil.showShort(mContext, "不支持的图片格式");
                break;
            case 3008:
                ToastUtil.showShort(mContext, "图片大小超过限制");
                break;
            case 3009:
                ToastUtil.showShort(mContext, "手机号码不匹配");
                break;
            case 3010:
                ToastUtil.showShort(mContext, "用户扩展信息不存在");
                break;
            case 3011:
                ToastUtil.showShort(mContext, "发送验证码失败");
                break;
        }
    }
    /**
     * Opens RegisterActivity with no extras or flags; doLogout ends with this call.
     */
    public static void responseLogin(Context mContext){
        mContext.startActivity(new Intent(mContext, RegisterActivity.class));
    }
    public static void responseYsxy(Context mContext){
        // WebViewActivity receives Constant.APP_YSXY under the key toWhere and the title 隐私协议
        // under toTitle; the two methods below differ only in these two values.
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("toWhere", Constant.APP_YSXY);
        intent.putExtra("toTitle","隐私协议");
        mContext.startActivity(intent);
    }
    public static void responseYhxy(Context mContext){
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("toWhere",Constant.APP_YHXY);
        intent.putExtra("toTitle","用户协议");
        mContext.startActivity(intent);
    }
    public static void responseGw(Context mContext){
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("toWhere",Constant.APP_GW);
        intent.putExtra("toTitle","官网");
        mContext.startActivity(intent);
    }

    /**
     * The order matters: setIsLogin(false) runs after clearStorage so the emptied storage is left
     * with an explicit logged-out flag, and RegisterActivity starts last so the earlier
     * finishAllActivity call cannot close it.
     */
    public static void doLogout(Context mContext){
        //关闭所有页面，删除账户信息，跳转登录
        AppManager.getAppManager().finishAllActivity();

        SpManager.getSpManager(mContext).clearStorage();
        SpManager.getSpManager(mContext).setIsLogin(false);
        responseLogin(mContext);
    }
}
