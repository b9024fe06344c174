package com.dravevel.android.sxlake.common;

import android.animation.AnimatorSet;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dravevel.android.sxlake.R;

import java.util.ArrayList;

import z.ui.extend.Type;

public class ShowDialog {

    static String type = "分享活动";
    static AlertDialog dialog = null;


    private static AnimatorSet mAnimatorSet;
    protected long mDuration = DURATION;
    private static final int DURATION = 700;

    public static void showDialog(Context mContext,
                                  String dialog_sub_title, final DialogInterfaceOne interfac) {

        dialog = new AlertDialog.Builder(mContext).create();
        dialog.show();
        Window windows = dialog.getWindow();
        //得到当前窗体
        windows.setContentView(R.layout.dialog_exit);
        //设置布局文件
        windows.setWindowAnimations(R.style.loading);
        TextView dialog_title = (TextView) windows.findViewById(R.id.tv_dialog_title);
        dialog_title.setText("温馨提示");
        TextView dialog_sub_title_ = (TextView) windows.findViewById(R.id.tv_dialog_description);
        Button btn_dialog_cancel = (Button) windows.findViewById(R.id.btn_dialog_cancel);
        Button btn_dialog_sure = (Button) windows.findViewById(R.id.btn_dialog_sure);

        dialog_sub_title_.setText(dialog_sub_title);

        btn_dialog_cancel
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();

                    }
                });

        btn_dialog_sure
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        interfac.clickSure();

                    }
                });

    }

    public interface DialogInterface {
        public void returnData(ArrayList<Type> homedata, String numberNowtag);
    }

    ;

    public interface DialogInterfaceOne {
        void clickSure();
    }

    ;

    public interface DialogInterfaceVariable {
        void reture(String tag, String Number, String selectDay);
    }
}
