/*
 * Binds IndustryActivity's title bar and pull-to-refresh list to its fields. bind creates
 * IndustryUnbinder, whose constructor looks each view up by id and fails if one is missing or of
 * the wrong type; its unbind clears both fields.
 */
package com.dravotia.org.featuresmalltown.presentation.view.activity.thinktank;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravotia.org.featuresmalltown.R;

public class IndustryActivity$$ViewBinder <T extends IndustryActivity> implements ViewBinder<T> {

  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new IndustryUnbinder<>(target, finder, source);
  }

  protected static class IndustryUnbinder<T extends IndustryActivity> implements Unbinder {
    protected T target;

    protected IndustryUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.industry_title = finder.findRequiredViewAsType(source, R.id.industry_title, "field 'industry_title'",
          RelativeLayout.class);
      target.industry_pulltolistview =
          finder.findRequiredViewAsType(source, R.id.industry_pulltolistview, "field 'industry_pulltolistview'", PullToRefreshListView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.industry_title = null;
      target.industry_pulltolistview = null;

      this.target = null;
    }
  }
}
