/*
 * Implements ButterKnife's ViewBinder contract for PersonalCoreActivity. bind creates a
 * PersonalCoreViewBinding whose constructor looks up nine views in source and writes them into the
 * activity's fields. It also gives seven of those views debounced click listeners that call the
 * matching personal*Click method, while personal_title and personal_userid get no listener. The
 * binding keeps its own references to the seven views so that unbind can detach their listeners
 * after it has nulled the activity's fields. unbind works once; a second call throws
 * IllegalStateException.
 */
package com.dravotia.org.featuresmalltown.presentation.view.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dravotia.org.featuresmalltown.R;

/**
 * Binds the views and click handlers of PersonalCoreActivity. The field names must match the
 * activity's package-visible fields.
 */
public class PersonalCoreActivity$$ViewBinder<T extends PersonalCoreActivity> implements ViewBinder<T> {
  /**
   * Returns the binding as the Unbinder; the caller keeps it, since its unbind is what clears the
   * activity's fields and listeners here.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new PersonalCoreViewBinding<>(target, finder, source);
  }

  protected static class PersonalCoreViewBinding<T extends PersonalCoreActivity> implements Unbinder {
    /**
     * Set to null by unbind, which marks the binding as cleared.
     */
    protected T target;

    /**
     * Own references to the clickable views, needed because unbind nulls the activity's fields
     * before it detaches the listeners.
     */
    private View personalAvatarView;

    private View personalNicknameView;

    private View personalRealnameView;

    private View personalCompanyView;

    private View personalPositionView;

    private View personalEmailView;

    private View personalPhoneView;

    /**
     * Every findRequired* lookup fails if its id is absent from activity_personal_core.
     */
    protected PersonalCoreViewBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Views without a handler use the one-step lookup and cast.
      target.personal_title = finder.findRequiredViewAsType(source, R.id.personal_title, "field 'personal_title'", RelativeLayout.class);
      target.personal_userid = finder.findRequiredViewAsType(source, R.id.personal_userid, "field 'personal_userid'", TextView.class);
      // Clickable views split the lookup from the cast: the plain View gets the listener, and
      // castView gives the typed field. The description names both the field and the method for
      // the error message.
      view = finder.findRequiredView(source, R.id.personal_avatar, "field 'personal_avatar' and method 'personalAvatarClick'");
      target.personal_avatar = (ImageView) finder.castView(view, R.id.personal_avatar, "field 'personal_avatar'");
      personalAvatarView = view;
      // ButterKnife's DebouncingOnClickListener drops taps that arrive before it re-enables after
      // a click, so a quick double tap calls personalAvatarClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          // Calls through the constructor's final parameter, not this.target; unbind removes the
          // listener, so it never runs on a cleared binding.
          target.personalAvatarClick();
        }
      });
      // This block and the five after it repeat the avatar steps for nickname, realname, company,
      // position, email and phone, each routed to its own click method.
      view = finder.findRequiredView(source, R.id.personal_nickname, "field 'personal_nickname' and method 'personalNicknameClick'");
      target.personal_nickname = (TextView) finder.castView(view, R.id.personal_nickname, "field 'personal_nickname'");
      personalNicknameView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.personalNicknameClick();
        }
      });
      view = finder.findRequiredView(source, R.id.personal_realname, "field 'personal_realname' and method 'personalRealnameClick'");
      target.personal_realname = (TextView) finder.castView(view, R.id.personal_realname, "field 'personal_realname'");
      personalRealnameView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.personalRealnameClick();
        }
      });
      view = finder.findRequiredView(source, R.id.personal_company, "field 'personal_company' and method 'personalCompanyClick'");
      target.personal_company = (TextView) finder.castView(view, R.id.personal_company, "field 'personal_company'");
      personalCompanyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.personalCompanyClick();
        }
      });
      view = finder.findRequiredView(source, R.id.personal_position, "field 'personal_position' and method 'personalPositionClick'");
      target.personal_position = (TextView) finder.castView(view, R.id.personal_position, "field 'personal_position'");
      personalPositionView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.personalPositionClick();
        }
      });
      view = finder.findRequiredView(source, R.id.personal_email, "field 'personal_email' and method 'personalEmailClick'");
      target.personal_email = (TextView) finder.castView(view, R.id.personal_email, "field 'personal_email'");
      personalEmailView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.personalEmailClick();
        }
      });
      // Last binding; if the layout lacks personal_phone, the lookup fails here after the earlier
      // fields are already set on the activity.
      view = finder.findRequiredView(source, R.id.personal_phone, "field 'personal_phone' and method 'personalPhoneClick'");
      target.personal_phone = (TextView) finder.castView(view, R.id.personal_phone, "field 'personal_phone'");
      personalPhoneView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.personalPhoneClick();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // Guards against a second unbind; this.target is nulled at the end of the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Drops all nine view fields, so the activity no longer reaches the views through them.
      target.personal_title = null;
      target.personal_userid = null;
      target.personal_avatar = null;
      target.personal_nickname = null;
      target.personal_realname = null;
      target.personal_company = null;
      target.personal_position = null;
      target.personal_email = null;
      target.personal_phone = null;

      // Each listener is detached before its reference is dropped; the reverse order would throw a
      // NullPointerException.
      personalAvatarView.setOnClickListener(null);
      personalAvatarView = null;
      personalNicknameView.setOnClickListener(null);
      personalNicknameView = null;
      personalRealnameView.setOnClickListener(null);
      personalRealnameView = null;
      personalCompanyView.setOnClickListener(null);
      personalCompanyView = null;
      personalPositionView.setOnClickListener(null);
      personalPositionView = null;
      personalEmailView.setOnClickListener(null);
      personalEmailView = null;
      personalPhoneView.setOnClickListener(null);
      personalPhoneView = null;

      // Cleared last; from now on unbind throws.
      this.target = null;
    }
  }
}
