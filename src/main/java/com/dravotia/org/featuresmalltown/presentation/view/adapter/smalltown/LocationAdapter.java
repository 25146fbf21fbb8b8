/*
 * Lists province names and draws one selected row with its own text and background colours. The
 * selected position starts at 0, so the first row is highlighted until the caller changes it
 * through setSelectedPosition.
 */
package com.dravotia.org.featuresmalltown.presentation.view.adapter.smalltown;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravotia.org.featuresmalltown.R;
import com.dravotia.org.featuresmalltown.presentation.model.smalltownlist.SmallTownMenuDto;

import java.util.List;

public class LocationAdapter extends BaseAdapter {
    private Context context;
    private List<SmallTownMenuDto.DataBean.ProvinceBean> items;
    /**
     * Not range-checked; a value outside 0 to count minus 1 leaves every row unhighlighted.
     */
    private int selectedPosition = 0;//选中的位置

    /**
     * The list must be non-null because getCount reads its size directly.
     */
    public LocationAdapter(Context context, List<SmallTownMenuDto.DataBean.ProvinceBean> items) {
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
        // A recycled row passed in is reused together with the holder stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.smalltownlist_location_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.smalltown_location_item_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches set text and background colours, so a recycled row that was highlighted is
        // reset when it shows another province.
        if (i == selectedPosition) {
            holder.name.setTextColor(context.getResources().getColor(R.color.color_16c4b0));
            convertView.setBackgroundColor(context.getResources().getColor(R.color.color_f2f2f2));
        } else {
            holder.name.setTextColor(context.getResources().getColor(R.color.color_353c47));
            convertView.setBackgroundColor(context.getResources().getColor(R.color.color_ffffff));
        }

        holder.name.setText(items.get(i).getPname());

        return convertView;
    }

    /**
     * Only stores the index; call notifyDataSetChanged afterwards for the highlight to move.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    class ViewHolder {
        TextView name;
    }
}
