/*
 * Feeds a list of small towns to a list view, binding name, level, address and an image for each
 * row, or shows one placeholder row in place of data. Callers pass data through setItems and raise
 * failed or empty after a load. getView checks empty first, then failed, and only then builds a
 * data row.
 */
package com.dravotia.org.featuresmalltown.presentation.view.adapter.smalltown;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dravotia.org.featuresmalltown.R;
import com.dravotia.org.featuresmalltown.presentation.model.smalltownlist.SmallTownDto;

import java.util.List;

public class SmallTownAdapter extends BaseAdapter {
    private Context context;
    private List<SmallTownDto.DataBean> items;
    /**
     * Raised by the caller after a failed load; getView tests empty before this flag.
     */
    public boolean failed = false;
    public boolean empty = false;//判断展示数据是否空数据

    public SmallTownAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<SmallTownDto.DataBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // With neither flag set, a null list counts as zero rows.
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
                    // Inflates the row layout and caches its four child views in a holder stored
                    // as the view's tag.
                    viewHolder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.main_smalltown_list_item, null);
                    viewHolder.image = (ImageView) convertView.findViewById(R.id.main_smalltown_img);
                    viewHolder.name = (TextView) convertView.findViewById(R.id.main_smalltown_name);
                    viewHolder.level = (TextView) convertView.findViewById(R.id.main_smalltown_level);
                    viewHolder.place = (TextView) convertView.findViewById(R.id.main_smalltown_place);
                    convertView.setTag(viewHolder);
                }

                SmallTownDto.DataBean dataBean = items.get(i);
                // Null name or address becomes empty text so setText never receives null.
                viewHolder.name.setText(dataBean.getName() != null ? dataBean.getName() : "");
                // Concatenating with an empty string turns the level value into text.
                viewHolder.level.setText(dataBean.getLevel() + "");
                viewHolder.place.setText(dataBean.getAddress() != null ? dataBean.getAddress() : "");

                // Glide fetches the image asynchronously; infor_default is shown while loading and
                // if the load fails.
                Glide.with(context)
                        .load(dataBean.getImage())
                        .placeholder(R.drawable.infor_default)
                        .error(R.drawable.infor_default)
                        .into(viewHolder.image);
            }
        }

        return convertView;
    }

    class ViewHolder {
        ImageView image;
        TextView name, level, place;
    }
}
