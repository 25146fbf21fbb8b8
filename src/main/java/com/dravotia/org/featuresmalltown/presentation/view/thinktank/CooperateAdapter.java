/*
 * Turns a list of cooperating companies into rows showing name, service type, favoured industry
 * and logo, or into one placeholder row. Callers set data with setItems and raise failed or empty
 * after a load. getView checks empty before failed and binds an item only when neither is set and
 * the list has entries.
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
import com.dravotia.org.featuresmalltown.presentation.model.thinktank.CooperateDto;

import java.util.List;

public class CooperateAdapter extends BaseAdapter {
    private Context context;
    private List<CooperateDto.DataBean> items;
    public boolean failed = false;
    /**
     * Checked before failed in getView, so the empty-data layout wins when both are set.
     */
    public boolean empty = false;

    public CooperateAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<CooperateDto.DataBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // One placeholder row; with neither flag set, a null list counts as zero rows.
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
                    // Uses the industry_item row layout; its title, type and place views receive
                    // company name, service type and favoured industry.
                    convertView = LayoutInflater.from(context).inflate(R.layout.industry_item, null);
                    viewHolder.image = (ImageView) convertView.findViewById(R.id.industry_img);
                    viewHolder.title = (TextView) convertView.findViewById(R.id.industry_title);
                    viewHolder.type = (TextView) convertView.findViewById(R.id.industry_type);
                    viewHolder.place = (TextView) convertView.findViewById(R.id.industry_place);
                    convertView.setTag(viewHolder);
                }

                CooperateDto.DataBean dataBean = items.get(i);
                // A null company name becomes empty text.
                viewHolder.title.setText(dataBean.getCompanyName() != null ? dataBean.getCompanyName() : "");
                // The label is added only when the value exists, so a null value leaves the whole
                // line blank instead of a bare label.
                viewHolder.type.setText(dataBean.getServiceType() != null ? "服务类型 : " + dataBean.getServiceType() : "");
                viewHolder.place.setText(dataBean.getFavor_industry() != null ? "意向行业 : " + dataBean.getFavor_industry() : "");

                // Glide loads the logo asynchronously; industry_default shows while loading and
                // when loading fails.
                Glide.with(context)
                        .load(dataBean.getLogo())
                        .placeholder(R.drawable.industry_default)
                        .error(R.drawable.industry_default)
                        .into(viewHolder.image);
            }
        }
        return convertView;
    }

    class ViewHolder {
        ImageView image;
        TextView title, type, place;
    }
}
