/*
 * Connects YunshiPagerFragment to its inflated view. The constructor looks up every annotated view
 * by id and assigns it to the matching field, failing with an exception whose message names the
 * field if a view is missing or of the wrong type. The three lamp layouts are fetched as plain
 * views first, so each can get a debouncing click listener that forwards to onViewClick. unbind
 * reverses this exactly once: it nulls every field, removes the three listeners and marks itself
 * cleared, so a second call throws.
 */
package com.mm.calendar.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mm.calendar.R;
import com.mm.calendar.group.GroupRecyclerView;
import com.mm.calendar.view.CirclePercentView;

public class YunshiPagerFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private YunshiPagerFragment target;

  /**
   * The lamp layout views are kept here, not read back from the fragment, because unbind nulls the
   * fragment's fields before it removes the listeners.
   */
  private View dengLayout1View;

  private View dengLayout2View;

  private View dengLayout3View;

  /**
   * source is the fragment's root view; every lookup below searches within it, and all assignments
   * happen on the UI thread.
   */
  @UiThread
  public YunshiPagerFragment_ViewBinding(final YunshiPagerFragment target, View source) {
    this.target = target;

    // Reused for the three click-bound lamp layouts.
    View view;
    // Looks up the id in source and casts to the given type; the description string only feeds the
    // error message.
    target.mSummary = Utils.findRequiredViewAsType(source, R.id.summary, "field 'mSummary'", TextView.class);
    target.mZongheyunshi = Utils.findRequiredViewAsType(source, R.id.zongheyunshi, "field 'mZongheyunshi'", TextView.class);
    target.mZongheyunshiIcon = Utils.findRequiredViewAsType(source, R.id.zongheyunshi_icon, "field 'mZongheyunshiIcon'", TextView.class);
    target.mProgressbar1 = Utils.findRequiredViewAsType(source, R.id.progressbar1, "field 'mProgressbar1'", ProgressBar.class);
    target.mPbar1Score = Utils.findRequiredViewAsType(source, R.id.pbar1_score, "field 'mPbar1Score'", TextView.class);
    target.mPbar1Str = Utils.findRequiredViewAsType(source, R.id.pbar1_str, "field 'mPbar1Str'", TextView.class);
    target.mProgressbar2 = Utils.findRequiredViewAsType(source, R.id.progressbar2, "field 'mProgressbar2'", ProgressBar.class);
    target.mPbar2Score = Utils.findRequiredViewAsType(source, R.id.pbar2_score, "field 'mPbar2Score'", TextView.class);
    target.mPbar2Str = Utils.findRequiredViewAsType(source, R.id.pbar2_str, "field 'mPbar2Str'", TextView.class);
    target.mProgressbar3 = Utils.findRequiredViewAsType(source, R.id.progressbar3, "field 'mProgressbar3'", ProgressBar.class);
    target.mPbar3Score = Utils.findRequiredViewAsType(source, R.id.pbar3_score, "field 'mPbar3Score'", TextView.class);
    target.mPbar3Str = Utils.findRequiredViewAsType(source, R.id.pbar3_str, "field 'mPbar3Str'", TextView.class);
    target.mProgressbar4 = Utils.findRequiredViewAsType(source, R.id.progressbar4, "field 'mProgressbar4'", ProgressBar.class);
    target.mPbar4Score = Utils.findRequiredViewAsType(source, R.id.pbar4_score, "field 'mPbar4Score'", TextView.class);
    target.mPbar4Str = Utils.findRequiredViewAsType(source, R.id.pbar4_str, "field 'mPbar4Str'", TextView.class);
    target.mArticleRecyclerView = Utils.findRequiredViewAsType(source, R.id.ArticleRecyclerView, "field 'mArticleRecyclerView'", GroupRecyclerView.class);
    target.mYanse = Utils.findRequiredViewAsType(source, R.id.yanse, "field 'mYanse'", TextView.class);
    target.mShuzi = Utils.findRequiredViewAsType(source, R.id.shuzi, "field 'mShuzi'", TextView.class);
    target.mFangwei = Utils.findRequiredViewAsType(source, R.id.fangwei, "field 'mFangwei'", TextView.class);
    target.mDayLayout3 = Utils.findRequiredViewAsType(source, R.id.day_layout3, "field 'mDayLayout3'", LinearLayout.class);
    target.mYearColorTx = Utils.findRequiredViewAsType(source, R.id.year_color_tx, "field 'mYearColorTx'", TextView.class);
    target.mYearNumberTx = Utils.findRequiredViewAsType(source, R.id.year_number_tx, "field 'mYearNumberTx'", TextView.class);
    target.mYearFangweiTx = Utils.findRequiredViewAsType(source, R.id.year_fangwei_tx, "field 'mYearFangweiTx'", TextView.class);
    target.mDayLayout1 = Utils.findRequiredViewAsType(source, R.id.day_layout1, "field 'mDayLayout1'", RelativeLayout.class);
    target.mDayLayout2 = Utils.findRequiredViewAsType(source, R.id.day_layout2, "field 'mDayLayout2'", RelativeLayout.class);
    target.mYearLayout1 = Utils.findRequiredViewAsType(source, R.id.year_layout1, "field 'mYearLayout1'", RelativeLayout.class);
    // Looked up and cast in two steps so the same View reference can receive the listener. The
    // message names both the field and onViewClick, since both depend on this view.
    view = Utils.findRequiredView(source, R.id.deng_layout1, "field 'mDengLayout1' and method 'onViewClick'");
    target.mDengLayout1 = Utils.castView(view, R.id.deng_layout1, "field 'mDengLayout1'", LinearLayout.class);
    dengLayout1View = view;
    // A debouncing listener drops further clicks on any debounced view until the main thread
    // re-enables them, so a fast double tap opens only one page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.deng_layout2, "field 'mDengLayout2' and method 'onViewClick'");
    target.mDengLayout2 = Utils.castView(view, R.id.deng_layout2, "field 'mDengLayout2'", LinearLayout.class);
    dengLayout2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.deng_layout3, "field 'mDengLayout3' and method 'onViewClick'");
    target.mDengLayout3 = Utils.castView(view, R.id.deng_layout3, "field 'mDengLayout3'", LinearLayout.class);
    dengLayout3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mDengTitle1 = Utils.findRequiredViewAsType(source, R.id.deng_title1, "field 'mDengTitle1'", TextView.class);
    target.mDengBt1 = Utils.findRequiredViewAsType(source, R.id.deng_bt1, "field 'mDengBt1'", TextView.class);
    target.mDengTitle2 = Utils.findRequiredViewAsType(source, R.id.deng_title2, "field 'mDengTitle2'", TextView.class);
    target.mDengBt2 = Utils.findRequiredViewAsType(source, R.id.deng_bt2, "field 'mDengBt2'", TextView.class);
    target.mDengTitle3 = Utils.findRequiredViewAsType(source, R.id.deng_title3, "field 'mDengTitle3'", TextView.class);
    target.mDengBt3 = Utils.findRequiredViewAsType(source, R.id.deng_bt3, "field 'mDengBt3'", TextView.class);
    target.mDengIcon1 = Utils.findRequiredViewAsType(source, R.id.deng_icon1, "field 'mDengIcon1'", ImageView.class);
    target.mDengIcon2 = Utils.findRequiredViewAsType(source, R.id.deng_icon2, "field 'mDengIcon2'", ImageView.class);
    target.mDengIcon3 = Utils.findRequiredViewAsType(source, R.id.deng_icon3, "field 'mDengIcon3'", ImageView.class);
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mAdContainer'", ViewGroup.class);
    // Stored as a plain View because the field needs no narrower type.
    target.adLine = Utils.findRequiredView(source, R.id.adLine, "field 'adLine'");
    target.circle = Utils.findRequiredViewAsType(source, R.id.circle, "field 'circle'", CirclePercentView.class);
  }

  /**
   * Must be called once per binding; it clears the fragment's view references and click wiring.
   */
  @Override
  @CallSuper
  public void unbind() {
    YunshiPagerFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any field is touched, so the binding counts as spent even if a later step
    // fails.
    this.target = null;

    // After these assignments the fragment's view fields are null, which updateSummary detects
    // through its mSummary check.
    target.mSummary = null;
    target.mZongheyunshi = null;
    target.mZongheyunshiIcon = null;
    target.mProgressbar1 = null;
    target.mPbar1Score = null;
    target.mPbar1Str = null;
    target.mProgressbar2 = null;
    target.mPbar2Score = null;
    target.mPbar2Str = null;
    target.mProgressbar3 = null;
    target.mPbar3Score = null;
    target.mPbar3Str = null;
    target.mProgressbar4 = null;
    target.mPbar4Score = null;
    target.mPbar4Str = null;
    target.mArticleRecyclerView = null;
    target.mYanse = null;
    target.mShuzi = null;
    target.mFangwei = null;
    target.mDayLayout3 = null;
    target.mYearColorTx = null;
    target.mYearNumberTx = null;
    target.mYearFangweiTx = null;
    target.mDayLayout1 = null;
    target.mDayLayout2 = null;
    target.mYearLayout1 = null;
    target.mDengLayout1 = null;
    target.mDengLayout2 = null;
    target.mDengLayout3 = null;
    target.mDengTitle1 = null;
    target.mDengBt1 = null;
    target.mDengTitle2 = null;
    target.mDengBt2 = null;
    target.mDengTitle3 = null;
    target.mDengBt3 = null;
    target.mDengIcon1 = null;
    target.mDengIcon2 = null;
    target.mDengIcon3 = null;
    target.mAdContainer = null;
    target.adLine = null;
    target.circle = null;

    // Listeners are removed from the held views so a click on a detached layout no longer reaches
    // the fragment.
    dengLayout1View.setOnClickListener(null);
    dengLayout1View = null;
    dengLayout2View.setOnClickListener(null);
    dengLayout2View = null;
    dengLayout3View.setOnClickListener(null);
    dengLayout3View = null;
  }
}
