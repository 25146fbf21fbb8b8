/*
 * Connects the fragment's pull-to-refresh list field to its layout through ButterKnife's Finder
 * and Unbinder contracts. bind resolves the required view from the source and stores it on the
 * target. The returned unbinder remembers the target so that unbind can null the field once and
 * refuse any repeat call.
 */
package com.dravotia.org.featuresmalltown.presentation.view.fragment.thinktank;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravotia.org.featuresmalltown.R;

public class StudyOnLineFragment$$ViewBinder<T extends StudyOnLineFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new StudyOnLineViewUnbinder<>(target, finder, source);
    }

    protected static class StudyOnLineViewUnbinder<T extends StudyOnLineFragment> implements Unbinder {
        protected T target;

        protected StudyOnLineViewUnbinder(T target, Finder finder, Object source) {

            this.target = target;

            // Fails when the id is not found or the view is not a PullToRefreshListView, so
            // binding requires this view in the layout.
            target.online_pulltolistview = finder.findRequiredViewAsType(source, R.id.online_pulltolistview, "field 'online_pulltolistview'", PullToRefreshListView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // The target is null only after an earlier unbind, so a second call throws.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {

                target.online_pulltolistview = null;

                this.target = null;
            }
        }
    }
}
