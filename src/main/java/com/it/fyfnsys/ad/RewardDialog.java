/*
 * Shows a modal reward dialog with gradient backgrounds and a fixed gold amount; confirm dismisses
 * it and opens ServerActivity, cancel only dismisses it.
 */
package com.it.fyfnsys.ad;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.it.fyfnsys.R;
import com.it.fyfnsys.activity.ServerActivity;
import com.it.fyfnsys.util.GradientDrawableUtil;
import com.it.fyfnsys.util.ToolUtil;

public class RewardDialog {
    /**
     * 显示奖励弹框
     */
    public static void showRewardDialog(Context mContext) {
        // A new Dialog is built on each call and no reference is returned, so callers cannot
        // dismiss it themselves.
        Dialog dialog = new Dialog(mContext, R.style.dialog);
        dialog.setContentView(R.layout.dialog_do_reward);
        LinearLayout ll_layout = dialog.findViewById(R.id.ll_layout);
        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        TextView tv_ok = dialog.findViewById(R.id.tv_ok);
        TextView tv_gold = dialog.findViewById(R.id.tv_gold);
        GradientDrawableUtil.setGradientShape(ll_layout, 0f,
                new float[]{60, 60, 60, 60, 60, 60, 60, 60},
                0, "#FFFFFF",
                new String[]{"#FF7700","#FFFFFF"}, GradientDrawable.LINEAR_GRADIENT, GradientDrawable.Orientation.TOP_BOTTOM);
        GradientDrawableUtil.setShape(tv_ok, 120, 1, "#FF2736","#FF2736", GradientDrawable.LINEAR_GRADIENT);
        tv_gold.setText("10金币");
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before ServerActivity is started from the caller's context.
                dialog.dismiss();
                //跳转客服
                mContext.startActivity(new Intent(mContext, ServerActivity.class));
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        // Neither a touch outside nor the back key closes it, so the two buttons are the only way
        // out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The width is set to the screen width that ToolUtil reports, with the window centred.
        layoutParams.width = ToolUtil.getScreenWidth(mContext);
        window.setAttributes(layoutParams);
        dialog.show();
    }
}
