/*
 * Shows the privacy policy or the terms of use as a bundled HTML page in a WebView, with a title
 * and a back button. Callers go through start, which puts the chosen ContentType's name into the
 * intent. onCreate binds the views, reads that name back, and picks the page by content type and
 * by whether the server region is China.
 */
package com.linecorp.foodcam.android.camera.view.agreementlayout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hxt.caizhuanxianji.R;

import unnamed.BaseActivity;
import unnamed.Region;
import unnamed.ServerConfig;

public class AgreementContentViewer extends BaseActivity
{
    /**
     * The _CN pages are loaded instead of these when ServerConfig.serverType is Region.CHINA.
     */
    private static String PRIVACY_URL = "file:///android_asset/Foodie_Privacy.html";
    private static String PRIVACY_CN_URL = "file:///android_asset/Foodie_Privacy_CN.html";

    private static String TERMS_URL = "file:///android_asset/Foodie_Terms.html";
    private static String TERMS_CN_URL = "file:///android_asset/Foodie_Terms_CN.html";

	TextView title;

	Button agreeBackBtn;

	WebView content;

	ContentType contentType;

	/**
	 * Passed through the intent by constant name, so renaming a constant changes the extra's
	 * value.
	 */
	public static enum ContentType {
		PRIVACY_POLICY,
		TERM_OF_USE
	}

	/**
	 * CLEAR_TOP with SINGLE_TOP reuses an instance already on the back stack instead of stacking
	 * another one.
	 */
	public static void start(Context context, ContentType contentType) {
		Intent intent = new Intent(context, AgreementContentViewer.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra(ContentType.class.getName(), contentType.name());
		context.startActivity(intent);
	}

	@Override
    protected void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);

        setContentView(R.layout.agree_viewer_activity_layout);

		// Must run before the listener and loadUrl calls below, which use the bound fields.
		ButterKnife.bind(this);

		// valueOf throws if the extra is missing or matches no constant, as with an intent not
		// built by start.
		contentType = ContentType.valueOf(getIntent().getStringExtra(ContentType.class.getName()));

		agreeBackBtn.setOnClickListener(new BackClickListener(this));
		// Any type other than PRIVACY_POLICY falls through to the terms branch.
		if(contentType == ContentType.PRIVACY_POLICY) {
			title.setText(R.string.common_privacypolicy);
			content.loadUrl(Region.CHINA == ServerConfig.serverType ? PRIVACY_CN_URL : PRIVACY_URL);
		} else {
			title.setText(R.string.common_termsofuse);
			content.loadUrl(Region.CHINA == ServerConfig.serverType ? TERMS_CN_URL : TERMS_URL);
		}
    }
}
