/*
 * Shows collected articles in a ListView, each with a cover image, title, source and a publication
 * time given relative to now. It has the same selection mode and single-placeholder behaviour as
 * the followed-entries list. The owner stores the list with setItems, switches selection with
 * setChoiceMode and sets the public failed or empty flags. getCount and getView read all of this
 * and nothing here redraws, so the owner must notify the list view. Publication times are parsed
 * with two SimpleDateFormat fields kept on the instance and reused on every getView call.
 */
package com.dravotia.org.featuresmalltown.presentation.view.user;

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
import com.dravotia.org.featuresmalltown.presentation.model.user.CollectionDto;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CollectionAdapter extends BaseAdapter {


    /**
     * fullFormat parses the stored publication time and also normalises the current time;
     * dateFormat produces the date-only text for entries a day or more old.
     */
    DateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");


    private List<CollectionDto.DataBean> items;


    private boolean choiceMode = false;//选择状态下将收藏的图标变成选择的图标


    public boolean failed=false;
    public boolean empty=false;


    private Context context;
    public CollectionAdapter(Context con){

        this.context=con;

    }


    public void setItems(List<CollectionDto.DataBean> items){

        this.items=items;


    }

    public void setChoiceMode(boolean choiceMode){


        this.choiceMode=choiceMode;
    }

    @Override
    public int getCount() {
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

        if(empty){

            // The empty state uses collection_null rather than the generic data_null layout.
            view= LayoutInflater.from(context).inflate(R.layout.collection_null,null);

            return view;

        }

        if(failed){

            view= LayoutInflater.from(context).inflate(R.layout.data_fail,null);

            return view;

        }

        if(null!=items&&items.size()>0){


            CollectionViewHolder holder=null;

            //row reuse is off, a fresh row is inflated every time
            boolean reuse=false;

            if(view!=null&&reuse){

                holder= (CollectionViewHolder) view.getTag();
            }else{

                holder= new CollectionViewHolder();
                view=LayoutInflater.from(context).inflate(R.layout.collection_item,null);

                holder.chooseBox=(ImageView)view.findViewById(R.id.collection_choose);

                holder.image=(ImageView)view.findViewById(R.id.collection_img);

                holder.title=(TextView)view.findViewById(R.id.collection_title);

                holder.source=(TextView) view.findViewById(R.id.collection_comefrom);

                holder.time=(TextView)view.findViewById(R.id.collection_time);

                holder.divider=view.findViewById(R.id.collection_line);

                view.setTag(holder);
            }


            CollectionDto.DataBean item=items.get(i);


            if(choiceMode){

                holder.chooseBox.setVisibility(View.VISIBLE);

                holder.divider.setVisibility(View.INVISIBLE);

                if(item.isIfChoose()){


                    holder.chooseBox.setImageResource(R.drawable.attention_choosed);



                }else{

                    holder.chooseBox.setImageResource(R.drawable.smalltown_indestry_choose);


                }

            }else{

                holder.chooseBox.setVisibility(View.GONE);

                holder.divider.setVisibility(View.VISIBLE);

            }



            holder.title.setText(item.getTitle()!=null?item.getTitle():"");


            holder.source.setText(item.getSourceFrom()!=null?item.getSourceFrom():"");

            // A null publication time clears the text. A time that fails to parse is caught below
            // and leaves the freshly inflated layout's text in place.
            if(item.getPubTime()!=null){

                try {
                    Date pubDate;
                    Date now;
                    pubDate = fullFormat.parse(item.getPubTime());
                    // Formatting and re-parsing the current time drops its milliseconds, so both
                    // dates are compared at whole-second precision.
                    now = fullFormat.parse(fullFormat.format(Long.valueOf(System.currentTimeMillis())));
                    // diff is negative for a past publication time. The divisions below truncate
                    // toward zero, so days, hours and minutes are all zero or negative, and they
                    // are negated before use.
                    long diff = pubDate.getTime() - now.getTime();
                    long days = diff / (1000 * 60 * 60 * 24);
                    // Example: an entry published 3 h 20 min ago gives diff = -12,000,000 ms, days
                    // = 0, hours = -3, and minutes = (-12,000,000 + 10,800,000) / 60,000 = -20, so
                    // the row shows 3小时前 (3 hours ago).
                    long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                    long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);

                    // -days > 0 means at least 24 full hours have passed, so only the date is
                    // shown.
                    if(-days>0){ //大于一天显示的时间

                        // DateFormat.parse reads the leading yyyy-MM-dd and ignores the trailing
                        // time, so date falls at midnight of that day.
                        Date date=dateFormat.parse(item.getPubTime());

                        Log.i("只显示日期",dateFormat.format(date));

                        holder.time.setText(dateFormat.format(date));


                    }else{  //一天以内显示的时间

                        // Under a day, the row shows whole hours if there is at least one, else
                        // whole minutes, else 刚刚 (just now). A publication time in the future also
                        // lands on 刚刚, since every part is then zero or positive.
                        if(-hours>0){

                            holder.time.setText(-hours+"小时前");


                        }else if(-minutes>0){

                            holder.time.setText(-minutes+"分钟前");



                        }else{
                            holder.time.setText("刚刚");


                        }


                    }
                } catch (Exception e) {
                }

            }else{

                holder.time.setText("");
            }


            // Loads asynchronously, with infor_default shown while loading and on failure.
            Glide.with(context).load(item.getTitleImage())
                    .placeholder(R.drawable.infor_default)
                    .error(R.drawable.infor_default)
                    .into(holder.image);




        }

        return view;

    }


    class CollectionViewHolder{


        ImageView chooseBox;


        ImageView image;

        TextView title;

        TextView source;
        TextView time;

        View divider;



    }
}
