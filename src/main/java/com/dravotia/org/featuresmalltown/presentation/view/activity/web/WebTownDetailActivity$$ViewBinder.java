/*
 * Butter Knife binder for WebTownDetailActivity. bind builds a TownDetailBinding, which fills the
 * title, attention icon and web view fields. It also routes debounced clicks on the attention icon
 * and the back control to the activity's handlers. The binding keeps the target and both clicked
 * views, so unbind can null the fields and detach the listeners, and it may unbind only once.
 */
package com.dravotia.org.featuresmalltown.presentation.view.activity.web;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dravotia.org.featuresmalltown.R;

public class WebTownDetailActivity$$ViewBinder<T extends WebTownDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new TownDetailBinding<>(target, finder, source);
  }

  protected static class TownDetailBinding<T extends WebTownDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listener; the back control has no field on the
     * activity.
     */
    private View backView;

    private View attentionView;

    protected TownDetailBinding(T target, Finder finder, Object source) {
      this.target = target;

      target.town_detail_title = finder.findRequiredViewAsType(source, R.id.town_detail_title, "field 'town_detail_title'", TextView.class);
      View view;
      // Each lookup is required, so a layout without one of these ids fails here rather than
      // leaving a null field.
      view = finder.findRequiredView(source, R.id.town_attention, "field 'town_attention' and method 'townAttentionClick'");
      target.town_attention = (ImageView) finder.castView(view, R.id.town_attention, "field 'town_attention'");
      attentionView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.townAttentionClick();
        }
      });
      target.town_web = finder.findRequiredViewAsType(source, R.id.town_web, "field 'town_web'", WebView.class);
      view = finder.findRequiredView(source, R.id.goback, "method 'gobackClick'");
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.gobackClick();
        }
      });
    }

    @Override
    public void unbind() {
      // A null target means unbind already ran; a second call throws instead of touching cleared
      // views.
      T target = this.target;
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      target.town_detail_title = null;
      target.town_attention = null;
      target.town_web = null;

      attentionView.setOnClickListener(null);
      attentionView = null;
      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}
