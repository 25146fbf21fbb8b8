/*
 * Binds the business screen's title bar and pull-to-refresh list to BusinessActivity's fields.
 * bind passes the work to BusinessUnbinder: its constructor looks each view up by id, and its
 * unbind clears the fields again.
 */
package com.dravotia.org.featuresmalltown.presentation.view.activity.thinktank;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravotia.org.featuresmalltown.R;

public class BusinessActivity$$ViewBinder <T extends BusinessActivity> implements ViewBinder<T> {

  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new BusinessUnbinder<>(target, finder, source);
  }

  protected static class BusinessUnbinder<T extends BusinessActivity> implements Unbinder {
    protected T target;

    protected BusinessUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Throws if the view is missing or of another type; the quoted string names the field in
      // that error.
      target.business_title = finder.findRequiredViewAsType(source, R.id.business_title, "field 'business_title'",
          RelativeLayout.class);
      target.business_pulltolistview =
          finder.findRequiredViewAsType(source, R.id.business_pulltolistview, "field 'business_pulltolistview'",
              PullToRefreshListView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and fails here rather than clearing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.business_title = null;
      target.business_pulltolistview = null;

      this.target = null;
    }
  }
}
