/*
 * Binds ProjectActivity's WebView field and connects the goback view's click to gobackClick. The
 * ProjectBinding returned by bind holds the activity until unbind. unbind clears the field,
 * detaches the listener, and throws IllegalStateException if it is called again.
 */
package com.dravotia.org.featuresmalltown.presentation.view.activity.thinktank;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dravotia.org.featuresmalltown.R;

public class ProjectActivity$$ViewBinder<T extends ProjectActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ProjectBinding<>(target, finder, source);
    }

    protected static class ProjectBinding<T extends ProjectActivity> implements Unbinder {
        protected T target;

        private View clickView;

        protected ProjectBinding(final T target, Finder finder, Object source) {
            this.target = target;

            target.project_web = finder.findRequiredViewAsType(source, R.id.project_web, "field 'project_web'", WebView.class);

            View view;
            // The goback view is only a click source and is not stored as an activity field, so it
            // is kept in clickView for unbind to detach its listener.
            view = finder.findRequiredView(source, R.id.goback, "method 'gobackClick'");
            clickView = view;
            // Quick repeated taps are debounced, so gobackClick runs once per burst.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.gobackClick();
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.project_web = null;

            clickView.setOnClickListener(null);
            clickView = null;

            this.target = null;
        }
    }
}
