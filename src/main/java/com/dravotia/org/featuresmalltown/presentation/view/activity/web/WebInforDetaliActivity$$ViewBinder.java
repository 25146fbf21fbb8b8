/*
 * Binds WebInforDetaliActivity's title text, WebView and favorite icon into its fields. It also
 * routes three click targets to the activity's handler methods. The constructor looks up each view
 * by id in source, assigns the fields, and sets a DebouncingOnClickListener on the favorite icon,
 * the back control and the share control. It keeps those three views so unbind can detach the
 * listeners, null the fields and drop the target.
 */
package com.dravotia.org.featuresmalltown.presentation.view.activity.web;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dravotia.org.featuresmalltown.R;

public class WebInforDetaliActivity$$ViewBinder<T extends WebInforDetaliActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new WebInforDetaliBinding<>(target, finder, source);
  }

  protected static class WebInforDetaliBinding<T extends WebInforDetaliActivity> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can remove the click listener set on this view later.
     */
    private View collectionView;

    /**
     * The back control has no activity field, so this reference is the only way unbind can reach
     * it.
     */
    private View backView;

    private View shareView;

    protected WebInforDetaliBinding(final T target, Finder finder, Object source) {
      this.target = target;

      target.infor_detail_title = finder.findRequiredViewAsType(source, R.id.infor_detail_title, "field 'infor_detail_title'", TextView.class);
      target.infor_web = finder.findRequiredViewAsType(source, R.id.infor_web, "field 'infor_web'", WebView.class);
      View view;
      // The favorite icon is fetched once as a plain View. It is then cast for the field and
      // reused for its listener, so one lookup serves both.
      view = finder.findRequiredView(source, R.id.infor_collection, "field 'infor_collection' and method 'inforCollectionClick'");
      target.infor_collection = (ImageView) finder.castView(view, R.id.infor_collection, "field 'infor_collection'");
      collectionView = view;
      // The debouncing listener ignores clicks that arrive in quick succession, so a rapid double
      // tap reaches inforCollectionClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.inforCollectionClick();
        }
      });
      view = finder.findRequiredView(source, R.id.goback, "method 'gobackClick'");
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.gobackClick();
        }
      });
      view = finder.findRequiredView(source, R.id.infor_share, "method 'inforShareClick'");
      shareView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.inforShareClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws here instead of touching views that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.infor_detail_title = null;
      target.infor_web = null;
      target.infor_collection = null;

      // Listeners are cleared before the references are dropped, so these views stop calling into
      // the released activity.
      collectionView.setOnClickListener(null);
      collectionView = null;
      backView.setOnClickListener(null);
      backView = null;
      shareView.setOnClickListener(null);
      shareView = null;

      this.target = null;
    }
  }
}
