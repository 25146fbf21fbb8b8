/*
 * Butter Knife binder for InforOtherFragment. The binding sets the fragment's pull-to-refresh list
 * from the inflated view, and unbind clears that field and the stored target, throwing if called a
 * second time.
 */
package com.dravotia.org.featuresmalltown.presentation.view.fragment.information;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravotia.org.featuresmalltown.R;

public class InforOtherFragment$$ViewBinder<T extends InforOtherFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InforOtherFragmentBinding<>(target, finder, source);
  }

  protected static class InforOtherFragmentBinding<T extends InforOtherFragment> implements Unbinder {
    protected T target;

    protected InforOtherFragmentBinding(T target, Finder finder, Object source) {
      this.target = target;

      target.infor_other_pulltolistview = finder.findRequiredViewAsType(source, R.id.infor_other_pulltolistview, "field 'infor_other_pulltolistview'", PullToRefreshListView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      // The fragment's article callbacks test this field for null to ignore replies that arrive
      // after the view is gone.
      target.infor_other_pulltolistview = null;

      this.target = null;
    }
  }
}
