/*
 * Binds PlayVideoActivity's player, introduction and course text views and its introduction row to
 * views found in the source. It also wires the row's click to expertIntroduceMoreClick. The
 * PlayVideoBinding returned by bind holds the activity and the click view until unbind. unbind
 * clears every bound field, removes the click listener, and then rejects a second call with
 * IllegalStateException.
 */
package com.dravotia.org.featuresmalltown.presentation.view.activity.thinktank;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dravotia.org.featuresmalltown.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class PlayVideoActivity$$ViewBinder<T extends PlayVideoActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new PlayVideoBinding<>(target, finder, source);
    }

    protected static class PlayVideoBinding<T extends PlayVideoActivity> implements Unbinder {
        protected T target;

        /**
         * Kept so that unbind can detach the listener, which holds a reference to the activity.
         */
        private View clickView;

        /**
         * target is final because the click listener captures it.
         */
        protected PlayVideoBinding(final T target, Finder finder, Object source) {
            this.target = target;

            target.jc_player = finder.findRequiredViewAsType(source, R.id.jc_player, "field 'jc_player'", JCVideoPlayerStandard.class);
            target.expert_introduce = finder.findRequiredViewAsType(source, R.id.expert_introduce, "field 'expert_introduce'", TextView.class);
            target.expert_introduce_more = finder.findRequiredViewAsType(source, R.id.expert_introduce_more, "field 'expert_introduce_more'", TextView.class);
            target.expert_introduce_more_img = finder.findRequiredViewAsType(source, R.id.expert_introduce_more_img, "field 'expert_introduce_more_img'", ImageView.class);
            target.course_detail = finder.findRequiredViewAsType(source, R.id.course_detail, "field 'course_detail'", TextView.class);

            View view;
            // The row is looked up once. After castView checks that it is a RelativeLayout, it
            // serves both as the expert_introduce_rl field and as the click source.
            view = finder.findRequiredView(source, R.id.expert_introduce_rl, "field 'expert_introduce_rl' and method 'expertIntroduceMoreClick'");
            target.expert_introduce_rl = (RelativeLayout) finder.castView(view,
                    R.id.expert_introduce_rl, "field 'expert_introduce_rl'");
            clickView = view;
            // DebouncingOnClickListener ignores taps that come in quick succession, so a double
            // tap toggles the introduction only once.
            clickView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.expertIntroduceMoreClick();
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.jc_player = null;
            target.expert_introduce = null;
            target.expert_introduce_more = null;
            target.expert_introduce_more_img = null;
            target.course_detail = null;
            target.expert_introduce_rl = null;

            clickView.setOnClickListener(null);
            clickView = null;

            this.target = null;
        }
    }
}
