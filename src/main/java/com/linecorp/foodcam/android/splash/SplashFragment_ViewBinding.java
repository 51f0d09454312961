/*
 * Finds the splash fragment's image, close button, link area and video player in the inflated
 * view, assigns them to the fragment's fields, and installs click listeners on the close button
 * and the link area. unbind() detaches those listeners and nulls the fields; it succeeds only once
 * per binding.
 */
package com.linecorp.foodcam.android.splash;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hxt.caizhuanxianji.R;

import unnamed.ViewBindingUtils;

public class SplashFragment_ViewBinding implements Unbinder {
  private SplashFragment target;

  @UiThread
  public SplashFragment_ViewBinding(SplashFragment target, View source) {
    this.target = target;
    // The required lookups throw when an id is missing or its view has the wrong type, so the
    // layout must contain all four views.
    target.splashImage = ViewBindingUtils.findRequiredViewAsType(source, R.id.imageView, "field 'splashImage'", ImageView.class);
    View view;
    view = ViewBindingUtils.findRequiredView(source, R.id.closeBtn, "field 'closeBtn' and method 'onClickCloseButton'");
    target.closeBtn = ViewBindingUtils.castView(view, R.id.closeBtn, "field 'closeBtn'", TextView.class);
    view.setOnClickListener(new CloseButtonListener(this,target));
    view = ViewBindingUtils.findRequiredView(source, R.id.linkActionView, "field 'linkActionView' and method 'onClickLinkView'");
    target.linkActionView = view;
    view.setOnClickListener(new LinkButtonListener(this,target));
    target.videoView = ViewBindingUtils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", AVFMediaPlayer.class);
  }

  /** Drops the click listeners and the view references (ButterKnife calls it from Unbinder). */
  @Override
  @android.support.annotation.CallSuper
  public void unbind() {
    SplashFragment target = this.target;
    // A second call is rejected because the target reference was already dropped by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    if (target.closeBtn != null) target.closeBtn.setOnClickListener(null);
    if (target.linkActionView != null) target.linkActionView.setOnClickListener(null);
    target.splashImage = null;
    target.closeBtn = null;
    target.linkActionView = null;
    target.videoView = null;
  }
}
