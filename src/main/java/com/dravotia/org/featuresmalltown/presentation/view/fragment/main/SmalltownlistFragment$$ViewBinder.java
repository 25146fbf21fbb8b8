/*
 * Butter Knife binding for the town list fragment. The unbinder's constructor looks up seven
 * required views from the source and assigns them to the target's fields. It also attaches
 * debounced click listeners to the location title and the confirm view, which call
 * smalltownLocationChoosePointClick and confirmSmalltownLocationClick on the target. unbind
 * reverses both steps and clears its target, so a later unbind throws.
 */
package com.dravotia.org.featuresmalltown.presentation.view.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravotia.org.featuresmalltown.R;

public class SmalltownlistFragment$$ViewBinder<T extends SmalltownlistFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(butterknife.internal.Finder finder, T target, final Object source) {
    return new SmalltownlistFragment$$ViewBinder.ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends SmalltownlistFragment> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can detach the listener it set on this view.
     */
    private View locationTitleView;

    private View confirmView;

    /**
     * target is final so the anonymous click listeners below can call back into it.
     */
    protected ViewUnbinder(final T target, butterknife.internal.Finder finder, Object source) {
      this.target = target;

      target.smalltown_location = finder.findRequiredViewAsType(source, R.id.smalltown_location, "field 'smalltown_location'", TextView.class);
      target.smalltown_location_choose_point = finder.findRequiredViewAsType(source, R.id.smalltown_location_choose_point, "field 'smalltown_location_choose_point'", ImageView.class);
      target.smalltown_pulltolistview = finder.findRequiredViewAsType(source, R.id.smalltown_pulltolistview, "field 'smalltown_pulltolistview'", PullToRefreshListView.class);
      // This one is bound as a plain View, so no view type is checked.
      target.popuwindow_shown_frag = finder.findRequiredView(source, R.id.popuwindow_shown_frag, "field 'popuwindow_shown_frag'");
      target.smalltown_location_rl = finder.findRequiredViewAsType(source, R.id.smalltown_location_rl, "field 'smalltown_location_rl'", RelativeLayout.class);
      target.smalltown_location_lv = finder.findRequiredViewAsType(source, R.id.smalltown_location_lv, "field 'smalltown_location_lv'", ListView.class);
      target.smalltown_industrydytype_lv = finder.findRequiredViewAsType(source, R.id.smalltown_industrydytype_lv, "field 'smalltown_industrydytype_lv'", ListView.class);
      locationTitleView = finder.findRequiredView(source, R.id.smalltown_location_title, "method 'smalltownLocationChoosePointClick'");
      // Butter Knife's debouncing listener drops a click that follows another too quickly, so a
      // quick double tap does not toggle the panel twice.
      locationTitleView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.smalltownLocationChoosePointClick();
        }
      });
      confirmView = finder.findRequiredView(source, R.id.confirm_smalltownlocation, "method 'confirmSmalltownLocationClick'");
      // Same for confirm, where a repeated tap would otherwise send the page-1 request again.
      confirmView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.confirmSmalltownLocationClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.smalltown_location = null;
      target.smalltown_location_choose_point = null;
      target.smalltown_pulltolistview = null;
      target.popuwindow_shown_frag = null;
      target.smalltown_location_rl = null;
      target.smalltown_location_lv = null;
      target.smalltown_industrydytype_lv = null;

      // Listeners are cleared before the references are dropped, so these views no longer call
      // into the fragment.
      locationTitleView.setOnClickListener(null);
      locationTitleView = null;
      confirmView.setOnClickListener(null);
      confirmView = null;

      this.target = null;
    }
  }
}
