/*
 * Binds the registration screen's views to a RegisterActivity and wires five clickable views to
 * its handler methods, returning an Unbinder that reverses these assignments. bind only constructs
 * RegisterViewUnbinder, whose constructor does all lookups in order through the supplied Finder
 * against the given source. Seven target fields receive views. The send-code view is both a field
 * and a click target, while the other four click targets are held only inside the unbinder. unbind
 * may run once, after which the unbinder holds no references.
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

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new RegisterViewUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the click views so unbind can detach their listeners; the target fields
   * alone would not reach the four click views that are not stored on the activity.
   */
  protected static class RegisterViewUnbinder<T extends RegisterActivity> implements Unbinder {
    protected T target;

    private View sendCodeView;

    private View userRegisterView;

    private View ruleView;

    private View layoutView;

    private View closeView;

    /**
     * Each findRequired call fails when its id is absent from source, so the layout must contain
     * all eleven ids before the activity can be bound.
     */
    protected RegisterViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.register_phone_img = finder.findRequiredViewAsType(source, R.id.register_phone_img, "field 'register_phone_img'", ImageView.class);
      target.register_phone = finder.findRequiredViewAsType(source, R.id.register_phone, "field 'register_phone'", EditText.class);
      target.register_code_img = finder.findRequiredViewAsType(source, R.id.register_code_img, "field 'register_code_img'", ImageView.class);
      target.register_code = finder.findRequiredViewAsType(source, R.id.register_code, "field 'register_code'", EditText.class);
      // findRequiredView plus castView is used instead of findRequiredViewAsType because the same
      // view is also kept for its click listener; the cast produces the field's TextView type.
      view = finder.findRequiredView(source, R.id.register_send_code, "field 'register_send_code' and method 'registerSendCodeClick'");
      target.register_send_code = finder.castView(view, R.id.register_send_code, "field 'register_send_code'");
      sendCodeView = view;
      // DebouncingOnClickListener suppresses rapid repeat clicks, so a fast double tap on the
      // send-code button reaches registerSendCodeClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.registerSendCodeClick();
        }
      });
      target.register_pwd_img = finder.findRequiredViewAsType(source, R.id.register_pwd_img, "field 'register_pwd_img'", ImageView.class);
      target.register_pwd = finder.findRequiredViewAsType(source, R.id.register_pwd, "field 'register_pwd'", EditText.class);
      view = finder.findRequiredView(source, R.id.user_register, "method 'user_registerClick'");
      userRegisterView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.user_registerClick();
        }
      });
      view = finder.findRequiredView(source, R.id.register_rule, "method 'register_ruleClick'");
      ruleView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.register_ruleClick();
        }
      });
      // The whole layout is clickable, so a tap on empty space reaches hindSoftInputClick.
      view = finder.findRequiredView(source, R.id.layout_register, "method 'hindSoftInputClick'");
      layoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.hindSoftInputClick();
        }
      });
      view = finder.findRequiredView(source, R.id.close_register, "method 'closeRegisterClick'");
      closeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.closeRegisterClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran; a second call throws instead of dereferencing the
      // cleared view fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.register_phone_img = null;
      target.register_phone = null;
      target.register_code_img = null;
      target.register_code = null;
      target.register_send_code = null;
      target.register_pwd_img = null;
      target.register_pwd = null;

      // Listeners are removed before the references are dropped, so the views no longer call back
      // into the activity after unbinding.
      sendCodeView.setOnClickListener(null);
      sendCodeView = null;
      userRegisterView.setOnClickListener(null);
      userRegisterView = null;
      ruleView.setOnClickListener(null);
      ruleView = null;
      layoutView.setOnClickListener(null);
      layoutView = null;
      closeView.setOnClickListener(null);
      closeView = null;

      this.target = null;
    }
  }
}
