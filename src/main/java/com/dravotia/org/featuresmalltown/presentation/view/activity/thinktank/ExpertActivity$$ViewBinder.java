/*
 * Binds ExpertActivity's title bar and web view to its fields and routes clicks on the
 * bespoke_expert view to bespokeExpertClick. The constructor does the lookups and attaches the
 * listener. unbind clears the fields, detaches the listener and drops the target, and it throws if
 * called twice.
 */
package com.dravotia.org.featuresmalltown.presentation.view.activity.thinktank;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dravotia.org.featuresmalltown.R;

public class ExpertActivity$$ViewBinder <T extends ExpertActivity> implements ViewBinder<T> {

  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new ExpertUnbinder<>(target, finder, source);
  }

  protected static class ExpertUnbinder<T extends ExpertActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the click listener it attached.
     */
    private View bespokeButton;

    protected ExpertUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.expert_title = finder.findRequiredViewAsType(source, R.id.expert_title, "field 'expert_title'", RelativeLayout.class);
      target.expert_web = finder.findRequiredViewAsType(source, R.id.expert_web, "field 'expert_web'", WebView.class);
      bespokeButton = finder.findRequiredView(source, R.id.bespoke_expert, "method 'bespokeExpertClick'");
      // The debouncing listener ignores rapid repeat taps; target is final so the listener can
      // capture it.
      bespokeButton.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.bespokeExpertClick();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.expert_title = null;
      target.expert_web = null;

      bespokeButton.setOnClickListener(null);
      bespokeButton = null;

      this.target = null;
    }
  }
}
