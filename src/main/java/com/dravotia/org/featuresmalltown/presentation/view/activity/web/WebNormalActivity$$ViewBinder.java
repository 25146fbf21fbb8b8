/*
 * Assigns WebNormalActivity's header layout and WebView from source by id, and releases them on
 * unbind. bind returns a WebNormalBinding whose constructor fills both target fields. unbind nulls
 * them and the stored target, so calling unbind again throws.
 */
package com.dravotia.org.featuresmalltown.presentation.view.activity.web;

import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dravotia.org.featuresmalltown.R;

public class WebNormalActivity$$ViewBinder<T extends WebNormalActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new WebNormalBinding<>(target, finder, source);
  }

  /**
   * The target stays set only while bound. Null marks a binding that was already released.
   */
  protected static class WebNormalBinding<T extends WebNormalActivity> implements Unbinder {
    protected T target;

    protected WebNormalBinding(T target, Finder finder, Object source) {
      this.target = target;

      // Both lookups are required, so a missing id fails binding instead of leaving a null field.
      target.web_normal_title = finder.findRequiredViewAsType(source, R.id.web_normal_title, "field 'web_normal_title'", RelativeLayout.class);
      target.web_normal_web = finder.findRequiredViewAsType(source, R.id.web_normal_web, "field 'web_normal_web'", WebView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A repeated unbind is rejected here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.web_normal_title = null;
      target.web_normal_web = null;

      this.target = null;
    }
  }
}
