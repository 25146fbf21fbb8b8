/*
 * Connects SubmitMessageActivity's form fields and three click targets to the inflated layout,
 * then undoes all of it. bind creates a Binding whose constructor looks up every view through the
 * Finder and assigns it to the activity's package-visible fields. Three of those views also get
 * click listeners that forward to the activity's click methods. The Binding keeps those three
 * views itself so unbind can detach their listeners before it drops every reference.
 */
package com.dravotia.org.featuresmalltown.presentation.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dravotia.org.featuresmalltown.R;

public class SubmitMessageActivity$$ViewBinder<T extends com.dravotia.org.featuresmalltown.presentation.view.activity.SubmitMessageActivity>
        implements ViewBinder<T> {
    /**
     * Each call returns a new Binding; the caller keeps it and calls unbind once when the views go
     * away.
     */
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return new Binding<>(target, finder, source);
    }

    protected static class Binding<T extends com.dravotia.org.featuresmalltown.presentation.view.activity.SubmitMessageActivity>
            implements Unbinder {
        protected T target;

        /**
         * Held only so unbind can remove the click listener; the activity reaches the same view
         * through declaration_process_tv.
         */
        private View declarationProcessView;

        private View submitMessageView;

        private View submilGobackView;

        protected Binding(final T target, Finder finder, Object source) {
            this.target = target;

            // findRequiredViewAsType throws, naming the quoted field, if the layout lacks the id
            // or the view has another type, so a renamed id fails at bind time rather than later.
            target.submit_name_ed = finder.findRequiredViewAsType(source, R.id.submit_name_ed, "field 'submit_name_ed'", EditText.class);
            target.submit_phone_ed = finder.findRequiredViewAsType(source, R.id.submit_phone_ed, "field 'submit_phone_ed'", EditText.class);
            target.submit_company_ed = finder.findRequiredViewAsType(source, R.id.submit_company_ed, "field 'submit_company_ed'", EditText.class);
            target.submit_duties_ed = finder.findRequiredViewAsType(source, R.id.submit_duties_ed, "field 'submit_duties_ed'", EditText.class);
            target.submit_projecttype_ed = finder.findRequiredViewAsType(source, R.id.submit_projecttype_ed, "field 'submit_projecttype_ed'", EditText.class);
            target.submit_area_ed = finder.findRequiredViewAsType(source, R.id.submit_area_ed, "field 'submit_area_ed'", EditText.class);
            target.submit_emil_ed = finder.findRequiredViewAsType(source, R.id.submit_emil_ed, "field 'submit_emil_ed'", EditText.class);
            target.submit_projectdetail_ed = finder.findRequiredViewAsType(source, R.id.submit_projectdetail_ed, "field 'submit_projectdetail_ed'", EditText.class);
            // One lookup serves both the field and the click method, so the view is fetched
            // untyped here and cast separately below.
            View view = finder.findRequiredView(source, R.id.declaration_process_tv, "field 'declaration_process_tv' and method 'declarationProcessClick'");
            target.declaration_process_tv = (TextView) finder.castView(view, R.id.declaration_process_tv, "field 'declaration_process_tv'");
            declarationProcessView = view;
            // ButterKnife's debouncing listener ignores further clicks until the main thread has
            // run the first click's re-enable step, so a quick double tap usually fires once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.declarationProcessClick();
                }
            });
            // The submit button has no field in the activity; it is looked up only to attach the
            // listener.
            view = finder.findRequiredView(source, R.id.submit_message, "method 'submitMessageClick'");
            submitMessageView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.submitMessageClick();
                }
            });
            view = finder.findRequiredView(source, R.id.submil_goback, "method 'submilGobackClick'");
            submilGobackView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.submilGobackClick();
                }
            });
        }

        @Override public void unbind() {
            T target = this.target;
            // A second unbind finds target already null and throws instead of doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.submit_name_ed = null;
            target.submit_phone_ed = null;
            target.submit_company_ed = null;
            target.submit_duties_ed = null;
            target.submit_projecttype_ed = null;
            target.submit_area_ed = null;
            target.submit_emil_ed = null;
            target.submit_projectdetail_ed = null;
            target.declaration_process_tv = null;

            // Listeners are removed before the view references are dropped, so the views stop
            // calling into the activity after unbinding.
            declarationProcessView.setOnClickListener(null);
            declarationProcessView = null;
            submitMessageView.setOnClickListener(null);
            submitMessageView = null;
            submilGobackView.setOnClickListener(null);
            submilGobackView = null;

            this.target = null;
        }
    }
}
