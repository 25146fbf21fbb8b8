/*
 * Adapts a list of video entries for a ListView, each row showing only a cover image and a title,
 * and swaps in one placeholder row when the owner sets failed or empty. The flags and the list
 * from setItems are read by both getCount and getView. The owner must refresh the list view after
 * changing them.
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
import com.dravotia.org.featuresmalltown.presentation.model.thinktank.VideoDto;

import java.util.List;

public class VideoAdapter extends BaseAdapter {



    private List<VideoDto.DataBean> items;

    /**
     * Public so the owner can flip it after a failed load; getCount then reports a single row.
     */
    public boolean failed =false;
    public boolean empty=false;



    private Context context;
    public VideoAdapter(Context con){

        this.context=con;

    }


    public void setItems(List<VideoDto.DataBean> items){

        this.items=items;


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

        // Written as an if/else-if chain, but the precedence is the same: empty first, then
        // failed, then real rows.
        if(empty){

            view= LayoutInflater.from(context).inflate(R.layout.data_null,null);

            return view;

        }else if(failed){

            view= LayoutInflater.from(context).inflate(R.layout.data_fail,null);

            return view;

        }else{


            // Reached only with both flags clear; a null or empty list leaves view untouched and
            // returns it as passed in.
            if(null!=items&&items.size()>0){


                VideoViewHolder holder=null;

                //row reuse is off, a fresh row is inflated every time
                boolean reuse=false;

                if(view!=null&&reuse){

                    holder= (VideoViewHolder) view.getTag();
                }else{

                    holder= new VideoViewHolder();
                    // study_online_item supplies just the image and title views that the holder
                    // records.
                    view=LayoutInflater.from(context).inflate(R.layout.study_online_item,null);

                    holder.image=(ImageView)view.findViewById(R.id.study_online_img);
                    holder.title=(TextView)view.findViewById(R.id.study_online_title);



                    view.setTag(holder);
                }


                VideoDto.DataBean item=items.get(i);

                holder.title.setText(item.getTitle()!=null?item.getTitle():"");



                // Loading is asynchronous: the title is set at once, while the image view shows
                // study_online_default until Glide delivers the cover.
                Glide.with(context).load(item.getCover())
                        .placeholder(R.drawable.study_online_default)
                        .error(R.drawable.study_online_default)
                        .into(holder.image);




            }
        }

        return view;


    }


    class VideoViewHolder{


        ImageView image;

        TextView title;


    }
}
