/*
 * Binds the fragment's pull-to-refresh list field through ButterKnife's Finder and Unbinder
 * contracts, and clears it again later. bind looks up the required view in the given source and
 * stores it on the target. The returned unbinder keeps the target so that unbind can null the
 * field exactly once.
 */
package com.dravotia.org.featuresmalltown.presentation.view.fragment.thinktank;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravotia.org.featuresmalltown.R;

public class CooperateMechanismFragment$$ViewBinder<T extends CooperateMechanismFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new CooperateViewUnbinder<>(target, finder, source);
    }

    protected static class CooperateViewUnbinder<T extends CooperateMechanismFragment> implements Unbinder {
        protected T target;

        protected CooperateViewUnbinder(T target, Finder finder, Object source) {

            this.target = target;

            // findRequiredViewAsType fails when the id is missing or the view is not a
            // PullToRefreshListView, so a layout without this view cannot be bound.
            target.cooperate_pulltolistview = finder.findRequiredViewAsType(source, R.id.cooperate_pulltolistview, "field 'cooperate_pulltolistview'", PullToRefreshListView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means unbind has already run, so a second call throws instead of doing
            // nothing.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {

                target.cooperate_pulltolistview = null;

                this.target = null;
            }
        }
    }
}
