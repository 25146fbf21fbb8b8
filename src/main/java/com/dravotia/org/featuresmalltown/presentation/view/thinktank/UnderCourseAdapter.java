/*
 * Builds ListView rows for a list of course entries, each showing a cover image, title, time,
 * place, organizer and a sign-up label. When the public failed or empty flag is set, a lone
 * placeholder row is shown instead. setItems stores the list and the owner toggles the flags;
 * getCount and getView read them together, so a set flag yields a count of one, rendered as the
 * matching placeholder layout. The caller must notify the list view after any change, because the
 * adapter itself never does.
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
import com.dravotia.org.featuresmalltown.presentation.model.thinktank.UnderCourseDto;

import java.util.List;

public class UnderCourseAdapter extends BaseAdapter {



    private List<UnderCourseDto.DataBean> items;

    public boolean failed=false;
    /**
     * While true, one row is reported and rendered with the data_null layout.
     */
    public boolean empty =false;



    private Context context;
    public UnderCourseAdapter(Context con){

        this.context=con;

    }


    public void setItems(List<UnderCourseDto.DataBean> items){

        this.items=items;


    }


    @Override
    public int getCount() {
        // failed and empty each report one row; with neither set, the count is the list size, or 0
        // for a null list.
        if(failed){
            return 1;
        }

        if(empty){
            return 1;
        }

        return items!=null?items.size():0;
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        // empty is tested before failed, so the empty layout takes precedence when both are true.
        if(empty){

            view= LayoutInflater.from(context).inflate(R.layout.data_null,null);

            return view;

        }

        if(failed){

            view= LayoutInflater.from(context).inflate(R.layout.data_fail,null);

            return view;

        }

        if(null!=items&&items.size()>0){


            UnderCourseViewHolder holder=null;

            //row reuse is off, a fresh row is inflated every time
            boolean reuse=false;

            if(view!=null&&reuse){

                holder= (UnderCourseViewHolder) view.getTag();
            }else{

                holder= new UnderCourseViewHolder();
                // Every call inflates study_underline_item and looks up its seven children. The
                // holder is stored as the tag so the reuse branch above could read it back.
                view=LayoutInflater.from(context).inflate(R.layout.study_underline_item,null);

                holder.image=(ImageView)view.findViewById(R.id.study_underline_img);
                holder.title=(TextView)view.findViewById(R.id.study_underline_title);

                holder.time=(TextView)view.findViewById(R.id.study_underline_time);

                holder.address=(TextView)view.findViewById(R.id.study_underline_address);

                holder.sign=(TextView)view.findViewById(R.id.study_underline_sign);

                holder.school=(TextView)view.findViewById(R.id.stugy_underline_school);

                holder.signIcon=(ImageView)view.findViewById(R.id.ifcan_sign);

                view.setTag(holder);
            }


            UnderCourseDto.DataBean item=items.get(i);

            holder.title.setText(item.getTitle()!=null?item.getTitle():"");

            holder.time.setText(item.getHoldingTime()!=null?item.getHoldingTime():"");

            holder.address.setText(item.getHoldingPlace()!=null?item.getHoldingPlace():"");

            // Only the exact value 30001 from getIsHolding shows the sign-up icon and the 报名 (sign
            // up) label in color_16c4b0. Every other value hides the icon with GONE and shows 已结束
            // (ended) in color_b2b7bd.
            if(item.getIsHolding()==30001){

                holder.signIcon.setVisibility(View.VISIBLE);

                holder.sign.setText("报名");
                holder.sign.setTextColor(context.getResources().getColor(R.color.color_16c4b0));

            }else{

                holder.signIcon.setVisibility(View.GONE);

                holder.sign.setText("已结束");

                holder.sign.setTextColor(context.getResources().getColor(R.color.color_b2b7bd));
            }

            // The organizer from getMasterCompany goes into the row's school text view.
            holder.school.setText(item.getMasterCompany()!=null?item.getMasterCompany():"");



            // Cover images use study_underline_default both as the loading placeholder and on a
            // failed load. No transformation is applied, unlike the expert avatars.
            Glide.with(context).load(item.getCoverImage())
                    .placeholder(R.drawable.study_underline_default)
                    .error(R.drawable.study_underline_default)
                    .into(holder.image);




        }

        return view;



    }


    class UnderCourseViewHolder{


        ImageView image;

        TextView title;

        TextView time;
        TextView address;

        TextView sign;

        TextView school;

        ImageView signIcon;


    }
}
