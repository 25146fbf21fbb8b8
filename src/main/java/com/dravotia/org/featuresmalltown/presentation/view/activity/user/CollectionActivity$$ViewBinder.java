/*
 * Binds the collection screen's layout to its activity: the constructor looks up each required
 * view by id, stores five of them in the activity's fields, and gives four of them click listeners
 * that call the activity's handlers. It keeps its own references to the four clickable views so
 * that unbind can detach their listeners. unbind then clears the activity's fields and marks the
 * binding as finished, so it can run only once per binding.
 */
package com.dravotia.org.featuresmalltown.presentation.view.activity.user;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravotia.org.featuresmalltown.R;

/**
 * The activity to bind is passed to bind, and no state is kept between calls, so each call creates
 * an independent binding.
 */
public class CollectionActivity$$ViewBinder<T extends com.dravotia.org.featuresmalltown.presentation.view.activity.user.CollectionActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All view lookups and listener wiring happen inside the unbinder's constructor, so a missing
    // view fails here rather than later.
    return new CollectionActivityUnbinder<>(target, finder, source);
  }

  protected static class CollectionActivityUnbinder<T extends com.dravotia.org.featuresmalltown.presentation.view.activity.user.CollectionActivity> implements Unbinder {
    /**
     * This stays non-null from construction until unbind; unbind uses null to mean the binding is
     * already cleared.
     */
    protected T target;

    /**
     * Private copies of the clickable views, so unbind can remove their listeners even after the
     * activity's fields are nulled.
     */
    private View chooseAllView;

    private View editView;

    private View chooseDeleteView;

    private View gobackView;

    protected CollectionActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView and its typed variant fail with an exception that quotes the description
      // string when the id is missing from the layout.
      target.collection_pulltolistview = finder.findRequiredViewAsType(source, R.id.collection_pulltolistview, "field 'collection_pulltolistview'", PullToRefreshListView.class);
      target.collection_edit_split = finder.findRequiredView(source, R.id.collection_edit_split, "field 'collection_edit_split'");
      target.collection_edit_attion = finder.findRequiredViewAsType(source, R.id.collection_edit_attion, "field 'collection_edit_attion'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.collection_edit, "field 'collection_edit' and method 'collectionEditClick'");
      target.collection_edit = finder.castView(view, R.id.collection_edit, "field 'collection_edit'");
      editView = view;
      // DebouncingOnClickListener drops a click that arrives while an earlier one is still
      // pending, so a double tap calls collectionEditClick only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.collectionEditClick();
        }
      });
      view = finder.findRequiredView(source, R.id.collection_choose_all, "field 'collection_choose_all' and method 'collectionChooseAllClick'");
      target.collection_choose_all = finder.castView(view, R.id.collection_choose_all, "field 'collection_choose_all'");
      chooseAllView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.collectionChooseAllClick();
        }
      });
      // The delete and go-back views only get listeners; the activity has no field for them, so
      // only the handler name is in the description.
      view = finder.findRequiredView(source, R.id.collection_choose_delete, "method 'collectionChooseDeleteClick'");
      chooseDeleteView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.collectionChooseDeleteClick();
        }
      });
      view = finder.findRequiredView(source, R.id.collection_goback, "method 'collectionGobackClick'");
      gobackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.collectionGobackClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call to unbind finds target null and throws instead of clearing views twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.collection_pulltolistview = null;
      target.collection_edit_split = null;
      target.collection_edit_attion = null;
      target.collection_edit = null;
      target.collection_choose_all = null;

      // Removing each listener drops the view's reference to the activity, because every listener
      // captures target.
      editView.setOnClickListener(null);
      editView = null;
      chooseAllView.setOnClickListener(null);
      chooseAllView = null;
      chooseDeleteView.setOnClickListener(null);
      chooseDeleteView = null;
      gobackView.setOnClickListener(null);
      gobackView = null;

      this.target = null;
    }
  }
}
