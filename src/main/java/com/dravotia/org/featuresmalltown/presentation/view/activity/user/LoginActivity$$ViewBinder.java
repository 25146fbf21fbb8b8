/*
 * Binds the login screen's views to LoginActivity fields and wires its click handlers, then undoes
 * both on request. bind hands all the work to a new LoginActivityUnbinder, whose constructor looks
 * each view up through the given Finder against source and stores it on the target. Each view that
 * receives a click listener is also kept in a private field, so that unbind can detach that
 * listener later. unbind clears the target's twelve view fields, removes the nine listeners and
 * drops the target, and it throws if called a second time.
 */
package com.dravotia.org.featuresmalltown.presentation.view.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dravotia.org.featuresmalltown.R;

/**
 * Keeps no state of its own; every binding lives in the Unbinder that bind returns.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each call builds a fresh unbinder and does all lookups in its constructor, so the caller
    // must keep the returned Unbinder to release these bindings later.
    return new LoginActivityUnbinder<>(target, finder, source);
  }

  protected static class LoginActivityUnbinder<T extends LoginActivity> implements Unbinder {
    /**
     * Reset to null by unbind, which is how a second unbind call is detected.
     */
    protected T target;

    /**
     * These nine fields, used under the names they have, each hold one view that got a click
     * listener, and they exist only so unbind can remove that listener.
     */
    private View view2131558610;

    private View view2131558591;

    private View view2131558611;

    private View view2131558614;

    private View view2131558598;

    private View view2131558626;

    private View view2131558602;

    private View view2131558629;

    private View view2131558624;

    protected LoginActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Reused as scratch for each view that needs both a lookup and a listener.
      View view;
      // Each required lookup carries a description of the field or method it serves, and the
      // finder reports that text when the view cannot be found or cast.
      target.user_login_rl = finder.findRequiredViewAsType(source, R.id.user_login_rl, "field 'user_login_rl'", RelativeLayout.class);
      target.mUserPwdLoginPoint = finder.findRequiredView(source, R.id.user_pwd_login_point, "field 'mUserPwdLoginPoint'");
      target.mUserCodeLoginPoint = finder.findRequiredView(source, R.id.user_code_login_point, "field 'mUserCodeLoginPoint'");
      target.login_phone_img = finder.findRequiredViewAsType(source, R.id.login_phone_img, "field 'login_phone_img'", ImageView.class);
      target.login_phone = finder.findRequiredViewAsType(source, R.id.login_phone, "field 'login_phone'", EditText.class);
      target.login_pwd_img = finder.findRequiredViewAsType(source, R.id.login_pwd_img, "field 'login_pwd_img'", ImageView.class);
      target.login_pwd = finder.findRequiredViewAsType(source, R.id.login_pwd, "field 'login_pwd'", EditText.class);
      // This view is both a field and a click target, so it is looked up once, cast for the field
      // and then kept for listener removal.
      view = finder.findRequiredView(source, R.id.login_pwd_look, "field 'login_pwd_look' and method 'loginPwdLookClick'");
      target.login_pwd_look = (ImageView) finder.castView(view, R.id.login_pwd_look, "field 'login_pwd_look'");
      view2131558598 = view;
      // ButterKnife's debouncing listener drops rapid repeat clicks before calling doClick, so one
      // tap calls the handler once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.loginPwdLookClick();
        }
      });
      target.login_code_img = finder.findRequiredViewAsType(source, R.id.login_code_img, "field 'login_code_img'", ImageView.class);
      target.login_code = finder.findRequiredViewAsType(source, R.id.login_code, "field 'login_code'", EditText.class);
      // Same pattern as the eye toggle: a TextView field that is also the send-code click target.
      view = finder.findRequiredView(source, R.id.login_send_code, "field 'login_send_code' and method 'loginSendCodeClick'");
      target.login_send_code = (TextView) finder.castView(view, R.id.login_send_code, "field 'login_send_code'");
      view2131558624 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.loginSendCodeClick();
        }
      });
      target.user_pwd_login_other = finder.findRequiredViewAsType(source, R.id.user_pwd_login_other, "field 'user_pwd_login_other'", RelativeLayout.class);
      // From here on the views are click targets only and are not stored on the target, so the
      // private fields hold the only references here.
      view = finder.findRequiredView(source, R.id.close_login, "method 'closeLoginClick'");
      view2131558610 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.closeLoginClick();
        }
      });
      view = finder.findRequiredView(source, R.id.user_pwd_login__rl, "method 'userPwdLoginRlClick'");
      view2131558611 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.userPwdLoginRlClick();
        }
      });
      view = finder.findRequiredView(source, R.id.user_code_login_rl, "method 'userCodeLoginRlClick'");
      view2131558614 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.userCodeLoginRlClick();
        }
      });
      view = finder.findRequiredView(source, R.id.user_login, "method 'userLoginClick'");
      view2131558626 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.userLoginClick();
        }
      });
      view = finder.findRequiredView(source, R.id.forget_pwd, "method 'forgetPwdClick'");
      view2131558602 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.forgetPwdClick();
        }
      });
      view = finder.findRequiredView(source, R.id.register_now, "method 'registerNowClick'");
      view2131558629 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.registerNowClick();
        }
      });
      // The root view's click handler is what lets a tap outside the inputs hide the keyboard.
      view = finder.findRequiredView(source, R.id.traceroute_rootview, "method 'tracerouteRootviewClick'");
      view2131558591 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.tracerouteRootviewClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means the bindings were already cleared, so a repeat call fails here instead
      // of on the nulled listener fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Clearing the fields leaves the activity holding no views after unbind.
      target.user_login_rl = null;
      target.mUserPwdLoginPoint = null;
      target.mUserCodeLoginPoint = null;
      target.login_phone_img = null;
      target.login_phone = null;
      target.login_pwd_img = null;
      target.login_pwd = null;
      target.login_pwd_look = null;
      target.login_code_img = null;
      target.login_code = null;
      target.login_send_code = null;
      target.user_pwd_login_other = null;

      // Each listener captures target, so removing it breaks the link from the view back to the
      // activity before the reference is dropped.
      view2131558598.setOnClickListener(null);
      view2131558598 = null;
      view2131558624.setOnClickListener(null);
      view2131558624 = null;
      view2131558610.setOnClickListener(null);
      view2131558610 = null;
      view2131558611.setOnClickListener(null);
      view2131558611 = null;
      view2131558614.setOnClickListener(null);
      view2131558614 = null;
      view2131558626.setOnClickListener(null);
      view2131558626 = null;
      view2131558602.setOnClickListener(null);
      view2131558602 = null;
      view2131558629.setOnClickListener(null);
      view2131558629 = null;
      view2131558591.setOnClickListener(null);
      view2131558591 = null;

      // Set last, so this marks the unbinder as used only after every clear has finished.
      this.target = null;
    }
  }
}
