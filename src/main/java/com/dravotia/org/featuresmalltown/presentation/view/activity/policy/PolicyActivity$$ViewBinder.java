/*
 * Assigns PolicyActivity's pull-to-refresh list and title bar from the layout and clears both on
 * unbind; neither view gets a listener, so only the activity's fields are touched.
 */
package com.dravotia.org.featuresmalltown.presentation.view.activity.policy;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravotia.org.featuresmalltown.R;

public class PolicyActivity$$ViewBinder<T extends com.dravotia.org.featuresmalltown.presentation.view.activity.policy.PolicyActivity>
        implements ViewBinder<T> {
    /**
     * Returns a new Binding per call; its constructor does all the lookups.
     */
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return new Binding<>(target, finder, source);
    }

    protected static class Binding<T extends com.dravotia.org.featuresmalltown.presentation.view.activity.policy.PolicyActivity>
            implements Unbinder {
        protected T target;

        protected Binding(T target, Finder finder, Object source) {
            this.target = target;

            // A missing id or a view of another type makes this lookup throw, naming the quoted
            // field.
            target.policy_pulltolistview = finder.findRequiredViewAsType(source, R.id.policy_pulltolistview, "field 'policy_pulltolistview'", PullToRefreshListView.class);
            target.policy_title = finder.findRequiredViewAsType(source, R.id.policy_title, "field 'policy_title'", RelativeLayout.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // The target is nulled at the end, so a second unbind throws here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.policy_pulltolistview = null;
            target.policy_title = null;

            this.target = null;
        }
    }
}
