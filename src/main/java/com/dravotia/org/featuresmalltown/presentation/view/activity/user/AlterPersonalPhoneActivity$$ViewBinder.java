/*
 * Finds the phone-change screen's five views in the given source, stores each in the activity's
 * field, and hooks the submit button and the send-code label to the activity's two click methods
 * through debouncing listeners. Every lookup is required, so a missing id fails the bind. unbind
 * runs only once: it nulls the five fields, removes both listeners through views kept here and
 * clears the target, after which another call throws.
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

public class AlterPersonalPhoneActivity$$ViewBinder<T extends AlterPersonalPhoneActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new AlterPersonalPhoneViewBinding<>(target, finder, source);
  }

  protected static class AlterPersonalPhoneViewBinding<T extends AlterPersonalPhoneActivity> implements Unbinder {
    protected T target;

    private View alterPersonalSendCodeView;

    /**
     * Held here so that unbind can detach the listener after the target's submit_alterphone field
     * has been nulled.
     */
    private View submitAlterphoneView;

    protected AlterPersonalPhoneViewBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.alter_phone_title = finder.findRequiredViewAsType(source, R.id.alter_phone_title, "field 'alter_phone_title'", RelativeLayout.class);
      target.alter_personal_phone = finder.findRequiredViewAsType(source, R.id.alter_personal_phone, "field 'alter_personal_phone'", EditText.class);
      target.alter_personal_code = finder.findRequiredViewAsType(source, R.id.alter_personal_code, "field 'alter_personal_code'", EditText.class);
      // Found as a plain View because the same object is cast into the field and also receives the
      // listener. The message names both, for the error raised when the id is missing.
      view = finder.findRequiredView(source, R.id.submit_alterphone, "field 'submit_alterphone' and method 'submitAlterphoneClick'");
      target.submit_alterphone = (Button) finder.castView(view, R.id.submit_alterphone, "field 'submit_alterphone'");
      submitAlterphoneView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.submitAlterphoneClick();
        }
      });
      view = finder.findRequiredView(source, R.id.alter_personal_send_code, "field 'alter_personal_send_code' and method 'alterPersonalSendCodeClick'");
      target.alter_personal_send_code = (TextView) finder.castView(view, R.id.alter_personal_send_code, "field 'alter_personal_send_code'");
      alterPersonalSendCodeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.alterPersonalSendCodeClick();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind has already run.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.alter_phone_title = null;
      target.alter_personal_phone = null;
      target.alter_personal_code = null;
      target.submit_alterphone = null;
      target.alter_personal_send_code = null;

      // Listeners come off the stored views, since the matching target fields were cleared just
      // above.
      submitAlterphoneView.setOnClickListener(null);
      submitAlterphoneView = null;
      alterPersonalSendCodeView.setOnClickListener(null);
      alterPersonalSendCodeView = null;

      this.target = null;
    }
  }
}
