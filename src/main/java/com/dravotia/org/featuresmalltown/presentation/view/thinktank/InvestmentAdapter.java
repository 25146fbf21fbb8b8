/*
 * Turns a list of investment companies into rows showing name, investment area, investment type
 * and logo, or into one placeholder row. Callers set data with setItems and raise failed or empty
 * after a load. getView tests empty first, then failed, and binds an item only when neither is set
 * and the list has entries.
 */
package com.dravotia.org.featuresmalltown.presentation.view.thinktank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dravotia.org.featuresmalltown.R;
import com.dravotia.org.featuresmalltown.presentation.model.thinktank.InvestmentDto;

import java.util.List;

public class InvestmentAdapter extends BaseAdapter {
    private Context context;
    private List<InvestmentDto.DataBean> items;
    public boolean failed = false;
    /**
     * Takes precedence over failed in getView when both are set.
     */
    public boolean empty = false;

    public InvestmentAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<InvestmentDto.DataBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // One placeholder row; with neither flag set, a null list gives zero rows.
        if (failed || empty) {
            return 1;
        } else {
            return items != null ? items.size() : 0;
        }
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
        ViewHolder viewHolder = null;
        if (empty) {
            convertView = LayoutInflater.from(context).inflate(R.layout.data_null, null);
        } else if (failed) {
            convertView = LayoutInflater.from(context).inflate(R.layout.data_fail, null);
        } else {
            if (items != null && items.size() > 0) {
                if (convertView != null && viewHolder != null) {
                    viewHolder = (ViewHolder) convertView.getTag();
                } else {
                    viewHolder = new ViewHolder();
                    // Inflates the row layout and keeps its views in a holder stored as the tag.
                    convertView = LayoutInflater.from(context).inflate(R.layout.investment_item, null);
                    viewHolder.image = (ImageView) convertView.findViewById(R.id.investment_img);
                    viewHolder.title = (TextView) convertView.findViewById(R.id.investment_title);
                    // The views with ids ending in one and two receive the investment area and the
                    // investment type.
                    viewHolder.area = (TextView) convertView.findViewById(R.id.investment_one);
                    viewHolder.type = (TextView) convertView.findViewById(R.id.investment_two);
                    convertView.setTag(viewHolder);
                }

                InvestmentDto.DataBean dataBean = items.get(i);
                viewHolder.title.setText(dataBean.getCompanyName() != null ? dataBean.getCompanyName() : "");
                // Each label is always shown; a null value only leaves the text after it empty.
                viewHolder.area.setText("投资领域 : " + (dataBean.getArea() != null ? dataBean.getArea() : ""));
                viewHolder.type.setText("投资类型 : " + (dataBean.getInvestmentType() != null ? dataBean.getInvestmentType() : ""));

                // Glide loads the logo asynchronously; investment_default shows while loading and
                // if loading fails.
                Glide.with(context)
                        .load(dataBean.getLogo())
                        .placeholder(R.drawable.investment_default)
                        .error(R.drawable.investment_default)
                        .into(viewHolder.image);
            }
        }
        return convertView;
    }

    class ViewHolder {
        ImageView image;
        TextView title, area, type;
    }
}
