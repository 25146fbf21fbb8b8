/*
 * Supplies rows for a list of articles, or a single placeholder row when the caller has flagged
 * the load as failed or empty. The caller stores data through setItems and sets the public failed
 * and empty flags, and the list widget then asks getCount and getView. getView binds the title,
 * source, a relative publish time and a cover image loaded with Glide. The two date formatters are
 * fields, so every getView call reuses them to parse and print publish times.
 */
package com.dravotia.org.featuresmalltown.presentation.view.adapter.infor;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dravotia.org.featuresmalltown.R;
import com.dravotia.org.featuresmalltown.presentation.model.infor.InforArticleDto;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class InforArticleAdapter extends BaseAdapter {
    private Context context;
    private List<InforArticleDto.DataBean> items;
    /**
     * Set by the caller when loading fails; together with empty, it makes getCount report exactly
     * one row so a placeholder layout fills the list.
     */
    public boolean failed = false;
    /**
     * Checked before failed in getView, so when both flags are set the empty-data layout wins.
     */
    public boolean empty = false;
    /**
     * Parses the full pubTime timestamp and the current time; a pubTime that does not match this
     * pattern makes parse throw.
     */
    DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Prints only the calendar date, used for items published at least one whole day ago.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public InforArticleAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only keeps the reference; the caller must still notify the adapter for the list to redraw.
     */
    public void setItems(List<InforArticleDto.DataBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // One placeholder row; with neither flag set, a null list gives zero rows instead of
        // failing.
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
                    // Inflates the row layout and keeps its four child views in a holder stored as
                    // the view's tag.
                    viewHolder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.main_infor_list_item, null);
                    viewHolder.image = (ImageView) convertView.findViewById(R.id.main_infor_img);
                    viewHolder.title = (TextView) convertView.findViewById(R.id.main_infor_title);
                    viewHolder.source = (TextView) convertView.findViewById(R.id.main_infor_comefrom);
                    viewHolder.time = (TextView) convertView.findViewById(R.id.main_infor_time);
                    convertView.setTag(viewHolder);
                }

                InforArticleDto.DataBean dataBean = items.get(i);
                // Null title or source becomes empty text so setText is never handed null.
                viewHolder.title.setText(dataBean.getTitle() != null ? dataBean.getTitle() : "");
                viewHolder.source.setText(dataBean.getSourceFrom() != null ? dataBean.getSourceFrom() : "");

                if (dataBean.getPubTime() != null) {
                    try {
                        Date dateBefor = dateTimeFormat.parse(dataBean.getPubTime());              //设置起始时间
                        // Formatting now and parsing it back drops the milliseconds, so both times
                        // have whole-second precision.
                        String nowData = dateTimeFormat.format(System.currentTimeMillis());        //系统当前时间
                        Date dateNow = dateTimeFormat.parse(nowData);                              //设置终止时间
                        // diff is publish time minus now, so it is negative for past items, and
                        // integer division truncates toward zero. Example: published 3 h 20 min
                        // ago gives diff -12,000,000 ms, days 0, hours -3, minutes -20, so the row
                        // shows 3小时前.
                        long diff = dateBefor.getTime() - dateNow.getTime();//这样得到的差值是毫秒级别
                        long days = diff / (1000 * 60 * 60 * 24);
                        long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                        long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
                        // Negated parts are checked largest first: a whole day or more shows the
                        // date, then whole hours, then whole minutes; under a minute, or a pubTime
                        // in the future, falls through to 刚刚.
                        if (-days > 0) {
                            // parse reads only the leading date part of the full timestamp and
                            // stops before the time that follows.
                            Date dateAfter = dateFormat.parse(dataBean.getPubTime());
                            Log.i("只显示日期", dateFormat.format(dateAfter));
                            viewHolder.time.setText(dateFormat.format(dateAfter));
                        } else if (-hours > 0) {
                            viewHolder.time.setText((-hours) + "小时前");
                        } else if (-minutes > 0) {
                            viewHolder.time.setText((-minutes) + "分钟前");
                        } else {
                            viewHolder.time.setText("刚刚");
                        }
                    } catch (Exception e) {}
                } else {
                    // An item with no publish time shows no time text.
                    viewHolder.time.setText("");
                }

                // Glide loads the cover asynchronously into the row's image view; infor_default
                // shows while loading and when the load fails.
                Glide.with(context)
                        .load(dataBean.getTitleImage())
                        .placeholder(R.drawable.infor_default)
                        .error(R.drawable.infor_default)
                        .into(viewHolder.image);
            }
        }
        return convertView;
    }

    class ViewHolder {
        ImageView image;
        TextView title, source, time;
    }
}
