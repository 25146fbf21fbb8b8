/*
 * Shows industry names as rows, each with an icon that reflects the item's own ifChoose flag. The
 * selection state lives in the item objects, so the caller flips a flag and refreshes the adapter
 * to redraw the icon.
 */
package com.dravotia.org.featuresmalltown.presentation.view.adapter.smalltown;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravotia.org.featuresmalltown.R;
import com.dravotia.org.featuresmalltown.presentation.model.smalltownlist.SmallTownMenuDto;

import java.util.List;

/**
 * 小镇列表页 — 特色行业 — Adapter
 */
public class SmallTownIndustryAdapter extends BaseAdapter {
    private Context context;
    /**
     * Read on every getView call, so changes to an item's flag appear at the next redraw.
     */
    private List<SmallTownMenuDto.DataBean.IndustryBean> items;

    /**
     * items must be non-null, since getCount reads its size.
     */
    public SmallTownIndustryAdapter(Context context, List<SmallTownMenuDto.DataBean.IndustryBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled row passed in is reused with the holder stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.smalltownlist_industry_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.smalltown_industry_item_tv);
            holder.chooseIcon = (ImageView) convertView.findViewById(R.id.choose_smalltown_industry);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(items.get(i).getIname());
        // An icon is set in both branches so a recycled row never keeps the previous item's choice
        // state.
        if (items.get(i).isIfChoose()) {
            holder.chooseIcon.setImageResource(R.drawable.smalltown_industry_choosed);
        } else {
            holder.chooseIcon.setImageResource(R.drawable.smalltown_indestry_choose);
        }

        return convertView;
    }

    class ViewHolder {
        TextView name;
        ImageView chooseIcon;
    }
}
