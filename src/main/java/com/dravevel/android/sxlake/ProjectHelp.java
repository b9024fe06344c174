/*
 * Uploads pictures on background tasks and hands the server reply to page script. pro_uploadonepic
 * saves a Bitmap to a file, shows a progress dialog and posts the file to the given URL;
 * uploadOnepic posts an existing file with extra form parameters and no dialog. Each success calls
 * a global JavaScript function in the WebView, with the reply passed through escapeJsString so it
 * stays inside a single-quoted literal.
 */
package com.dravevel.android.sxlake;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

import z.com.systemutils.HelpUtils;
import z.com.systemutils.InitMainApplication;
import z.com.systemutils.PhoneUtils;
import z.com.systemutils.Thread.AsynPostFiles;
import z.com.systemutils.Thread.UploadImageListener;
import z.ui.extend.WapUploadfileDialog;

/**
 * 项目辅助类<br>
 * 每个项目用一个，本项目采用的是单个上传的方式
 */
public class ProjectHelp {
    /**
     * 上传单张照片，应用自身存储目录中的bitmap资源
     *
     * @param bitmap 当前应用中的图片
     */
    public static void pro_uploadonepic(final Bitmap bitmap, final String uppath, final WebView wv) {
        // The saved file copy is what AsynPostFiles posts.
        File file = HelpUtils.saveMyBitmaptoFile(bitmap, 0);
        System.out.println(file.getPath());
        // The dialog is shown before the URL is checked; the success listener dismisses it, and
        // with an empty uppath it is dismissed before the alert.
        final Dialog dialog = WapUploadfileDialog.createLoadingDialog(InitMainApplication.RUNNINGContext,
                "正在上传中……", bitmap);
        // The progress bar and counter are read after the dialog is created and handed to the
        // upload task to update.
        ProgressBar pb = WapUploadfileDialog.getPB();
        TextView howcount = WapUploadfileDialog.getCount();
        dialog.show();
        if (HelpUtils.isnotNull(uppath)) {
            new AsynPostFiles(uppath, file, new UploadImageListener() {
                @Override
                public void uploadImageSuccess(String result) {
                    HelpUtils.p(result + "这是上传图片后，返回的内容");
                    wv.loadUrl("javascript:fun_z_returnOneofpic('" + escapeJsString(result)
                            + "')");
                    dialog.dismiss();
                }
            }, 3, InitMainApplication.RUNNINGContext, pb, howcount).execute();
        } else {
            dialog.dismiss();
            PhoneUtils.alert("上传地址不能为空");
        }

    }

    /**
     * 通用上传文件原生视图显示的底层支持
     */
    public static void uploadOnepic(String uppath, File file, String fileparam, String otherparams, final WebView wv) {
        // 本身的上传
        if (file.exists()) {
            // Unlike pro_uploadonepic, passes null for the progress view and adds the form field
            // name and extra parameters.
            new AsynPostFiles(uppath, file, new UploadImageListener() {
                @Override
                public void uploadImageSuccess(String result) {
                    HelpUtils.p(result + "这是上传图片后，返回的内容");
                    wv.loadUrl("javascript:fun_z_overuploadOneofpic('" + escapeJsString(result)
                            + "')");
                }
            }, 4, InitMainApplication.RUNNINGContext, null, fileparam, otherparams).execute();
        } else {
            // A missing file only alerts; the page's function is not called.
            PhoneUtils.alert("文件不存在或已上传，请重新选择");
        }
    }

    /**
     * 将文本转为可放入单引号 JavaScript 字符串中的形式
     */
    private static String escapeJsString(String value) {
        // String.valueOf turns a null reply into the text "null".
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isLetterOrDigit(c)) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }
}
