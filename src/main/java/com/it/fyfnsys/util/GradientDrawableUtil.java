/*
 * Builds a GradientDrawable from corner radii, a stroke and a fill colour or colour list, then
 * sets it as the given view's background, replacing whatever background the view had. Colours come
 * either as strings parsed by Color.parseColor or as colour resource ids resolved through the
 * context's resources. Each call creates a new drawable, so nothing is shared between views or
 * calls.
 */
package com.it.fyfnsys.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Drawable生成类
 */

public class GradientDrawableUtil {

    //设置统一圆角样式
    public static void setShape(View mView, float cornerRadius, int sw, String sColor, String pColor, int type) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(cornerRadius);
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException on a string it cannot parse, so a bad sColor or pColor stops
        // the method before the background is set.
        gradientDrawable.setStroke(sw,Color.parseColor(sColor));//设置描边
        gradientDrawable.setColor(Color.parseColor(pColor));//设置背景色
        // type takes a GradientDrawable constant such as LINEAR_GRADIENT, RADIAL_GRADIENT or
        // SWEEP_GRADIENT.
        gradientDrawable.setGradientType(type);//设置填充色渐变模式
        mView.setBackgroundDrawable(gradientDrawable);
    }

    //设置特定圆角形状
    public static void setShape(View mView, float[] rectangleRadius, int sw, String sColor, String pColor, int type) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        // rectangleRadius holds eight values, an x and a y radius for each corner in the order
        // top-left, top-right, bottom-right, bottom-left; for example {20,20,20,20,0,0,0,0} rounds
        // only the top corners.
        gradientDrawable.setCornerRadii(rectangleRadius);
        gradientDrawable.setStroke(sw,Color.parseColor(sColor));//设置描边
        gradientDrawable.setColor(Color.parseColor(pColor));//设置背景色
        gradientDrawable.setGradientType(type);//设置填充色渐变模式
        mView.setBackgroundDrawable(gradientDrawable);
    }

    //设置统一圆角样式（颜色资源）
    public static void setShape(Context mContext,View mView, float radius, int sw, int sColor, int pColor, int type) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(radius);
        // sColor and pColor are colour resource ids here, not colour values, and are resolved
        // through the context's resources.
        gradientDrawable.setStroke(sw,mContext.getResources().getColor(sColor));//设置描边
        gradientDrawable.setColor(mContext.getResources().getColor(pColor));//设置背景色
        gradientDrawable.setGradientType(type);//设置填充色渐变模式
        mView.setBackgroundDrawable(gradientDrawable);
    }

    //设置渐变色形状
    public static void setGradientShape(View mView,float radius, float[] rectangleRadius, int sw, String sColor, String[] pColors, int type, GradientDrawable.Orientation orientation){
        /*
        * rectangleRadius: 该参数为圆角部分
            radius : 该参数为统一圆角样式
        * sw: 描边的宽度（像素单位）
        * sColor: 描边的颜色
        * pColors: 背景色（渐变色）
        * type：背景渐变模式
        * orientation: 背景渐变的方向*/
        GradientDrawable gradientDrawable = new GradientDrawable();
        // The per-corner array is applied after the uniform radius, so a non-null rectangleRadius
        // decides the corners; a null one leaves the uniform radius.
        gradientDrawable.setCornerRadius(radius);
        if(rectangleRadius != null) {
            gradientDrawable.setCornerRadii(rectangleRadius);
        }
        gradientDrawable.setStroke(sw,Color.parseColor(sColor));//设置描边
        // An empty pColors skips setColors and leaves the drawable without a fill, and a null
        // array throws NullPointerException at length. Each string is parsed in order, so
        // {"#FF0000","#0000FF"} runs from red to blue along orientation.
        if(pColors.length > 0) {
            int[] pColor = new int[pColors.length];
            for (int i = 0; i < pColors.length; i++) {//数组转int
                pColor[i] = Color.parseColor(pColors[i]);
            }
            gradientDrawable.setColors(pColor);
        }
        gradientDrawable.setGradientType(type);
        gradientDrawable.setOrientation(orientation);
        mView.setBackgroundDrawable(gradientDrawable);
    }

    //设置渐变色形状
    public static void setGradientShape(Context mContext,View mView,float radius, float[] rectangleRadius, int sw, int sColor, int[] pColors, int type, GradientDrawable.Orientation orientation){
        /*
        * rectangleRadius: 该参数为圆角部分
            radius : 该参数为统一圆角样式
        * sw: 描边的宽度（像素单位）
        * sColor: 描边的颜色
        * pColors: 背景色（渐变色）
        * type：背景渐变模式
        * orientation: 背景渐变的方向*/
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(radius);
        if(rectangleRadius != null) {
            gradientDrawable.setCornerRadii(rectangleRadius);
        }
        gradientDrawable.setStroke(sw,mContext.getResources().getColor(sColor));//设置描边
        // Same steps as the string variant, except each entry of pColors is a colour resource id
        // resolved through the context.
        if(pColors.length > 0) {
            int[] pColor = new int[pColors.length];
            for (int i = 0; i < pColors.length; i++) {//数组转int
                pColor[i] = mContext.getResources().getColor(pColors[i]);
            }
            gradientDrawable.setColors(pColor);
        }
        gradientDrawable.setGradientType(type);
        gradientDrawable.setOrientation(orientation);
        mView.setBackgroundDrawable(gradientDrawable);
    }
}
