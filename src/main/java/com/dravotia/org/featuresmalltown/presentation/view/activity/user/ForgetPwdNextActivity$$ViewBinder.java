/*
 * Binds ForgetPwdNextActivity's views for ButterKnife. bind returns a ViewUnbinder whose
 * constructor looks up the two password fields and their icons into the activity's fields. It also
 * wires the confirm and back views to the activity's click methods. unbind reverses all of this,
 * clearing the fields and listeners, and can succeed only once per binding.
 */
package com.dravotia.org.featuresmalltown.presentation.view.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dravotia.org.featuresmalltown.R;

public class ForgetPwdNextActivity$$ViewBinder<T extends ForgetPwdNextActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ForgetPwdNextActivity$$ViewBinder.ViewUnbinder<>(target, finder, source);
    }

    protected static class ViewUnbinder<T extends ForgetPwdNextActivity> implements Unbinder {
        protected T target;

        /**
         * Kept here so unbind can detach the listener set below, because the activity has no field
         * for this view.
         */
        private View viewForgetConfirm;

        private View viewGoback;

        protected ViewUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            // findRequiredViewAsType fails if the id is missing from source or the view has a
            // different type; the quoted name is used in that error.
            target.forget_pwd_img = finder.findRequiredViewAsType(source, R.id.forget_pwd_img, "field 'forget_pwd_img'", ImageView.class);
            target.forget_pwd = finder.findRequiredViewAsType(source, R.id.forget_pwd, "field 'forget_pwd'", EditText.class);
            target.forget_pwd_again_img = finder.findRequiredViewAsType(source, R.id.forget_pwd_again_img, "field 'forget_pwd_again_img'", ImageView.class);
            target.forget_pwd_again = finder.findRequiredViewAsType(source, R.id.forget_pwd_again, "field 'forget_pwd_again'", EditText.class);
            viewForgetConfirm = finder.findRequiredView(source, R.id.forget_confirm, "method 'forgetConfirmClick'");
            // DebouncingOnClickListener ignores further clicks until its reset runs on the main
            // thread, so a quick double tap calls forgetConfirmClick only once.
            viewForgetConfirm.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.forgetConfirmClick();
                }
            });
            viewGoback = finder.findRequiredView(source, R.id.goback, "method 'gobackClick'");
            viewGoback.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.gobackClick();
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target marks a binding that is already cleared, so a second unbind throws
            // instead of touching stale views.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.forget_pwd_img = null;
            target.forget_pwd = null;
            target.forget_pwd_again_img = null;
            target.forget_pwd_again = null;

            viewForgetConfirm.setOnClickListener(null);
            viewForgetConfirm = null;
            viewGoback.setOnClickListener(null);
            viewGoback = null;

            // The target is cleared last so that the null check above catches repeat calls.
            this.target = null;
        }
    }
}
