/*
 * Binds ServiceActivity's two input fields and attaches click handlers to three views, returning
 * an Unbinder that detaches them. The constructor looks up each id through the Finder and fails if
 * any is absent. The click views are kept in the unbinder because the activity has no fields for
 * them. unbind clears the two target fields, removes the listeners and drops the target, and it
 * throws if called again.
 */
package com.dravotia.org.featuresmalltown.presentation.view.activity.user;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dravotia.org.featuresmalltown.R;

public class ServiceActivity$$ViewBinder<T extends ServiceActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ServiceViewUnbinder<>(target, finder, source);
  }

  protected static class ServiceViewUnbinder<T extends ServiceActivity> implements Unbinder {
    protected T target;

    private View phoneToServierView;

    private View gobackView;

    private View submitView;

    protected ServiceViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.servier_msg = finder.findRequiredViewAsType(source, R.id.servier_msg, "field 'servier_msg'", EditText.class);
      target.servier_phone_emil = finder.findRequiredViewAsType(source, R.id.servier_phone_emil, "field 'servier_phone_emil'", EditText.class);
      view = finder.findRequiredView(source, R.id.phone_to_servier, "method 'phoneToServierClick'");
      phoneToServierView = view;
      // Each handler goes through DebouncingOnClickListener, so a rapid repeat tap on the same
      // control is suppressed before it reaches the activity method.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.phoneToServierClick();
        }
      });
      view = finder.findRequiredView(source, R.id.goback, "method 'gobackClick'");
      gobackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.gobackClick();
        }
      });
      view = finder.findRequiredView(source, R.id.service_submit, "method 'serviceSubmitClick'");
      submitView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.serviceSubmitClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.servier_msg = null;
      target.servier_phone_emil = null;

      // Listeners are cleared before the references are released, so the views stop calling into
      // the activity.
      phoneToServierView.setOnClickListener(null);
      phoneToServierView = null;
      gobackView.setOnClickListener(null);
      gobackView = null;
      submitView.setOnClickListener(null);
      submitView = null;

      this.target = null;
    }
  }
}
