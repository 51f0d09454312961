package com.linecorp.foodcam.android.splash;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hxt.caizhuanxianji.R;

import unnamed.ViewBindingUtils;

/**
 * Binds the fragment's views and routes clicks on closeBtn and linkActionView to its handlers.
 * Each lookup fails if the view is missing from the layout.
 */
public class SplashFragment_ViewBinding implements Unbinder {
  @UiThread
  public SplashFragment_ViewBinding(SplashFragment target, View source) {
    target.splashImage = ViewBindingUtils.findRequiredViewAsType(source, R.id.imageView, "field 'splashImage'", ImageView.class);
    View view;
    view = ViewBindingUtils.findRequiredView(source, R.id.closeBtn, "field 'closeBtn' and method 'onClickCloseButton'");
    target.closeBtn = ViewBindingUtils.castView(view, R.id.closeBtn, "field 'closeBtn'", TextView.class);
    view.setOnClickListener(new CloseButtonListener(this,target));
    view = ViewBindingUtils.findRequiredView(source, R.id.linkActionView, "field 'linkActionView' and method 'onClickLinkView'");
    target.linkActionView = view;
    view.setOnClickListener(new LinkButtonListener(this,target));
    // The layout's videoView must be an AVFMediaPlayer.
    target.videoView = ViewBindingUtils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", AVFMediaPlayer.class);
  }
}
