/*
 * Binds FlatActivity's title bar, tab strip and view pager to its fields. The unbinder's
 * constructor looks each view up by id and fails if one is missing or of the wrong type; unbind
 * clears them.
 */
package com.dravotia.org.featuresmalltown.presentation.view.activity.thinktank;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dravotia.org.featuresmalltown.R;

public class FlatActivity$$ViewBinder <T extends FlatActivity> implements ViewBinder<T> {

  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new FlatUnbinder<>(target, finder, source);
  }

  protected static class FlatUnbinder<T extends FlatActivity> implements Unbinder {
    protected T target;

    protected FlatUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.flat_title = finder.findRequiredViewAsType(source, R.id.flat_title, "field 'flat_title'", RelativeLayout.class);
      target.flat_tabs = finder.findRequiredViewAsType(source, R.id.flat_tabs, "field 'flat_tabs'", TabLayout.class);
      target.flat_vp = finder.findRequiredViewAsType(source, R.id.flat_vp, "field 'flat_vp'", ViewPager.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Throws on a second unbind, since the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.flat_title = null;
      target.flat_tabs = null;
      target.flat_vp = null;

      this.target = null;
    }
  }
}
