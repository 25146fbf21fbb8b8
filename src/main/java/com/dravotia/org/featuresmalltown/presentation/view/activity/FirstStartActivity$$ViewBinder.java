package com.dravotia.org.featuresmalltown.presentation.view.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.a.g;

import com.dravotia.org.featuresmalltown.R;

/**
 * Binds FirstStartActivity's ViewPager and enter button, and routes the button click to
 * mComeIntoAppClick.
 */
public class FirstStartActivity$$ViewBinder<T extends FirstStartActivity> implements g<T> {
  @Override 
  public Unbinder a(butterknife.a.b_2 finder, T target, Object source) {
    return new FirstStartActivityUnbinder<>(target, finder, source);
  }

  protected static class FirstStartActivityUnbinder<T extends FirstStartActivity> implements Unbinder {
    protected T target;

    private View comeIntoAppView;

    protected FirstStartActivityUnbinder(final T target, butterknife.a.b_2 finder, Object source) {
      this.target = target;

      View view;
      target.mFirstViewPager = finder.b(source, R.id.first_vp, "field 'mFirstViewPager'", ViewPager.class);
      // The button view is fetched once and kept so its listener can be cleared when unbinding.
      view = finder.a(source, R.id.first_com, "field 'mComeIntoApp' and method 'mComeIntoAppClick'");
      target.mComeIntoApp = (Button) finder.a(view, R.id.first_com, "field 'mComeIntoApp'");
      comeIntoAppView = view;
      view.setOnClickListener(new butterknife.a.a_2() {
        @Override
        public void a(View v) {
          target.mComeIntoAppClick();
        }
      });
    }

    @Override
    public void a() {
      T target = this.target;
      // Unbinding twice is an error, not a no-op.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mFirstViewPager = null;
      target.mComeIntoApp = null;

      // The listener holds the target; clearing it lets the activity be collected.
      comeIntoAppView.setOnClickListener(null);
      comeIntoAppView = null;

      this.target = null;
    }
  }
}
