/*
 * Butter Knife view binding for the investment fragment. bind returns an unbinder whose
 * constructor finds the required pull-to-refresh list view in the source and stores it in the
 * target's field. unbind clears that field and the unbinder's own target reference.
 */
package com.dravotia.org.featuresmalltown.presentation.view.fragment.main;

import butterknife.Unbinder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravotia.org.featuresmalltown.R;

public class InvestmentFragment$$ViewBinder<T extends InvestmentFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(butterknife.internal.Finder finder, T target, Object source) {
    return new InvestmentFragment$$ViewBinder.ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends InvestmentFragment> implements Unbinder {
    protected T target;

    protected ViewUnbinder(T target, butterknife.internal.Finder finder, Object source) {
      this.target = target;

      target.investment_pulltolistview = finder.findRequiredViewAsType(source, R.id.investment_pulltolistview, "field 'investment_pulltolistview'", PullToRefreshListView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws rather than passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.investment_pulltolistview = null;

      this.target = null;
    }
  }
}
