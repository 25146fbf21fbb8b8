/*
 * Binds the pull-to-refresh list view into a ThinktankFragment and later clears it. bind passes
 * the target, finder and source to an unbinder, whose constructor looks the view up by id and
 * assigns the field. unbind nulls that field and then its own target, so calling unbind a second
 * time throws.
 */
package com.dravotia.org.featuresmalltown.presentation.view.fragment.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravotia.org.featuresmalltown.R;

public class ThinktankFragment$$ViewBinder<T extends ThinktankFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ThinktankUnbinder<>(target, finder, source);
    }

    protected static class ThinktankUnbinder<T extends ThinktankFragment> implements Unbinder {
        protected T target;

        protected ThinktankUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // The quoted field name is used only to describe the field in the error the finder
            // raises when the view is missing or has the wrong type.
            target.thinktank_pulltolistview = finder.findRequiredViewAsType(source, R.id.thinktank_pulltolistview, "field 'thinktank_pulltolistview'", PullToRefreshListView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.thinktank_pulltolistview = null;

            // Clearing the target last is what makes the null check above reject a repeated
            // unbind.
            this.target = null;
        }
    }
}
