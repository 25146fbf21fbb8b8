package com.dravotia.org.featuresmalltown.presentation.view.activity.web;

import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.g;

import com.dravotia.org.featuresmalltown.R;

/**
 * Binder for WebBannerActivity; sets its two view fields on bind and nulls them on unbind.
 */
public class WebBannerActivity$$ViewBinder<T extends WebBannerActivity> implements g<T> {
  @Override
  public Unbinder a(b_2 finder, T target, Object source) {
    return new WebBannerBinding<>(target, finder, source);
  }

  protected static class WebBannerBinding<T extends WebBannerActivity> implements Unbinder {
    protected T target;

    protected WebBannerBinding(T target, b_2 finder, Object source) {
      this.target = target;

      target.web_banner_title = finder.b(source, R.id.web_banner_title, "field 'web_banner_title'", RelativeLayout.class);
      target.banner_web = finder.b(source, R.id.banner_web, "field 'banner_web'", WebView.class);
    }

    @Override
    public void a() {
      T target = this.target;
      // A second unbind throws because the target was already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.web_banner_title = null;
      target.banner_web = null;

      this.target = null;
    }
  }
}
