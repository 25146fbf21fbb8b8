/*
 * Assigns WebBannerActivity's header layout and WebView from source by id, and releases them on
 * unbind. bind returns a WebBannerBinding whose constructor fills both target fields. unbind nulls
 * the fields and the stored target, so a later unbind throws.
 */
package com.dravotia.org.featuresmalltown.presentation.view.activity.web;

import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dravotia.org.featuresmalltown.R;

public class WebBannerActivity$$ViewBinder<T extends WebBannerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new WebBannerBinding<>(target, finder, source);
  }

  /**
   * Keeps the target only while bound. Null after unbind marks the binding as used up.
   */
  protected static class WebBannerBinding<T extends WebBannerActivity> implements Unbinder {
    protected T target;

    protected WebBannerBinding(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, so a layout missing either id fails binding instead of leaving a
      // null field.
      target.web_banner_title = finder.findRequiredViewAsType(source, R.id.web_banner_title, "field 'web_banner_title'", RelativeLayout.class);
      target.banner_web = finder.findRequiredViewAsType(source, R.id.banner_web, "field 'banner_web'", WebView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A repeated unbind is rejected here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.web_banner_title = null;
      target.banner_web = null;

      this.target = null;
    }
  }
}
