/*
 * Wires SettingActivity's views and clicks: bind returns an unbinder whose constructor looks up
 * the header and the cache label, stores them in the activity's fields, and attaches debounced
 * click handlers for clearing the cache, changing the password and logging out. unbind reverses
 * all of it and may run only once.
 */
package com.dravotia.org.featuresmalltown.presentation.view.activity.user;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dravotia.org.featuresmalltown.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity>
  implements ViewBinder<T>
{
  public Unbinder bind(Finder finder, T target, Object source)
  {
    return new SettingActivityUnbinder(target, finder, source);
  }

  /**
   * Holds the target and the three clicked views so unbind can detach their listeners; a null
   * target marks the bindings as cleared.
   */
  protected static class SettingActivityUnbinder<T extends SettingActivity>
    implements Unbinder
  {
    private View cleanCacheView;
    private View goAlterView;
    private View logoutView;
    protected T target;

    protected SettingActivityUnbinder(T target, Finder finder, Object source)
    {
      this.target = target;

      // findRequiredViewAsType throws if the view is absent or of another type, and the quoted
      // description goes into that error message.
      target.setting_title = finder.findRequiredViewAsType(source, R.id.setting_title, "field 'setting_title'", RelativeLayout.class);

      // clean_cache is looked up once and serves both as the field and as the click source, so its
      // description names both.
      View view = finder.findRequiredView(source, R.id.clean_cache, "field 'clean_cache' and method 'cleanCacheClick'");
      target.clean_cache = ((TextView)finder.castView(view, R.id.clean_cache, "field 'clean_cache'"));

      this.cleanCacheView = view;
      
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        public void doClick(View v)
        {
          target.cleanCacheClick();
        }
      });
      
      // go_alter and logout are only click targets; the activity keeps no field for them.
      view = finder.findRequiredView(source, R.id.go_alter, "method 'goAlterClick'");

      this.goAlterView = view;
      
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        public void doClick(View v)
        {
          target.goAlterClick();
        }
      });
      
      view = finder.findRequiredView(source, R.id.logout, "method 'logoutClick'");

      this.logoutView = view;

      view.setOnClickListener(new DebouncingOnClickListener()
      {
        public void doClick(View v)
        {
          target.logoutClick();
        }
      });
      
    }

    public void unbind()
    {
      T target = this.target;

      // target is nulled at the end of unbind, so a second call lands here and throws instead of
      // touching cleared views.
      if (target == null)

        throw new IllegalStateException("Bindings already cleared.");

      target.setting_title = null;

      target.clean_cache = null;

      // Listeners are removed before the references are dropped, so these views no longer call
      // back into the activity.
      this.cleanCacheView.setOnClickListener(null);
      this.cleanCacheView = null;

      this.goAlterView.setOnClickListener(null);
      this.goAlterView = null;

      this.logoutView.setOnClickListener(null);
      this.logoutView = null;

      this.target = null;
    }
  }
}
