/*
 * Finds the viewer's title, back button and web view in the inflated layout by id and stores them
 * in its package-visible fields. Each lookup is required, so a missing id or a wrong view type
 * fails during binding. unbind does nothing, so the fields stay set.
 */
package com.linecorp.foodcam.android.camera.view.agreementlayout;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hxt.caizhuanxianji.R;

import butterknife.internal.Utils;

public class AgreementContentViewer_ViewBinding implements Unbinder {
  @UiThread
  public AgreementContentViewer_ViewBinding(AgreementContentViewer target, View source) {
    target.title = Utils.findRequiredViewAsType(source, R.id.agree_viewer_title, "field 'title'", TextView.class);
    target.agreeBackBtn = Utils.findRequiredViewAsType(source, R.id.agree_back_btn, "field 'agreeBackBtn'", Button.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.agree_content, "field 'content'", WebView.class);
  }

  @Override
  public void unbind() {
  }
}
