/*
 * Shows full-screen loading dialogs built from the fensatia_dialog_loading layout and
 * fensatia_CustomDialog style. The static methods share a single mLoadingDialog slot: every show
 * cancels the previous one first, and cancelDialogForLoading closes whichever is current. The
 * instance methods keep their own mCustomLoadingDialog per BzLoadingDialog object, so a custom
 * dialog must be cancelled through the same instance that showed it.
 */
package com.fensatia.gamesdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensatia.gamesdk.utils.BzUtils;

public class BzLoadingDialog {
    /**
     * Static, so at most one dialog shown through the static methods is tracked across the whole
     * process; it keeps a reference to the Activity it was built with until the next show.
     */
    private static Dialog mLoadingDialog;
    private Dialog mCustomLoadingDialog;

    /**
     * Does nothing when no static dialog has been shown yet. The reference is kept after cancel,
     * so calling this again just cancels the same dialog again.
     */
    public static void cancelDialogForLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.cancel();
        }
    }

    /**
     * Shared by both showCustomDialogForLoading overloads. Each call builds and shows a new dialog
     * and overwrites mCustomLoadingDialog without cancelling the dialog it held before.
     */
    private void initCustomLoadingDialog(Activity context, String message) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(BzUtils.addRInfo("layout","fensatia_dialog_loading"), null);
        TextView msg = v.findViewById(BzUtils.addRInfo("id","fensatia_tv_loadview_msg"));
        msg.setText(message);
        mCustomLoadingDialog = new Dialog(context, BzUtils.addRInfo("style","fensatia_CustomDialog"));
        // The back key can close the dialog, but touches outside it cannot.
        mCustomLoadingDialog.setCancelable(true);
        mCustomLoadingDialog.setCanceledOnTouchOutside(false);
        // Sets the window type explicitly to an ordinary application window attached to the
        // Activity.
        mCustomLoadingDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
        mCustomLoadingDialog.setContentView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        mCustomLoadingDialog.show();
    }

    public static Dialog showDialogForLoading(Activity context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(BzUtils.addRInfo("layout","fensatia_dialog_loading"), null);
        TextView msg = v.findViewById(BzUtils.addRInfo("id","fensatia_tv_loadview_msg"));
        msg.setText("加载中...");
        // The old dialog is cancelled before the field is overwritten; otherwise it would stay on
        // screen with nothing left to cancel it.
        cancelDialogForLoading();
        mLoadingDialog = new Dialog(context, BzUtils.addRInfo("style","fensatia_CustomDialog"));
        mLoadingDialog.setCancelable(true);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.setContentView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        mLoadingDialog.show();
        return mLoadingDialog;
    }

    /**
     * Same as the one-argument version, except the caller supplies the text and decides whether
     * the back key may close the dialog.
     */
    public static Dialog showDialogForLoading(Activity context, String message, boolean cancelable) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(BzUtils.addRInfo("layout","fensatia_dialog_loading"), null);
        TextView msg = v.findViewById(BzUtils.addRInfo("id","fensatia_tv_loadview_msg"));
        msg.setText(message);
        cancelDialogForLoading();
        mLoadingDialog = new Dialog(context, BzUtils.addRInfo("style","fensatia_CustomDialog"));
        mLoadingDialog.setCancelable(cancelable);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.setContentView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        mLoadingDialog.show();
        return mLoadingDialog;
    }


    /**
     * 自定义加载dialog
     */
    public Dialog showCustomDialogForLoading(Activity context) {
        initCustomLoadingDialog(context, "加载中...");
        return mCustomLoadingDialog;
    }

    /**
     * 自定义加载dialog
     */
    public Dialog showCustomDialogForLoading(Activity context, String msg) {
        initCustomLoadingDialog(context, msg);
        return mCustomLoadingDialog;
    }

    /**
     * 取消自定义dialog
     */
    public void cancelCustomDialogForLoading() {
        if (mCustomLoadingDialog != null) {
            mCustomLoadingDialog.cancel();
        }
    }
}
