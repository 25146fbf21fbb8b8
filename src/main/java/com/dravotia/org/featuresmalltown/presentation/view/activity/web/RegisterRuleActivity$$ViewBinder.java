/*
 * Wires RegisterRuleActivity's header layout and WebView into its fields, then clears them again.
 * bind returns a RegisterRuleBinding. Its constructor looks up each view by id in source and
 * assigns it to the target. unbind nulls both fields and drops the target, so each binding is
 * released once.
 */
package com.dravotia.org.featuresmalltown.presentation.view.activity.web;

import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dravotia.org.featuresmalltown.R;

public class RegisterRuleActivity$$ViewBinder<T extends RegisterRuleActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new RegisterRuleBinding<>(target, finder, source);
  }

  /**
   * A non-null target means the binding is live. unbind sets it to null, which marks the binding
   * as released.
   */
  protected static class RegisterRuleBinding<T extends RegisterRuleActivity> implements Unbinder {
    protected T target;

    protected RegisterRuleBinding(T target, Finder finder, Object source) {
      this.target = target;

      // Both lookups are required, so a layout missing either id fails at bind time instead of
      // leaving a null field.
      target.register_rule_title = finder.findRequiredViewAsType(source, R.id.register_rule_title, "field 'register_rule_title'", RelativeLayout.class);
      target.register_rule_web = finder.findRequiredViewAsType(source, R.id.register_rule_web, "field 'register_rule_web'", WebView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind fails loudly here instead of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.register_rule_title = null;
      target.register_rule_web = null;

      this.target = null;
    }
  }
}
