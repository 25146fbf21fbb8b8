/*
 * Lists followed entries for a ListView and supports a selection mode in which each row shows a
 * choice icon reflecting the entry's own ifChoose flag. The owner supplies the list with setItems,
 * toggles the mode with setChoiceMode, and sets the public failed or empty flags. getCount and
 * getView both read this shared state, and nothing here triggers a redraw, so the caller must
 * notify the list view after any change. A set flag produces a single placeholder row, using
 * attention_null for the empty case.
 */
package com.dravotia.org.featuresmalltown.presentation.view.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dravotia.org.featuresmalltown.R;
import com.dravotia.org.featuresmalltown.presentation.model.user.AttentionDto;

import java.util.List;

public class AttentionAdapter extends BaseAdapter {



    private List<AttentionDto.DataBean> items;


    /**
     * Read for each row in getView; a change affects only rows drawn after the next refresh.
     */
    private boolean choiceMode = false;//选择状态下将收藏的图标变成选择的图标



    public boolean failed=false;
    public boolean empty=false;


    private Context context;
    public AttentionAdapter(Context con){

        this.context=con;

    }


    public void setItems(List<AttentionDto.DataBean> items){

        this.items=items;


    }

    /**
     * Only stores the mode; selected state lives in each item's ifChoose, which this adapter reads
     * but never changes.
     */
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

            // The empty case uses attention_null instead of the data_null layout used by the
            // thinktank adapters.
            view= LayoutInflater.from(context).inflate(R.layout.attention_null,null);

            return view;

        }

        if(failed){

            view= LayoutInflater.from(context).inflate(R.layout.data_fail,null);

            return view;

        }

        if(null!=items&&items.size()>0){


            AttentionViewHolder holder=null;

            //row reuse is off, a fresh row is inflated every time
            boolean reuse=false;

            if(view!=null&&reuse){

                holder= (AttentionViewHolder) view.getTag();
            }else{

                holder= new AttentionViewHolder();
                view=LayoutInflater.from(context).inflate(R.layout.attention_item,null);

                holder.chooseBox=(ImageView)view.findViewById(R.id.attention_choose);

                holder.image=(ImageView)view.findViewById(R.id.attention_img);

                holder.name=(TextView)view.findViewById(R.id.attention_name);

                holder.level=(TextView) view.findViewById(R.id.attention_level);

                holder.place=(TextView)view.findViewById(R.id.attention_place);

                holder.divider=view.findViewById(R.id.attention_line);

                view.setTag(holder);
            }


            AttentionDto.DataBean item=items.get(i);

            // In choice mode the box is shown and the divider made INVISIBLE, which hides it but
            // keeps its space, so the row height stays the same. Outside choice mode the box is
            // GONE and the divider is visible again.
            if(choiceMode){

                holder.chooseBox.setVisibility(View.VISIBLE);

                holder.divider.setVisibility(View.INVISIBLE);

                // The icon follows the item's own ifChoose flag, so toggling a selection means
                // updating the item and then redrawing.
                if(item.isIfChoose()){


                    holder.chooseBox.setImageResource(R.drawable.attention_choosed);



                }else{

                    holder.chooseBox.setImageResource(R.drawable.smalltown_indestry_choose);


                }

            }else{

                holder.chooseBox.setVisibility(View.GONE);

                holder.divider.setVisibility(View.VISIBLE);

            }


            holder.name.setText(item.getName()!=null?item.getName():"");

            // Concatenation builds a String, so setText treats the level as text whatever type
            // getLevel returns.
            holder.level.setText(""+item.getLevel());

            holder.place.setText(item.getAddress()!=null?item.getAddress():"");




            // infor_default serves as both the loading image and the error image.
            Glide.with(context).load(item.getImage())
                    .placeholder(R.drawable.infor_default)
                    .error(R.drawable.infor_default)
                    .into(holder.image);




        }

        return view;

    }


    class AttentionViewHolder{


        ImageView chooseBox;


        ImageView image;

        TextView name;

        TextView level;
        TextView place;

        View divider;



    }
}
