/*
 * Shows the SDK's agreement page in a dialog. initView looks up the views by name through BzUtils
 * and loads the page into the WebView, and the back icon closes the dialog.
 */
package com.fensatia.gamesdk.dialog;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.fensatia.gamesdk.utils.BzUtils;

public class BzAgreementDialog extends BaseDialogFragment {

    private ImageView back;

    private WebView mWebView;


    @Override
    public String getLayoutId() {
        return "fensatia_dialog_agreement";
    }

    @Override
    public void initView(View view) {
        back = view.findViewById(BzUtils.addRInfo("id", "fensatia_agreement_iv_back"));
        mWebView = view.findViewById(BzUtils.addRInfo("id", "fensatia_agreement_webview"));

        // The page is fetched again each time the view is built.
        mWebView.loadUrl("http://srvapi.gamesdk.example/sdk/agreement");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
