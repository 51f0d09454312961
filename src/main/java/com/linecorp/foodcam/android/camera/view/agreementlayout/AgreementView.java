/*
 * Lays a consent panel over the camera screen, with a root view that swallows touches that its
 * children do not handle. initView inflates the layout and sizes the panel to the space below a
 * 4:3 capture area. It wires links that open AgreementContentViewer, plus two ways to agree: the
 * OK button and a tap on the blocking preview area. Both go through agree, which stores consent in
 * AppPreferences and slides the panel down. HideAnimationListener then fades the whole root out.
 * The listener that setController registers ignores shutter presses.
 */
package com.linecorp.foodcam.android.camera.view.agreementlayout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.utils.TouchFeedbackListener;

import unnamed.AppPreferences;
import unnamed.CameraPresenter;
import unnamed.EditLogger;
import unnamed.FilterListener;
import unnamed.LayoutUtil;
import unnamed.SwipeDirection;
import unnamed.ViewAnimationHelper;

public class AgreementView extends FrameLayout
{
	/**
	 * Package-visible so HideAnimationListener can fade it out after the panel has slid away.
	 */
	View rootView;

    private View agreementLayout;

    private View termsOfUseView;
    private View privacyPolicyView;
    private View okButton;

    private FilterListener listener;

    /**
     * Set by the first call to agree and never reset here.
     */
    boolean agreed = false;

    public AgreementView(@NonNull Context context)
    {
        super(context);
        // Each constructor creates the listener before initView; it is only attached when
        // setController is called.
        listener = new ControllerListener(this);
        initView(context);
    }

    public AgreementView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        listener = new ControllerListener(this);
        initView(context);
    }

    public AgreementView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        listener = new ControllerListener(this);
        initView(context);
    }

    /**
     * Later calls return at once, so consent is saved and the slide runs only once even if both
     * the OK button and the preview area are tapped.
     */
    private void agree() {
        if(agreed) return;
        agreed = true;
        AppPreferences.getInstance().setAgreement(true);
        ViewAnimationHelper.setVisibilityWithSlide(agreementLayout, View.GONE, true, SwipeDirection.TO_DOWN, new HideAnimationListener(this));
    }

    public void initView(Context context)
    {
		// Inflated without a parent and then added, so it becomes a child of this FrameLayout.
		View rootView = View.inflate(context, R.layout.agreement_layout, null);
		addView(rootView);
		this.rootView = rootView;

		// Consumes every touch that reaches the root, so taps that no child handles never reach
		// the camera views underneath.
		rootView.setOnTouchListener(new BlockTouchListener(this));

        agreementLayout = rootView.findViewById(R.id.take_agreement_ui_layout);

        // For example, a 1080x1920 screen gives captureHeight 1440 and layoutHeight 480.
        int captureHeight = LayoutUtil.getScreenWidth() * 4 / 3;
        int layoutHeight = LayoutUtil.getScreenHeight() - captureHeight;

		// The panel only grows; if the leftover space is not above its minimum height, the
		// layout's own height is kept.
		if(layoutHeight > agreementLayout.getMinimumHeight()) {
        	agreementLayout.getLayoutParams().height = layoutHeight;
        }
        
        termsOfUseView = rootView.findViewById(R.id.take_agreement_terms_of_use);
        termsOfUseView.setOnTouchListener(TouchFeedbackListener.TOUCH_FEEDBACK);
        termsOfUseView.setOnClickListener(v -> {
            AgreementContentViewer.start(getContext(), AgreementContentViewer.ContentType.TERM_OF_USE);
            EditLogger.sendEvent("Camera", "intro", "terms");
        });
        
        privacyPolicyView = rootView.findViewById(R.id.take_agreement_privacy_policy);
        privacyPolicyView.setOnTouchListener(TouchFeedbackListener.TOUCH_FEEDBACK);
        privacyPolicyView.setOnClickListener(v -> {
            AgreementContentViewer.start(getContext(), AgreementContentViewer.ContentType.PRIVACY_POLICY);
            EditLogger.sendEvent("Camera", "intro", "privacy");
        });
        
        okButton = rootView.findViewById(R.id.take_agreement_ok_btn);
        okButton.setOnTouchListener(TouchFeedbackListener.TOUCH_FEEDBACK);
        okButton.setOnClickListener(v -> {
            View okButtonImg = okButton.findViewById(R.id.take_agreement_ok_img);
            okButtonImg.setEnabled(true);
            agree();
            EditLogger.sendEvent("Camera", "intro", "agreeBtn");
        });

        // The OK image starts disabled and is enabled only by the click handler above, just before
        // agree runs.
        View okButtonImg = okButton.findViewById(R.id.take_agreement_ok_img);
        okButtonImg.setEnabled(false);


		// 미리보기 영역을 눌러도 동의한 것으로 처리한다.
		rootView.findViewById(R.id.take_agreement_blocking_view).setOnClickListener(v-> {
            agree();
            EditLogger.sendEvent("Camera", "intro", "agreePreview");
        });
    }

    /**
     * The owner must call this for the listener built in the constructor to be attached to the UI
     * controller.
     */
    public void setController(CameraPresenter presenter)
    {
        presenter.getUiController().addListener(listener);
    }

}
