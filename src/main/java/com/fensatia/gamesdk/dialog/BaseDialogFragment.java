/*
 * Subclasses name a layout and set up its views in initView, which runs inside onCreateView before
 * the view is returned.
 */
package com.fensatia.gamesdk.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.fensatia.gamesdk.utils.BzUtils;

/**
 * A dialog without title whose content is the layout named by getLayoutId().
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected Activity mContext;

    public abstract String getLayoutId();

    public abstract void initView(View view);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Holds the host activity for subclasses; it is null until the fragment is attached.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be requested before content is added, and getDialog returns
        // null when the fragment is embedded rather than shown as a dialog.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(BzUtils.addRInfo("layout", getLayoutId()), container, false);
        initView(view);
        return view;
    }
}
