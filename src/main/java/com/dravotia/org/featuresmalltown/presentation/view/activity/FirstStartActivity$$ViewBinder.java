/*
 * Connects FirstStartActivity to its layout. It looks up the pager and the enter button by id,
 * stores them in the activity's fields and routes clicks on the button to mComeIntoAppClick.
 * unbind undoes all three and may run only once.
 */
package com.dravotia.org.featuresmalltown.presentation.view.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.ViewBinder;

import com.dravotia.org.featuresmalltown.R;

public class FirstStartActivity$$ViewBinder<T extends FirstStartActivity> implements ViewBinder<T> {
  @Override 
  public Unbinder bind(butterknife.internal.Finder finder, T target, Object source) {
    return new FirstStartActivityUnbinder<>(target, finder, source);
  }

  protected static class FirstStartActivityUnbinder<T extends FirstStartActivity> implements Unbinder {
    protected T target;

    private View comeIntoAppView;

    protected FirstStartActivityUnbinder(final T target, butterknife.internal.Finder finder, Object source) {
      this.target = target;

      View view;
      // The quoted description is the text used in the error raised when the id is missing from
      // the layout or has the wrong type.
      target.mFirstViewPager = finder.findRequiredViewAsType(source, R.id.first_vp, "field 'mFirstViewPager'", ViewPager.class);
      view = finder.findRequiredView(source, R.id.first_com, "field 'mComeIntoApp' and method 'mComeIntoAppClick'");
      target.mComeIntoApp = (Button) finder.castView(view, R.id.first_com, "field 'mComeIntoApp'");
      // Kept so unbind can still reach the button to clear its listener after the activity fields
      // are nulled.
      comeIntoAppView = view;
      // The debouncing listener ignores a second click that arrives before the first one's
      // post-back re-enables clicks, so a double tap calls mComeIntoAppClick once.
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.mComeIntoAppClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is cleared at the end of this method, so a second unbind always throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mFirstViewPager = null;
      target.mComeIntoApp = null;

      comeIntoAppView.setOnClickListener(null);
      comeIntoAppView = null;

      this.target = null;
    }
  }
}
