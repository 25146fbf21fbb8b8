/*
 * Looks up the tab strip and the view pager of the information layout and stores them on the
 * fragment. InformationBinding keeps the fragment until unbind nulls both fields and drops its
 * reference, and a second unbind throws because the target is already gone.
 */
package com.dravotia.org.featuresmalltown.presentation.view.fragment.main;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dravotia.org.featuresmalltown.R;

public class InformationFragment$$ViewBinder<T extends InformationFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InformationBinding<>(target, finder, source);
  }

  protected static class InformationBinding<T extends InformationFragment> implements Unbinder {
    protected T target;

    protected InformationBinding(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails at bind time when either id is missing from the layout or the
      // view has a different type.
      target.information_tabs = finder.findRequiredViewAsType(source, R.id.information_tabs, "field 'information_tabs'", TabLayout.class);
      target.information_vp = finder.findRequiredViewAsType(source, R.id.information_vp, "field 'information_vp'", ViewPager.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.information_tabs = null;
      target.information_vp = null;

      this.target = null;
    }
  }
}
