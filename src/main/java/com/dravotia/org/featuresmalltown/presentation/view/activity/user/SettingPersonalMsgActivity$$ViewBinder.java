/*
 * Binds SettingPersonalMsgActivity's title and input field and hooks the back and save buttons to
 * debounced handlers. bind builds the unbinder, whose constructor does all lookups; unbind clears
 * the fields, detaches both listeners and may run only once.
 */
package com.dravotia.org.featuresmalltown.presentation.view.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dravotia.org.featuresmalltown.R;

public class SettingPersonalMsgActivity$$ViewBinder<T extends SettingPersonalMsgActivity>
  implements ViewBinder<T>
{
  public Unbinder bind(Finder finder, T target, Object source)
  {
    return new SettingPersonalMsgUnbinder(target, finder, source);
  }

  /**
   * Keeps the two clicked views and the target; a null target marks the bindings as already
   * cleared.
   */
  protected static class SettingPersonalMsgUnbinder<T extends SettingPersonalMsgActivity>
    implements Unbinder
  {
    private View gobackView;
    private View saveMsgView;
    protected T target;

    protected SettingPersonalMsgUnbinder(T target, Finder finder, Object source)
    {
      this.target = target;

      // Each required lookup throws if the view is absent or of another type, and the quoted
      // description appears in that error.
      target.set_personal_title = finder.findRequiredViewAsType(source, R.id.set_personal_title, "field 'set_personal_title'", TextView.class);
      target.user_msg_ed = finder.findRequiredViewAsType(source, R.id.user_msg_ed, "field 'user_msg_ed'", EditText.class);

      // goback and save_msg are only click targets; the activity holds no field for them.
      View view = finder.findRequiredView(source, R.id.goback, "method 'gobackClick'");

      this.gobackView = view;

      view.setOnClickListener(new DebouncingOnClickListener()
      {
        public void doClick(View v)
        {
         target.gobackClick();
        }
      });
      
      view = finder.findRequiredView(source, R.id.save_msg, "method 'saveMsgClick'");
      this.saveMsgView = view;

      view.setOnClickListener(new DebouncingOnClickListener()
      {
        public void doClick(View v)
        {
          target.saveMsgClick();
        }
      });
      
    }

    public void unbind()
    {
      T target = this.target;

      // A second unbind finds target null here and throws, since the end of the first call clears
      // it.
      if (target == null)

        throw new IllegalStateException("Bindings already cleared.");

      target.set_personal_title = null;
      target.user_msg_ed = null;

      // Detaching the listeners stops clicks from reaching the activity after unbind.
      this.gobackView.setOnClickListener(null);
      this.gobackView = null;
 
      this.saveMsgView.setOnClickListener(null);
      this.saveMsgView = null;

      this.target = null;
    }
  }
}
