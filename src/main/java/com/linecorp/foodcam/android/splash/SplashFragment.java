/*
 * Shows one locally stored splash, either video or image, and removes itself on timeout, on close,
 * or after a link click. onViewCreated() looks up the saved model's instance matching the argument
 * splash and records its display time in the store. For a video it starts AVFMediaPlayer with a
 * PlaybackTimeoutListener; for an image it decodes the file and starts a timer that dismisses on
 * the main thread. dismiss() removes the fragment synchronously and then notifies the dismiss
 * listener.
 */
package com.linecorp.foodcam.android.splash;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.util.CollectionUtils;
import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.FoodApplication;
import com.linecorp.foodcam.android.scheme.SchemeActivity;
import com.linecorp.foodcam.android.scheme.SchemeChecker;
import com.linecorp.foodcam.android.scheme.SchemeDispatcher;
import com.linecorp.foodcam.android.splash.model.SplashData;
import com.linecorp.foodcam.android.splash.model.SplashLinkType;
import com.linecorp.foodcam.android.splash.model.SplashModel;
import com.linecorp.foodcam.android.splash.model.SplashType;
import com.linecorp.foodcam.android.utils.StringUtils;
import com.linecorp.foodcam.android.webview.WebViewActivity;

import java.io.File;
import java.util.concurrent.TimeUnit;

import unnamed.AndroidSchedulers;
import unnamed.CompositeDisposable;
import unnamed.DelayedTimerObservable;
import unnamed.EditLogger;
import unnamed.LayoutUtil;
import unnamed.NoArgFunction;
import unnamed.ObjectHelper;
import unnamed.RxPlugins;
import unnamed.Scheduler;
import unnamed.SchedulerProvider;
import unnamed.SplashStore;
import unnamed.ViewAnimationHelper;

public class SplashFragment extends Fragment {
    public static final String TAG = "SplashFragment";

    @BindView(R.id.imageView)
    ImageView splashImage;

    @BindView(R.id.closeBtn)
    TextView closeBtn;

    @BindView(R.id.linkActionView)
    View linkActionView;

    @BindView(R.id.videoView)
    AVFMediaPlayer videoView;

    /**
     * Set only in onViewCreated(), to the saved model's own instance, so changes to it are written
     * out when splashModel is saved.
     */
    SplashData splashData;

    /**
     * Optional; called after the fragment has been removed.
     */
    private NoArgFunction dismissListener;

    SplashModel splashModel;

    /**
     * Holds the image timeout subscription; it is cleared in onDestroyView() so the timer cannot
     * dismiss a destroyed view.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public SplashFragment() {
    }

    public void dismiss() {
        // commitAllowingStateLoss permits removal after the activity has saved its state, and
        // executePendingTransactions applies the removal before the listener runs, so the listener
        // sees the fragment already gone.
        getActivity().getFragmentManager()
                .beginTransaction()
                .remove(SplashFragment.this)
                .commitAllowingStateLoss();
        getActivity().getFragmentManager().executePendingTransactions();


        if (dismissListener != null) {
            dismissListener.invoke();
        }

    }

    @OnClick(R.id.closeBtn)
    public void onClickCloseButton(View v) {
        // The close is logged with the splash id before the fragment is removed.
        EditLogger.logEvent("Camera", "splash", "close", String.valueOf(splashData.getId()));
        dismiss();
    }

    @OnClick(R.id.linkActionView)
    public void onClickLinkView(View v) {
        // With an empty link the action area does nothing, and no click is logged.
        if (StringUtils.isEmpty(splashData.getLink())) {
            return;
        }
        final String link = splashData.getLink();
        final String linkType = splashData.getLinkType();

        try {

            EditLogger.logEvent("Camera", "splash", "click", String.valueOf(splashData.getId()));

            final Activity activity = getActivity();
            if (activity == null) {
                return;
            }

            // The tracking request is independent of the navigation below and uses the application
            // context, so it can outlive this fragment.
            if (splashData.getAd() != null && !StringUtils.isEmpty(splashData.getAd().getUrl())) {
                String adLinkUrl = splashData.getAd().getUrl();
                DoubleClickHelper.openLink(FoodApplication.getContext(), adLinkUrl);
            }

            // External links are parsed as intent URIs. Adding BROWSABLE and clearing the
            // component and selector limits the intent to activities that accept browsable links,
            // instead of any component the link names.
            if (StringUtils.equals(linkType, SplashLinkType.LINK_TYPE_EXTERNAL)) {
                final Intent f;
                f = Intent.parseUri(link, Intent.URI_INTENT_SCHEME);
                f.addCategory(Intent.CATEGORY_BROWSABLE);
                f.setComponent(null);
                f.setSelector(null);
                activity.startActivity(f);
                dismiss();
            } else {
                // Links that match a known scheme go to SchemeActivity; all other links open in
                // the in-app web view.
                SchemeChecker schemeType = SchemeDispatcher.findSchemeType(Uri.parse(link));


                if (schemeType != null) {
                    final Intent intent = new Intent(activity, SchemeActivity.class);
                    intent.setData(Uri.parse(link));
                    activity.startActivity(intent);
                    dismiss();
                } else {
                    final Intent intent = WebViewActivity.createIntent(activity, link);
                    activity.startActivity(intent);
                    dismiss();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lan_splash_dialog, container, false);
    }

    @Override
    public void onDestroyView() {
        // Clearing the disposables stops the image timer, and release() frees the video player
        // along with its decoder.
        videoView.clearAnimation();
        disposables.clear();
        videoView.release();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Only video splashes own a player; for an image the timeout timer keeps running while the
        // fragment is paused.
        if (splashData != null && StringUtils.equals(splashData.getType(), SplashType.VIDEO)) {
            videoView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (splashData != null && StringUtils.equals(splashData.getType(), SplashType.VIDEO)) {
            // Also runs right after onViewCreated() has already called play(); this second call
            // only reapplies play-when-ready.
            videoView.play();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this, view);

        // The saved model owns the splash instances that are updated and saved below.
        splashModel = SplashManager.getInstance().getSavedModel();

        Bundle args = getArguments();
        if (args != null) {
            final SplashData splashDataFromArgument = args.getParcelable("splash_data");
            // The argument is a parcelled copy, so equals() is used to find the live instance; if
            // nothing matches, splashData stays null and the fragment dismisses itself, and if
            // several match, the last one wins.
            if (splashDataFromArgument != null && !CollectionUtils.isEmpty(splashModel.getSplashes())) {
                for (SplashData s : splashModel.getSplashes()) {
                    if (splashDataFromArgument.equals(s)) {
                        // use the instance held by the saved model
                        splashData = s;
                    }
                }
            }
        }

        if (splashData == null) {
            view.post(this::dismiss); // not while the fragment manager is adding this fragment
            return;
        }

        boolean isVideo = StringUtils.equals(splashData.getType(), SplashType.VIDEO);

        if (isVideo) {
            String videoPath = splashData.getLocalPath();
            final File file = new File(videoPath);
            if (file.exists()) {
                SplashData data = this.splashData;
                // The display time is recorded as soon as the file is found, before playback
                // starts.
                data.setLastDisplayTime(System.currentTimeMillis());

                SplashStore.getInstance().save(splashModel);

                // Falls back to 1 when there are no display settings; the value goes to
                // PlaybackTimeoutListener, which decides its unit.
                int timeout = data.getDisplay() != null ? data.getDisplay().getDuration() : 1;

                videoView.setDataSource(Uri.fromFile(file));
                videoView.setVisibility(View.VISIBLE);

                closeBtn.setVisibility(splashData.isShowCloseButton() ? View.VISIBLE : View.GONE);
                videoView.setListener(new PlaybackTimeoutListener(this, timeout));
                videoView.play();
            } else {
                // When the file is missing, the display time is reset to 0 and saved before the
                // fragment dismisses itself.
                splashData.setLastDisplayTime(0);

                SplashStore.getInstance().save(splashModel);
                view.post(this::dismiss); // not while the fragment manager is adding this fragment
            }
        } else {
            // in case of image, read file explicitly
            // decode image
            Bitmap bitmap = BitmapFactory.decodeFile(splashData.getLocalPath());
            // decodeFile returns null for a missing or undecodable file; that path resets the
            // display time and dismisses.
            if (bitmap == null) {
                splashData.setLastDisplayTime(0);

                SplashStore.getInstance().save(splashModel);
                view.post(this::dismiss); // not while the fragment manager is adding this fragment
            } else {
                closeBtn.setVisibility(splashData.isShowCloseButton() ? View.VISIBLE : View.GONE);

                // Falls back to 3 seconds when there are no display settings; a negative duration
                // is clamped to 0 below, so the timer fires at once.
                int timeout = splashData.getDisplay() != null ? splashData.getDisplay().getDuration() : 3;

                TimeUnit unit = TimeUnit.SECONDS;
                Scheduler scheduler = SchedulerProvider.getComputationScheduler();
                ObjectHelper.requireNonNull(unit, "unit is null");
                ObjectHelper.requireNonNull(scheduler, "scheduler is null");
                long delay = Math.max(timeout, 0L);
                // The timer fires on the computation scheduler; observeOn moves the logging and
                // dismissal to the main thread, where fragment transactions must run.
                disposables.add(RxPlugins.onAssembly(new DelayedTimerObservable(delay, unit, scheduler))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> {
                            EditLogger.logEvent("App", "splash", "timeout", String.valueOf(splashData.getId()));
                            dismiss();
                        }));

                splashImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                splashData.setLastDisplayTime(System.currentTimeMillis());

                SplashStore.getInstance().save(splashModel);

                splashImage.setImageBitmap(bitmap);
                ViewAnimationHelper.setVisibilityWithFade(splashImage, View.VISIBLE, false, 300);
            }
        }

        // The link area is a quarter of the screen height, for example 480 pixels on a 1920-pixel
        // screen; it is set before the view's first layout pass.
        linkActionView.getLayoutParams().height = LayoutUtil.getScreenHeight() / 4;
    }

    public void setDismissListener(NoArgFunction dismissListener) {
        this.dismissListener = dismissListener;
    }
}
