/*
 * Connects a UserFragment to its layout with ButterKnife: bind creates a FragmentUnbinder whose
 * constructor looks up ten views in the source, stores the name text and the header image in the
 * fragment's fields, and routes each view's clicks to the matching fragment method. The unbinder
 * keeps every looked-up view so that unbind can later detach the listeners and clear the fragment
 * fields. It must be called once per bind, after which the fragment no longer holds the two
 * widgets.
 */
package com.dravotia.org.featuresmalltown.presentation.view.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.ViewBinder;

import com.dravotia.org.featuresmalltown.R;

public class UserFragment$$ViewBinder<T extends UserFragment>
        implements ViewBinder<T> {
    /**
     * Returns a fresh unbinder on each call; all the view lookups and listener wiring happen in
     * its constructor, so the returned object is the only handle for undoing this bind.
     */
    @Override
    public Unbinder bind(butterknife.internal.Finder finder, T target, Object source) {
        return new FragmentUnbinder<>(target, finder, source);
    }

    /**
     * Holds the bound fragment and each view that got a click listener; target doubles as the
     * still-bound marker that unbind checks and then nulls.
     */
    protected static class FragmentUnbinder<T extends UserFragment> implements Unbinder {
        protected T target;
        private View userNameView;
        private View userHeaderView;
        private View msgDetailView;
        private View settingView;
        private View attentionView;
        private View collectionView;
        private View appshareView;
        private View serviceView;
        private View aboutusView;
        private View cooperateView;

        /**
         * Runs the lookups in a fixed sequence, reusing one local view variable. findRequiredView
         * fails with an exception that quotes its description string if an id is absent, so all
         * ten ids must exist in the inflated layout.
         */
        protected FragmentUnbinder(final T target, butterknife.internal.Finder finder, Object source) {
            this.target = target;

            View view = finder.findRequiredView(source, R.id.user_name, "field 'user_name' and method 'userNameClick'");
            // castView checks the view against TextView and fails with the field description if
            // the layout uses another widget type for this id.
            target.user_name = (TextView) finder.castView(view, R.id.user_name, "field 'user_name'");
            userNameView = view;
            // The debouncing listener ignores further clicks, on this or any other debounced view,
            // until the main thread has handled the current one, so a rapid double tap opens only
            // one screen.
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.userNameClick();
                }
            });
            view = finder.findRequiredView(source, R.id.user_header, "field 'user_header' and method 'userHeaderClick'");
            // Only user_name and user_header are copied into fragment fields; the remaining eight
            // views are kept here solely so that their listeners can be removed.
            target.user_header = (ImageView) finder.castView(view, R.id.user_header, "field 'user_header'");
            userHeaderView = view;
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.userHeaderClick();
                }
            });
            // From here on each view is bound for its click method only; the description strings
            // name just the method because no field is filled.
            view = finder.findRequiredView(source, R.id.user_msg_detail, "method 'userMsgDetailClick'");
            msgDetailView = view;
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.userMsgDetailClick();
                }
            });
            view = finder.findRequiredView(source, R.id.user_setting, "method 'userSettingClick'");
            settingView = view;
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.userSettingClick();
                }
            });
            view = finder.findRequiredView(source, R.id.user_attention, "method 'userAttentionClick'");
            attentionView = view;
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.userAttentionClick();
                }
            });
            view = finder.findRequiredView(source, R.id.user_collection, "method 'userCollectionClick'");
            collectionView = view;
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.userCollectionClick();
                }
            });
            view = finder.findRequiredView(source, R.id.user_appshare, "method 'userAppshareClick'");
            appshareView = view;
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.userAppshareClick();
                }
            });
            view = finder.findRequiredView(source, R.id.user_service, "method 'userServiceClick'");
            serviceView = view;
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.userServiceClick();
                }
            });
            view = finder.findRequiredView(source, R.id.user_aboutus, "method 'userAboutusClick'");
            aboutusView = view;
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.userAboutusClick();
                }
            });
            view = finder.findRequiredView(source, R.id.user_cooperate, "method 'userCooperateClick'");
            cooperateView = view;
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.userCooperateClick();
                }
            });
        }

        /**
         * A second call finds target already null and throws, so callers must unbind exactly once.
         */
        @Override
        public void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            // Clearing the fragment's widget references lets the old view hierarchy be collected
            // while the fragment object itself lives on.
            this.target.user_name = null;
            this.target.user_header = null;

            // Each listener is removed before its view reference is dropped, since the anonymous
            // listeners capture target and would otherwise keep the fragment reachable from the
            // views.
            this.userNameView.setOnClickListener(null);
            this.userNameView = null;
            this.userHeaderView.setOnClickListener(null);
            this.userHeaderView = null;
            this.msgDetailView.setOnClickListener(null);
            this.msgDetailView = null;
            this.settingView.setOnClickListener(null);
            this.settingView = null;
            this.attentionView.setOnClickListener(null);
            this.attentionView = null;
            this.collectionView.setOnClickListener(null);
            this.collectionView = null;
            this.appshareView.setOnClickListener(null);
            this.appshareView = null;
            this.serviceView.setOnClickListener(null);
            this.serviceView = null;
            this.aboutusView.setOnClickListener(null);
            this.aboutusView = null;
            this.cooperateView.setOnClickListener(null);
            this.cooperateView = null;
            // Nulling target last marks this unbinder as spent for the check at the top.
            this.target = null;
        }
    }
}
