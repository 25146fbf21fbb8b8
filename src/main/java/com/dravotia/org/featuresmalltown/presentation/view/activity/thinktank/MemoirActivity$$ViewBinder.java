/*
 * Connects MemoirActivity's title bar and pull-to-refresh list fields to views found in the given
 * source, and clears them again on unbind. bind returns a MemoirBinding that holds the activity
 * until unbind runs, and unbind may run only once.
 */
package com.dravotia.org.featuresmalltown.presentation.view.activity.thinktank;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravotia.org.featuresmalltown.R;

public class MemoirActivity$$ViewBinder<T extends MemoirActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new MemoirBinding<>(target, finder, source);
    }

    protected static class MemoirBinding<T extends MemoirActivity> implements Unbinder {
        protected T target;

        /**
         * Both views are required: findRequiredViewAsType fails if an id is missing or the view is
         * not of the given class, and the quoted field text names the field in that failure.
         */
        protected MemoirBinding(T target, Finder finder, Object source) {
            this.target = target;

            target.memoir_title = finder.findRequiredViewAsType(source, R.id.memoir_title, "field 'memoir_title'", RelativeLayout.class);
            target.memoir_pulltolistview = finder.findRequiredViewAsType(source, R.id.memoir_pulltolistview, "field 'memoir_pulltolistview'", PullToRefreshListView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.memoir_title = null;
            target.memoir_pulltolistview = null;

            this.target = null;
        }
    }
}
