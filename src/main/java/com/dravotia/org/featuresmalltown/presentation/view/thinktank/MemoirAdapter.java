/*
 * Turns a list of memoir entries into rows showing title, publish time and cover image, or into
 * one placeholder row. Callers set data with setItems and raise failed or empty after a load.
 * getView checks empty before failed and binds an item only when neither is set and the list has
 * entries.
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
import com.dravotia.org.featuresmalltown.presentation.model.thinktank.MemoirDto;

import java.util.List;

public class MemoirAdapter extends BaseAdapter {
    private Context context;
    private List<MemoirDto.DataBean> items;
    public boolean failed = false;
    /**
     * Checked ahead of failed, so the empty-data layout is shown when both are set.
     */
    public boolean empty = false;

    public MemoirAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<MemoirDto.DataBean> items) {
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
                    // Inflates the row layout and caches its three views in a holder stored as the
                    // tag.
                    convertView = LayoutInflater.from(context).inflate(R.layout.memoir_item, null);
                    viewHolder.image = (ImageView) convertView.findViewById(R.id.memoir_img);
                    viewHolder.title = (TextView) convertView.findViewById(R.id.memoir_title);
                    viewHolder.time = (TextView) convertView.findViewById(R.id.memoir_time);
                    convertView.setTag(viewHolder);
                }

                MemoirDto.DataBean dataBean = items.get(i);
                viewHolder.title.setText(dataBean.getTitle() != null ? dataBean.getTitle() : "");
                // publishedAt is shown as received, with no parsing or relative time; null becomes
                // empty text.
                viewHolder.time.setText(dataBean.getPublishedAt() != null ? dataBean.getPublishedAt() : "");

                // Glide loads the cover asynchronously; infor_default shows while loading and when
                // the load fails.
                Glide.with(context)
                        .load(dataBean.getCoverImage())
                        .placeholder(R.drawable.infor_default)
                        .error(R.drawable.infor_default)
                        .into(viewHolder.image);
            }
        }

        return convertView;
    }

    class ViewHolder {
        ImageView image;
        TextView title, time;
    }
}
