/*
 * Backs a list of pay channels: each row shows the channel's pay_name, and the row whose position
 * equals mSelected is highlighted. The adapter keeps the list by reference, so later changes to it
 * show once the caller refreshes.
 */
package com.fensatia.gamesdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fensatia.gamesdk.net.bean.PayChannelData;
import com.fensatia.gamesdk.utils.BzUtils;

import java.util.List;

public class PayChannelAdapter extends BaseAdapter {
    private Context mContext;
    private List<PayChannelData> mList;
    /**
     * -1 matches no position, so no row is highlighted until setSelectedItem is called.
     */
    private int mSelected = -1;

    public PayChannelAdapter(Context context, List<PayChannelData> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Marks the row drawn as chosen; the caller refreshes the list.
     */
    public void setSelectedItem(int position) {
        mSelected = position;
    }

    @Override
    public int getCount() {
        // A null list gives a count of zero, so the list view requests no rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old state, which is why the selected flag and the background
        // are set on every call. This clears a highlight that a reused row still carries.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(BzUtils.addRInfo("layout", "fensatia_item_pay_channel"), parent, false);
        }
        TextView name = convertView.findViewById(BzUtils.addRInfo("id", "fensatia_tv_pay_name"));
        name.setText(mList.get(position).getPay_name());
        boolean selected = position == mSelected;
        convertView.setSelected(selected);
        convertView.setBackgroundColor(selected ? Color.parseColor("#FFE3F0FF") : Color.TRANSPARENT);
        return convertView;
    }
}
