package com.dravotia.org.featuresmalltown.presentation.view.activity;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.ViewBinder;

import com.dravotia.org.featuresmalltown.R;
import com.dravotia.org.featuresmalltown.presentation.view.widgets.CustomRadioGroup;

/**
 * Binds MainActivity's content layout, bottom bar and popup view.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override 
  public Unbinder bind(butterknife.internal.Finder finder, T target, Object source) {
    return new MainActivityUnbinder<>(target, finder, source);
  }

  protected static class MainActivityUnbinder<T extends MainActivity> implements Unbinder {
    protected T target;

    protected MainActivityUnbinder(T target, butterknife.internal.Finder finder, Object source) {
      this.target = target;

      target.mContentLayout = finder.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", RelativeLayout.class);
      target.mCustomRadioGRoup = finder.findRequiredViewAsType(source, R.id.bottom_bar_rGroup, "field 'mCustomRadioGRoup'", CustomRadioGroup.class);
      // Fetched as a plain View with no cast, since only its visibility is used.
      target.popuwindow_shown = finder.findRequiredView(source, R.id.popuwindow_shown, "field 'popuwindow_shown'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Unbinding twice is an error, not a no-op.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mContentLayout = null;
      target.mCustomRadioGRoup = null;
      target.popuwindow_shown = null;

      // Dropping the target keeps the unbinder from holding the activity.
      this.target = null;
    }
  }
}
