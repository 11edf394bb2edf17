/*
 * Looks up the feedback screen's views in a root view and stores them in the activity's fields. It
 * also routes clicks on nine views to the activity's single onViewClick handler. The constructor
 * does all binding at once and keeps its own reference to each clickable view. unbind later uses
 * those references to detach the listeners and clears the activity's fields. unbind may run only
 * once; a second call throws because the target reference is already cleared.
 */
package com.mm.calendar.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mm.calendar.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * The viewX fields hold the clickable views found in the constructor, so unbind can remove their
   * click listeners. Submit, back, wx and qq have no field on the activity, so these fields are
   * the only references to those views.
   */
  private View viewImage1;

  private View viewImage2;

  private View viewImage3;

  private View viewImage4;

  private View viewImage5;

  private View viewSubmit;

  private View viewBack;

  private View viewWx;

  private View viewQq;

  /**
   * Must run on the UI thread, since it touches views and sets listeners. Every lookup is
   * required, so a missing id or a view of the wrong class makes the constructor throw before any
   * later view is bound.
   */
  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.feedback_content = Utils.findRequiredViewAsType(source, R.id.feedback_content, "field 'feedback_content'", EditText.class);
    target.mContactEt = Utils.findRequiredViewAsType(source, R.id.contact_et, "field 'mContactEt'", EditText.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    // The description string names both the field and the click method, so a missing view produces
    // an error message naming each thing that needed it.
    view = Utils.findRequiredView(source, R.id.image1, "field 'mImage1' and method 'onViewClick'");
    target.mImage1 = Utils.castView(view, R.id.image1, "field 'mImage1'", ImageView.class);
    viewImage1 = view;
    // The debouncing listener drops a click that arrives before the main thread has re-enabled
    // clicking after the previous one, so a fast double tap reaches onViewClick once. The handler
    // tells the views apart by the View passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image2, "field 'mImage2' and method 'onViewClick'");
    target.mImage2 = Utils.castView(view, R.id.image2, "field 'mImage2'", ImageView.class);
    viewImage2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image3, "field 'mImage3' and method 'onViewClick'");
    target.mImage3 = Utils.castView(view, R.id.image3, "field 'mImage3'", ImageView.class);
    viewImage3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image4, "field 'mImage4' and method 'onViewClick'");
    target.mImage4 = Utils.castView(view, R.id.image4, "field 'mImage4'", ImageView.class);
    viewImage4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image5, "field 'mImage5' and method 'onViewClick'");
    target.mImage5 = Utils.castView(view, R.id.image5, "field 'mImage5'", ImageView.class);
    viewImage5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClick'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The back button's id comes from com.mm.test.R rather than this module's R, so the layout
    // must contain a view with that id.
    view = Utils.findRequiredView(source, com.mm.test.R.id.back, "method 'onViewClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wxBt, "method 'onViewClick'");
    viewWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qqBt, "method 'onViewClick'");
    viewQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local and nulling the field first means a second unbind call hits the
    // null check and throws instead of clearing twice.
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedback_content = null;
    target.mContactEt = null;
    target.mProgressBar = null;
    target.mImage1 = null;
    target.mImage2 = null;
    target.mImage3 = null;
    target.mImage4 = null;
    target.mImage5 = null;

    // Each anonymous listener captures the activity, so removing it releases that reference from
    // the view; the view fields are then dropped as well.
    viewImage1.setOnClickListener(null);
    viewImage1 = null;
    viewImage2.setOnClickListener(null);
    viewImage2 = null;
    viewImage3.setOnClickListener(null);
    viewImage3 = null;
    viewImage4.setOnClickListener(null);
    viewImage4 = null;
    viewImage5.setOnClickListener(null);
    viewImage5 = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewWx.setOnClickListener(null);
    viewWx = null;
    viewQq.setOnClickListener(null);
    viewQq = null;
  }
}
