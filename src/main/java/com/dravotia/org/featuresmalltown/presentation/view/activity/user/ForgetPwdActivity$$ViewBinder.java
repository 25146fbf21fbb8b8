/*
 * Binds the forgot-password screen's layout to its activity: the constructor finds the two icons,
 * the two input fields and the send-code view, then wires click listeners for send-code, back and
 * next. Private references to the three clicked views let unbind remove their listeners after
 * clearing the activity's fields. A cleared binding refuses a second unbind.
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

public class ForgetPwdActivity$$ViewBinder<T extends com.dravotia.org.featuresmalltown.presentation.view.activity.user.ForgetPwdActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ForgetPwdActivityUnbinder<>(target, finder, source);
  }

  /**
   * Holds the activity and the clicked views from construction until unbind.
   */
  protected static class ForgetPwdActivityUnbinder<T extends com.dravotia.org.featuresmalltown.presentation.view.activity.user.ForgetPwdActivity> implements Unbinder {
    protected T target;

    /**
     * Kept here because the back and next views have no field on the activity, and unbind still
     * has to detach their listeners.
     */
    private View sendCodeView;

    private View gobackView;

    private View nextView;

    protected ForgetPwdActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each lookup fails with an exception quoting its description string if the id is missing
      // from the layout.
      target.forget_pwd_phone_img = finder.findRequiredViewAsType(source, R.id.forget_pwd_phone_img, "field 'forget_pwd_phone_img'", ImageView.class);
      target.forget_pwd_phone = finder.findRequiredViewAsType(source, R.id.forget_pwd_phone, "field 'forget_pwd_phone'", EditText.class);
      target.forget_pwd_code_img = finder.findRequiredViewAsType(source, R.id.forget_pwd_code_img, "field 'forget_pwd_code_img'", ImageView.class);
      target.forget_pwd_code = finder.findRequiredViewAsType(source, R.id.forget_pwd_code, "field 'forget_pwd_code'", EditText.class);
      view = finder.findRequiredView(source, R.id.forget_pwd_send_code, "field 'forget_pwd_send_code' and method 'forgetPwdSendCodeClick'");
      target.forget_pwd_send_code = finder.castView(view, R.id.forget_pwd_send_code, "field 'forget_pwd_send_code'");
      sendCodeView = view;
      // The debouncing listener ignores a click that arrives while an earlier one is still
      // pending, so a fast double tap sends one code request.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.forgetPwdSendCodeClick();
        }
      });
      // The back and next views are only given listeners, so their descriptions name just the
      // handler.
      view = finder.findRequiredView(source, R.id.goback, "method 'gobackClick'");
      gobackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.gobackClick();
        }
      });
      view = finder.findRequiredView(source, R.id.forget_next, "method 'forgetNextClick'");
      nextView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.forgetNextClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target marks a binding that has already been cleared, so a repeated unbind throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.forget_pwd_phone_img = null;
      target.forget_pwd_phone = null;
      target.forget_pwd_code_img = null;
      target.forget_pwd_code = null;
      target.forget_pwd_send_code = null;

      // Detaching each listener drops the view's hold on the activity, since every listener
      // captures target.
      sendCodeView.setOnClickListener(null);
      sendCodeView = null;
      gobackView.setOnClickListener(null);
      gobackView = null;
      nextView.setOnClickListener(null);
      nextView = null;

      this.target = null;
    }
  }
}
