/*
 * Reads the signed-in user from SpManager. getUser parses the stored user JSON into a UserBean
 * through GsonUtil, and each field getter calls getUser again, so every call re-reads and
 * re-parses storage. When no user is stored, the getters fall back to defaults instead of null.
 */
package com.it.fyfnsys.util;

import android.content.Context;

import com.it.fyfnsys.bean.UserBean;
import com.it.fyfnsys.manager.SpManager;

/**
 * 用户工具类
 *
 */

public class UserUtil {

    public static boolean isLogin(Context context) {

        return SpManager.getSpManager(context).getIsLogin();

    }

    public static boolean isLoad(Context mContext){
        return SpManager.getSpManager(mContext).getIsLoad();
    }

    public static UserBean getUser(Context context) {

        String appUser = SpManager.getSpManager(context).getUserInfo();

        // An empty stored string returns null without parsing, and the getters below turn that
        // null into their defaults.
        if (EmptyUtil.isEmpty(appUser)) return null;


        return GsonUtil.GsonToObject(appUser, UserBean.class);

    }

    public static String getUserId(Context context){

        final UserBean user = getUser(context);

        if (user == null) return "";

        return String.valueOf(user.getUserId());

    }

    public static String getUserNick(Context context){

        final UserBean user = getUser(context);

        if (user == null) return "";

        return user.getUserNickname();

    }

    /**
     * The token is read straight from storage, not from the stored UserBean, so it does not depend
     * on user info being present.
     */
    public static String getUserToken(Context mContext){
        return SpManager.getSpManager(mContext).getUserToken();
    }

    public static String getUserAvatar(Context context){

        final UserBean user = getUser(context);

        if (user == null) return "";

        return user.getUserAvatar();

    }

    public static int getUserSex(Context context){

        final UserBean user = getUser(context);

        if (user == null) return 0;

        return user.getUserSex();

    }

    public static int getUserLevel(Context context){

        final UserBean user = getUser(context);

        // Without a stored user the level falls back to 1, unlike sex, which falls back to 0.
        if (user == null) return 1;

        return user.getUserRank();

    }

    public static String getUserSign(Context context){
        final UserBean user = getUser(context);
        if (user == null) return "";
        return user.getSignature();
    }
}
