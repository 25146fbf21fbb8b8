/*
 * Finds the password screen's seven views in the given source, stores each one in the matching
 * field of the activity, and wires the send-code label and the submit button to the activity's two
 * click methods. Every lookup is required, so bind must run after the layout is set, or it fails
 * on a missing id. unbind undoes this only once: it nulls the fields, removes both listeners and
 * clears the target, so a second call throws.
 */
package com.dravotia.org.featuresmalltown.presentation.view.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dravotia.org.featuresmalltown.R;

public class AlterLoginPwdActivity$$ViewBinder<T extends AlterLoginPwdActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new AlterLoginPwdViewBinding<>(target, finder, source);
  }

  protected static class AlterLoginPwdViewBinding<T extends AlterLoginPwdActivity> implements Unbinder {
    protected T target;

    /**
     * Kept apart from the target's field so that unbind can still reach this view and remove its
     * listener after the field is nulled; submitAlterpwdView works the same way.
     */
    private View alterPwdSendCodeView;

    private View submitAlterpwdView;

    protected AlterLoginPwdViewBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.setting_title = finder.findRequiredViewAsType(source, R.id.setting_title, "field 'setting_title'", RelativeLayout.class);
      target.alter_pwd_phone = finder.findRequiredViewAsType(source, R.id.alter_pwd_phone, "field 'alter_pwd_phone'", EditText.class);
      // Found as a plain View first because the same object goes into the field (after the cast
      // below) and gets the click listener. The description string is what the failure message
      // names when the id is absent.
      view = finder.findRequiredView(source, R.id.alter_pwd_send_code, "field 'alter_pwd_send_code' and method 'alterPwdSendCodeClick'");
      target.alter_pwd_send_code = (TextView) finder.castView(view, R.id.alter_pwd_send_code, "field 'alter_pwd_send_code'");
      alterPwdSendCodeView = view;
      // The debouncing listener ignores repeat clicks that arrive before the main thread's queue
      // re-enables clicking, so a fast double tap calls alterPwdSendCodeClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.alterPwdSendCodeClick();
        }
      });
      target.alter_pwd_code = finder.findRequiredViewAsType(source, R.id.alter_pwd_code, "field 'alter_pwd_code'", EditText.class);
      target.alter_pwd_inputpwd = finder.findRequiredViewAsType(source, R.id.alter_pwd_inputpwd, "field 'alter_pwd_inputpwd'", EditText.class);
      target.alter_pwd_confirmpwd = finder.findRequiredViewAsType(source, R.id.alter_pwd_confirmpwd, "field 'alter_pwd_confirmpwd'", EditText.class);
      view = finder.findRequiredView(source, R.id.submit_alterpwd, "field 'submit_alterpwd' and method 'submitAlterpwdClick'");
      target.submit_alterpwd = (Button) finder.castView(view, R.id.submit_alterpwd, "field 'submit_alterpwd'");
      submitAlterpwdView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.submitAlterpwdClick();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // target doubles as the bound flag. It is nulled at the end, so a second unbind fails here
      // instead of touching views that are already gone.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.setting_title = null;
      target.alter_pwd_phone = null;
      target.alter_pwd_send_code = null;
      target.alter_pwd_code = null;
      target.alter_pwd_inputpwd = null;
      target.alter_pwd_confirmpwd = null;
      target.submit_alterpwd = null;

      // Listeners are removed through the views stored here, because the matching target fields
      // were nulled just above.
      alterPwdSendCodeView.setOnClickListener(null);
      alterPwdSendCodeView = null;
      submitAlterpwdView.setOnClickListener(null);
      submitAlterpwdView = null;

      this.target = null;
    }
  }
}
