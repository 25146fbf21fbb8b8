/*
 * Supplies ListView rows for a list of expert entries, or a single placeholder row when the owner
 * sets the public failed or empty flag. The owner hands in the list through setItems and sets the
 * flags directly. Nothing here calls notifyDataSetChanged, so the caller must refresh the list
 * view after changing either. getCount and getView read the same state: each flag makes getCount
 * report one row, and getView then inflates the matching placeholder layout instead of an expert
 * row. Expert rows show a name, one or two position lines and an avatar loaded through Glide.
 */
package com.dravotia.org.featuresmalltown.presentation.view.thinktank;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.dravotia.org.featuresmalltown.R;
import com.dravotia.org.featuresmalltown.util.GlideCircleTransform;
import com.dravotia.org.featuresmalltown.presentation.model.thinktank.SmallExpertDto;

import java.util.List;

public class ExpertAdapter extends BaseAdapter {



    private List<SmallExpertDto.DataBean> items;

    /**
     * Set by the owner; while true the adapter reports one failure row whatever items holds.
     */
    public boolean failed=false;
    public boolean empty =false;



    private Context context;
    public ExpertAdapter(Context con){

        this.context=con;

    }


    /**
     * Keeps the caller's list reference, so later changes to that list appear on the next redraw;
     * a null list yields zero rows.
     */
    public void setItems(List<SmallExpertDto.DataBean> items){

        this.items=items;


    }


    @Override
    public int getCount() {
        // Either flag forces exactly one row, so the placeholder layout has a slot to appear in.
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

        // Checked before failed, so if both flags are set the empty layout wins, even though
        // getCount returned from its failed branch.
        if(empty){

            view= LayoutInflater.from(context).inflate(R.layout.data_null,null);

            return view;

        }

        if(failed){

            view= LayoutInflater.from(context).inflate(R.layout.data_fail,null);

            return view;

        }

        if(null!=items&&items.size()>0){


            ExpertViewHolder holder=null;

            //row reuse is off, a fresh row is inflated every time
            boolean reuse=false;

            if(view!=null&&reuse){

                holder= (ExpertViewHolder) view.getTag();
            }else{

                holder= new ExpertViewHolder();
                view=LayoutInflater.from(context).inflate(R.layout.small_expert_item,null);

                holder.image=(ImageView)view.findViewById(R.id.expert_img);
                holder.name=(TextView)view.findViewById(R.id.expert_name);

                holder.positionOne=(TextView)view.findViewById(R.id.expert_positionone);
                holder.positionTwo=(TextView)view.findViewById(R.id.expert_positiontwo);

                view.setTag(holder);
            }


            SmallExpertDto.DataBean item=items.get(i);

            holder.name.setText(item.getExpertName()!=null?item.getExpertName():"");

            // With no second position, the first one goes into the lower text view and positionOne
            // keeps whatever the inflated layout gives it. TextUtils.isEmpty treats null and ""
            // alike.
            if(TextUtils.isEmpty(item.getPositionB())){

                holder.positionTwo.setText(item.getPositionA()!=null?item.getPositionA():"");


            }else{

                holder.positionOne.setText(item.getPositionA()!=null?item.getPositionA():"");
                holder.positionTwo.setText(item.getPositionB()!=null?item.getPositionB():"");


            }


            // CenterCrop runs first and GlideCircleTransform works on its result, in array order;
            // expert_default shows while loading and if the load fails.
            Glide.with(context).load(item.getAvatar())
                    .transform(new BitmapTransformation[]{new CenterCrop(context),new GlideCircleTransform(context)})
                    .placeholder(R.drawable.expert_default)
                    .error(R.drawable.expert_default)
                    .into(holder.image);




        }

        return view;


    }


    class ExpertViewHolder{


        ImageView image;

        TextView name;

        TextView positionOne;
        TextView positionTwo;




    }
}
