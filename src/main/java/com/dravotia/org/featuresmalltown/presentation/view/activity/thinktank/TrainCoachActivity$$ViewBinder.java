/*
 * Binds TrainCoachActivity's title bar, tab bar and view pager fields to views found in the
 * source, and sets them to null on unbind. The TrainCoachBinding returned by bind keeps the
 * activity until unbind, and a second unbind throws IllegalStateException.
 */
package com.dravotia.org.featuresmalltown.presentation.view.activity.thinktank;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dravotia.org.featuresmalltown.R;

public class TrainCoachActivity$$ViewBinder<T extends TrainCoachActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new TrainCoachBinding<>(target, finder, source);
    }

    protected static class TrainCoachBinding<T extends TrainCoachActivity> implements Unbinder {
        protected T target;

        /**
         * All three views are required. A missing id, or a view of another class, makes
         * findRequiredViewAsType fail with a message that names the field.
         */
        protected TrainCoachBinding(T target, Finder finder, Object source) {
            this.target = target;

            target.train_coach_title = finder.findRequiredViewAsType(source, R.id.train_coach_title, "field 'train_coach_title'", RelativeLayout.class);
            target.train_coach_tabs = finder.findRequiredViewAsType(source, R.id.train_coach_tabs, "field 'train_coach_tabs'", TabLayout.class);
            target.train_coach_vp = finder.findRequiredViewAsType(source, R.id.train_coach_vp, "field 'train_coach_vp'", ViewPager.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // target also marks the unbound state: null means unbind has already run.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.train_coach_title = null;
            target.train_coach_tabs = null;
            target.train_coach_vp = null;

            this.target = null;
        }
    }
}
