/*
 * Looks up the pull-to-refresh list view in the inflated policy layout and stores it on the
 * fragment, then clears it again on unbind. bind returns a PolicyBinding that keeps the fragment
 * until unbind nulls the field and drops its reference, and a second unbind throws because the
 * target is already gone.
 */
package com.dravotia.org.featuresmalltown.presentation.view.fragment.information;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravotia.org.featuresmalltown.R;

public class InforPolicyFragment$$ViewBinder<T extends InforPolicyFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new PolicyBinding<>(target, finder, source);
  }

  protected static class PolicyBinding<T extends InforPolicyFragment> implements Unbinder {
    protected T target;

    protected PolicyBinding(T target, Finder finder, Object source) {
      this.target = target;

      target.infor_policy_pulltolistview = finder.findRequiredViewAsType(source, R.id.infor_policy_pulltolistview, "field 'infor_policy_pulltolistview'", PullToRefreshListView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.infor_policy_pulltolistview = null;

      this.target = null;
    }
  }
}
