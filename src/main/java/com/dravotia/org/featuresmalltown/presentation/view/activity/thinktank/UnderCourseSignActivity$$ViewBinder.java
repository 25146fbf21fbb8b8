/*
 * Binds the views of an UnderCourseSignActivity for ButterKnife: bind returns a ViewUnbinder whose
 * constructor looks up the title bar, sign-up button and web view into the activity's fields and
 * wires debounced click listeners from the sign-up and phone views to the activity's handler
 * methods. The unbinder keeps the two clickable views itself so unbind can detach their listeners
 * after clearing the target's fields; unbind works once, as a second call finds target null and
 * throws.
 */
package com.dravotia.org.featuresmalltown.presentation.view.activity.thinktank;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dravotia.org.featuresmalltown.R;

public class UnderCourseSignActivity$$ViewBinder<T extends UnderCourseSignActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends UnderCourseSignActivity> implements Unbinder {
    protected T target;

    /**
     * Held here rather than on the target because the phone view has no matching activity field,
     * yet its listener must still be removed in unbind.
     */
    private View courseSignPhoneView;

    private View courseSignNowView;

    protected ViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.course_sign_title = finder.findRequiredViewAsType(source, R.id.course_sign_title, "field 'course_sign_title'", RelativeLayout.class);
      // A single lookup serves both the field and the click listener, so the view is found once
      // and then cast to TextView.
      view = finder.findRequiredView(source, R.id.course_sign_now, "field 'course_sign_now' and method 'courseSignNowClick'");
      target.course_sign_now = (TextView) finder.castView(view, R.id.course_sign_now, "field 'course_sign_now'");
      courseSignNowView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.courseSignNowClick();
        }
      });
      target.course_sign_web = finder.findRequiredViewAsType(source, R.id.course_sign_web, "field 'course_sign_web'", WebView.class);
      // Required only for its click handler; no field on the activity receives this view.
      view = finder.findRequiredView(source, R.id.course_sign_phone, "method 'courseSignPhoneClick'");
      courseSignPhoneView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.courseSignPhoneClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Null target means unbind already ran, so repeated unbinding fails loudly instead of
      // silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.course_sign_title = null;
      target.course_sign_now = null;
      target.course_sign_web = null;

      courseSignNowView.setOnClickListener(null);
      courseSignNowView = null;
      courseSignPhoneView.setOnClickListener(null);
      courseSignPhoneView = null;

      this.target = null;
    }
  }
}
