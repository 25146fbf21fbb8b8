/*
 * Turns a list of small-town business entries into rows showing name, project, address and cover
 * image, or into one placeholder row. Callers set data with setItems and raise failed or empty
 * after a load. getView picks the empty layout first, then the failed layout, and otherwise binds
 * the item at the requested position.
 */
package com.dravotia.org.featuresmalltown.presentation.view.thinktank;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dravotia.org.featuresmalltown.R;
import com.dravotia.org.featuresmalltown.presentation.model.thinktank.BusinessSmallTownDto;

import java.util.List;

public class BusinessSmallTownAdapter extends BaseAdapter {
    private Context context;
    private List<BusinessSmallTownDto.DataBean> items;
    /**
     * Raised by the caller after a failed load; empty takes precedence when both are set.
     */
    public boolean failed = false;
    public boolean empty = false;//判断展示数据是否空数据

    public BusinessSmallTownAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<BusinessSmallTownDto.DataBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // With neither flag set, a null list yields zero rows.
        if (failed || empty)//如果服务器连接失败或服务器返回空数据，都填充一个默认页面
            return 1;
        else
            return items != null ? items.size() : 0;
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
                    // Inflates the row layout and caches its views in a holder set as the tag.
                    viewHolder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.business_smalltown_list_item, null);
                    viewHolder.image = (ImageView) convertView.findViewById(R.id.bussiness_smalltown_img);
                    viewHolder.name = (TextView) convertView.findViewById(R.id.bussiness_smalltown_name);
                    // The holder's project and address fields are bound to the views whose ids
                    // name a level and a place.
                    viewHolder.project = (TextView) convertView.findViewById(R.id.bussiness_smalltown_level);
                    viewHolder.address = (TextView) convertView.findViewById(R.id.bussiness_smalltown_place);
                    convertView.setTag(viewHolder);
                }

                BusinessSmallTownDto.DataBean dataBean = items.get(i);
                // Html.fromHtml renders HTML markup in the town name as styled text rather than
                // showing the tags.
                viewHolder.name.setText(Html.fromHtml(dataBean.getTownName() != null ? dataBean.getTownName() : ""));
                // The label is always shown; a null project or address only leaves the value after
                // it blank.
                viewHolder.project.setText("项目 : " + (dataBean.getProject() != null ? dataBean.getProject() : ""));
                viewHolder.address.setText("地址 : " + (dataBean.getAddress() != null ? dataBean.getAddress() : ""));

                // Glide loads the cover asynchronously; infor_default shows while loading and on
                // failure.
                Glide.with(context)
                        .load(dataBean.getCover())
                        .placeholder(R.drawable.infor_default)
                        .error(R.drawable.infor_default)
                        .into(viewHolder.image);
            }
        }
        return convertView;
    }

    class ViewHolder {
        ImageView image;
        TextView name, project, address;
    }
}
