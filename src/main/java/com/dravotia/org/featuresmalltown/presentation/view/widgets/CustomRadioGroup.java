/*
 * A horizontal row of equal-width items, each inflated from one layout holding a top icon, a
 * bottom icon and a text label. An item looks unchecked with only the top icon visible and checked
 * with only the bottom icon visible, and its label switches between two fixed colors.
 * setTransitionProgress blends two items partway by one fraction, crossfading their icons and
 * mixing their label colors, without changing the stored index. setCheckedIndex snaps every item
 * to its final state, stores the index and notifies the listener. Items must be added with addItem
 * before either index method has any effect.
 */
package com.dravotia.org.featuresmalltown.presentation.view.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravotia.org.featuresmalltown.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义的 radio group
 */
public class CustomRadioGroup extends LinearLayout {
    private static final int RADIO_BUTTON_LAYOUT = R.layout.custom_radio_button;
    private static final int IMAGE_TOP_ID = R.id.custom_radio_button_image_top;
    private static final int IMAGE_BOTTOM_ID = R.id.custom_radio_button_image_botom;
    private static final int TEXT_ID = R.id.custom_radio_button_text;

    private static final int UNCHECKED_COLOR = Color.parseColor("#5d5f6a");
    private static final int CHECKED_COLOR = Color.parseColor("#16c4b0");

    private static final int UNCHECKED_RED = Color.red(UNCHECKED_COLOR);
    private static final int UNCHECKED_GREEN = Color.green(UNCHECKED_COLOR);
    private static final int UNCHECKED_BLUE = Color.blue(UNCHECKED_COLOR);

    /**
     * Signed per-channel differences from the unchecked to the checked color; a channel that gets
     * darker, such as red here, has a negative delta.
     */
    private static final int RED_DELTA = Color.red(CHECKED_COLOR) - UNCHECKED_RED;
    private static final int GREEN_DELTA = Color.green(CHECKED_COLOR) - UNCHECKED_GREEN;
    private static final int BLUE_DELTA = Color.blue(CHECKED_COLOR) - UNCHECKED_BLUE;

    private LayoutInflater inflater;



    /**
     * One LayoutParams object is shared by every item, so the weight of 1 set in init gives all
     * items equal width, and changing it changes them all.
     */
    private LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

    /**
     * Starts at 0, but no item looks checked until setCheckedIndex is called, because each new
     * item starts in the unchecked look.
     */
    private int checkedIndex = 0;

    public CustomRadioGroup(Context context) {
        super(context);
        init();
    }

    public CustomRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflater = LayoutInflater.from(getContext());
        itemLayoutParams.weight = 1;
        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * Interpolates each channel linearly: 0 gives the unchecked color and 1 the checked color,
     * with the (int) cast truncating toward zero; for red, 93 + (int)(-71 * 0.5) = 93 - 35 = 58.
     */
    private static int mixColor(float alpha){
        int r = UNCHECKED_RED + (int) (RED_DELTA * alpha);
        int g = UNCHECKED_GREEN + (int) (GREEN_DELTA * alpha);
        int b = UNCHECKED_BLUE + (int) (BLUE_DELTA * alpha);
        return Color.rgb(r, g, b);
    }

    public void addItem(int topResource, int bottomResource, String name) {
        RadioItem item = new RadioItem(topResource, bottomResource, name, this);
        // Captured before the add, so it equals the item's position in items and stays fixed for
        // the click handler.
        final int index = items.size();
        item.view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheckedIndex(index);
            }
        });
        addView(item.view);
        items.add(item);
    }

    public int getCheckedIndex(){
        return checkedIndex;
    }

    /**
     * Any out-of-range index makes this a no-op. At alpha 0 the from item looks checked and the to
     * item unchecked; at 1 they have swapped, and each label gets the matching mixed color.
     */
    public void setTransitionProgress(int fromIndex, int toIndex, float alpha){
        if (fromIndex < 0 || fromIndex >= items.size() || toIndex < 0 || toIndex >= items.size()){
            return;
        }
        RadioItem fromItem = items.get(fromIndex);
        RadioItem toItem = items.get(toIndex);
        fromItem.topIcon.setAlpha(alpha);
        fromItem.bottomIcon.setAlpha(1 - alpha);
        toItem.topIcon.setAlpha(1 - alpha);
        toItem.bottomIcon.setAlpha(alpha);

        int fromTextColor = mixColor(1 - alpha);
        int toTextColor = mixColor(alpha);
        fromItem.label.setTextColor(fromTextColor);
        toItem.label.setTextColor(toTextColor);
    }

    /**
     * An out-of-range index leaves every item unchecked but is still stored, and the listener
     * fires on every call, even when the index is unchanged.
     */
    public void setCheckedIndex(int checkedIndex) {
        for (int i = 0; i < items.size(); i++) {
            if (i == checkedIndex){
                items.get(i).setChecked(true);
                items.get(i).label.setTextColor(CHECKED_COLOR);
            }else{
                items.get(i).setChecked(false);
                items.get(i).label.setTextColor(UNCHECKED_COLOR);
            }
        }
        this.checkedIndex = checkedIndex;
        if (itemChangedListener != null){
            itemChangedListener.onItemChanged();
        }
    }
    private OnItemChangedListener itemChangedListener;
    public void setOnItemChangedListener(OnItemChangedListener listener){
        this.itemChangedListener = listener;
    }
    public interface OnItemChangedListener{
        void onItemChanged();
    }

    private class RadioItem {
        View view;
        ImageView topIcon;
        ImageView bottomIcon;
        TextView label;

        public RadioItem(int topResource, int bottomResource, String text, ViewGroup parent) {
            // Inflated with attachToRoot false so the parent's layout params apply; addItem
            // attaches the view itself.
            view = inflater.inflate(RADIO_BUTTON_LAYOUT, parent, false);
            topIcon = (ImageView) view.findViewById(IMAGE_TOP_ID);
            bottomIcon = (ImageView) view.findViewById(IMAGE_BOTTOM_ID);
            label = (TextView) view.findViewById(TEXT_ID);

            topIcon.setImageResource(topResource);
            topIcon.setAlpha(1f);

            bottomIcon.setImageResource(bottomResource);
            bottomIcon.setAlpha(0f);

            label.setText(text);

            view.setLayoutParams(itemLayoutParams);
        }

        void setChecked(boolean isChecked) {
            if (isChecked){
                topIcon.setAlpha(0f);
                bottomIcon.setAlpha(1f);
            }else{
                topIcon.setAlpha(1f);
                bottomIcon.setAlpha(0f);
            }

        }
    }

    /**
     * List order matches the indices used by clicks, setCheckedIndex and setTransitionProgress.
     */
    private List<RadioItem> items = new ArrayList<>();

}
