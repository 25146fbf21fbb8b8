/*
 * Connects an AttentionActivity to its layout through ButterKnife. bind looks up the views by id,
 * stores them in the activity's fields, and attaches click listeners that call the activity's four
 * click methods. InnerUnbinder keeps the clicked views so that unbind can later detach those
 * listeners and null every stored field. bind must run before those fields are read, and each
 * binding may be unbound only once.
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

public class AttentionActivity$$ViewBinder<T extends com.dravotia.org.featuresmalltown.presentation.view.activity.user.AttentionActivity> implements ViewBinder<T> {
  /**
   * Each call makes a fresh InnerUnbinder, so each bind needs its own unbind.
   */
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) { return new InnerUnbinder<>(target, finder, source); }

  /**
   * Holds the bound activity and the four views that got listeners. target is set to null at the
   * end of unbind, which is how a second unbind is detected.
   */
  protected static class InnerUnbinder<T extends com.dravotia.org.featuresmalltown.presentation.view.activity.user.AttentionActivity> implements Unbinder {
    protected T target;

    private View editView;

    private View chooseAllView;

    private View chooseDeleteView;

    private View gobackView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // view is reused for each clickable id. It is cast into the activity field where one exists,
      // kept in the matching field here, and then given a listener.
      View view;
      // The findRequired calls throw, naming the given field, when the id is missing from the
      // layout, so a renamed id fails at bind time.
      target.attention_pulltolistview = finder.findRequiredViewAsType(source, R.id.attention_pulltolistview, "field 'attention_pulltolistview'", PullToRefreshListView.class);
      target.attention_edit_split = finder.findRequiredView(source, R.id.attention_edit_split, "field 'attention_edit_split'");
      target.attention_edit_attion = finder.findRequiredViewAsType(source, R.id.attention_edit_attion, "field 'attention_edit_attion'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.attention_edit, "field 'attention_edit' and method 'attentionEditClick'");
      target.attention_edit = finder.castView(view, R.id.attention_edit, "field 'attention_edit'");
      editView = view;
      // DebouncingOnClickListener ignores clicks that come right after one it has just handled, so
      // a double tap calls attentionEditClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.attentionEditClick();
        }
      });
      view = finder.findRequiredView(source, R.id.attention_choose_all, "field 'attention_choose_all' and method 'attentionChooseAllClick'");
      target.attention_choose_all = finder.castView(view, R.id.attention_choose_all, "field 'attention_choose_all'");
      chooseAllView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.attentionChooseAllClick();
        }
      });
      // Delete and go-back have no activity field. They are kept only here so that their listeners
      // can be removed.
      view = finder.findRequiredView(source, R.id.attention_choose_delete, "method 'attentionChooseDeleteClick'");
      chooseDeleteView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.attentionChooseDeleteClick();
        }
      });
      view = finder.findRequiredView(source, R.id.attention_goback, "method 'attentionGobackClick'");
      gobackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.attentionGobackClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.attention_pulltolistview = null;
      target.attention_edit_split = null;
      target.attention_edit_attion = null;
      target.attention_edit = null;
      target.attention_choose_all = null;

      // Listeners are cleared before the references are dropped, because each listener holds the
      // activity.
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
