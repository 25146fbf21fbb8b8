/*
 * ButterKnife binder for StudyUnderLineFragment: when the fragment is bound it finds the
 * pull-to-refresh list by id and stores it in the fragment's field, and when it is unbound it sets
 * that field back to null.
 */
package com.dravotia.org.featuresmalltown.presentation.view.fragment.thinktank;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravotia.org.featuresmalltown.R;

public class StudyUnderLineFragment$$ViewBinder<T extends StudyUnderLineFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewBinding<>(target, finder, source);
  }

  protected static class ViewBinding<T extends StudyUnderLineFragment> implements Unbinder {
    protected T target;

    protected ViewBinding(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails when the source has no view with this id, or the view has
      // another type, so the layout must contain this list.
      target.underline_pulltolistview = finder.findRequiredViewAsType(source, R.id.underline_pulltolistview, "field 'underline_pulltolistview'", PullToRefreshListView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // The target is cleared after the first unbind, so a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.underline_pulltolistview = null;

      this.target = null;
    }
  }
}
