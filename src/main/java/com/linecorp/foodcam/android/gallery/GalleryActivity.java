/*
 * Hosts a photo grid fragment and a single-photo fragment in one activity, and both share one
 * lazily created item loader. A normal launch places the grid under the "galleryFragment" tag and
 * starts loading. A share intent skips the grid: it shows the agreement view if it has not been
 * accepted yet, posts a request for position 0 on the static event bus, then starts loading.
 * Fragments are looked up by tag first, so instances the fragment manager restored after
 * recreation are reused instead of duplicated. Back presses go first to the share fragment, then
 * to the single-photo fragment, then to the grid, and only after that to the default behavior.
 */
package com.linecorp.foodcam.android.gallery;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.camera.CameraActivity;
import com.linecorp.foodcam.android.camera.view.agreementlayout.AgreementView;

import unnamed.BaseActivity;
import unnamed.GalleryItemLoader;
import unnamed.GalleryEvent;
import unnamed.Listener;
import unnamed.Logger;
import unnamed.MethodAnnotation;
import unnamed.AppPreferences;
import unnamed.GalleryViewFragment;
import unnamed.PermissionHelper;
import unnamed.PermissionUtils;
import unnamed.PanelController;
import unnamed.PhotoRefreshType;
import unnamed.ScrollableFragment;
import unnamed.TraceCategories;

public class GalleryActivity extends BaseActivity {
    /**
     * Created once in the static block for the GALLERY_LIST event kind and shared by every
     * instance; onCreate registers the activity and onDestroy unregisters it.
     */
    public static final Listener eventBus;

    static {
        Logger log = TraceCategories.GALLERY;
        eventBus = new Listener(GalleryEvent.GALLERY_LIST);
    }

    private GalleryItemLoader loader;
    GalleryOptions options = null;
    PanelController galleryFragment;
    private PermissionHelper permissionHelper;
    private boolean permissionRequestPending = false;
    GalleryViewFragment photoEndFragment;
    boolean runFromSendAction = false;

    /**
     * Builds the loader on first use so onCreate and both fragments get the same instance;
     * onDestroy and onMediaContentsChanged read the field directly and rely on onCreate having
     * called this first, which both of its branches do.
     */
    private GalleryItemLoader getLoader() {
        if (loader == null) {
            loader = new GalleryItemLoader();
        }
        return loader;
    }

    /**
     * Clears the camera activity's resumed flag, then starts this activity with an intent that has
     * no action, so onCreate takes the grid branch.
     */
    public static void start(Context context) {
        CameraActivity.sResumed = false;
        Intent intent = new Intent(context, GalleryActivity.class);
        context.startActivity(intent);
    }

    /**
     * Fills only fields that are still null, so a fragment already held is kept and one restored
     * by the fragment manager after recreation is picked up.
     */
    private void findFragments(FragmentManager fm) {
        if (galleryFragment == null) {
            galleryFragment = (PanelController) fm.findFragmentByTag("galleryFragment");
        }

        if (photoEndFragment == null) {
            photoEndFragment = (GalleryViewFragment) fm.findFragmentByTag("photoEndFragment");
        }
    }

    /**
     * Every finish, including the one onResume triggers, plays the fade-in and exit-to-bottom
     * transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.activity_exit_to_bottom);
    }

    /**
     * Returns from the single-photo view to the grid: the grid gets the new options and its
     * onResume is called directly to refresh it. The single-photo fragment is then removed and the
     * field is cleared, which is what lets launchPhotoEndFragment add one again.
     */
    @MethodAnnotation()
    public void launchGalleryListFragment(final GalleryOptions options) {
        FragmentManager fm = getSupportFragmentManager();
        findFragments(fm);
        if (galleryFragment != null) {
            galleryFragment.setOptions(options);
            galleryFragment.onResume();
        }

        if (photoEndFragment != null) {
            fm.beginTransaction().remove(photoEndFragment).commitAllowingStateLoss();
            photoEndFragment = null;
        }
    }

    /**
     * A held single-photo fragment blocks new requests, so repeated taps never stack fragments. A
     * fragment found under the tag is reused as is and the new request is not applied to it;
     * otherwise one is built from the request. Either way it gets the shared loader before it
     * replaces the container's content.
     */
    @MethodAnnotation()
    public void launchPhotoEndFragment(final GalleryActivity.PhotoEndRequest request) {
        if (photoEndFragment != null) {
            return;
        }

        FragmentManager fm = getSupportFragmentManager();
        photoEndFragment = (GalleryViewFragment) fm.findFragmentByTag("photoEndFragment");
        if (photoEndFragment == null) {
            photoEndFragment = GalleryViewFragment.newInstance(request);
            photoEndFragment.setLoader(getLoader());
        } else {
            photoEndFragment.setLoader(getLoader());
        }

        fm.beginTransaction().replace(R.id.gallery_photoend_fragment_container, photoEndFragment, "photoEndFragment").commitAllowingStateLoss();
    }

    /**
     * Only one level is handled per press: the share fragment takes the press alone, and a
     * single-photo fragment that does not consume it is removed so the grid shows again, without
     * finishing the activity.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();

        findFragments(fm);

        // The lookup by tag is repeated for the call because no field holds this fragment.
        if (fm.findFragmentByTag("photoEndShareEtcFragment") != null) {
            ((ScrollableFragment) fm.findFragmentByTag("photoEndShareEtcFragment")).onBackPressed();
        } else if (photoEndFragment != null) {
            if (photoEndFragment.onBackPressed()) {
                return;
            }
            fm.beginTransaction().remove(photoEndFragment).commitAllowingStateLoss();
            photoEndFragment = null;
        } else if (galleryFragment != null) {
            if (galleryFragment.onBackPressed()) {
                return;
            }

            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.gallery_activity_layout);

        eventBus.register(this);
        permissionHelper = new PermissionHelper(this);

        // Share intents open straight into single-photo viewing without adding the grid fragment.
        if (Intent.ACTION_SEND.equals(getIntent().getAction())) {
            ViewGroup agreementLayout = (ViewGroup) findViewById(R.id.take_agreement_layout);
            if (AppPreferences.getInstance().isAgreement()) {
                agreementLayout.setVisibility(View.GONE);
            } else {
                agreementLayout.setVisibility(View.VISIBLE);
                agreementLayout.addView(new AgreementView(this));
            }
            runFromSendAction = true;

            // Posted before loading starts: position 0, no thumbnail rectangle to animate from,
            // and no animation.
            GalleryActivity.PhotoEndRequest model = new GalleryActivity.PhotoEndRequest(0, null, false );
            eventBus.post(model);
            getLoader().execute();
        } else {
            // Start position -1 and no animation; Builder fields that are not set keep Java
            // defaults, so startPosition would be 0 rather than -1.
            GalleryOptions.Builder builder = new GalleryOptions.Builder()
                    .setStartPosition(-1)
                    .setAnimate(false);
            options = new GalleryOptions(builder);

            final FragmentManager fm = getSupportFragmentManager();
            final FragmentTransaction transaction = fm.beginTransaction();
            galleryFragment = (PanelController) fm.findFragmentByTag("galleryFragment");
            if (galleryFragment == null) {
                galleryFragment = PanelController.newInstance(options);
            }

            galleryFragment.setLoader(getLoader());

            transaction.replace(R.id.gallery_list_fragment_container, galleryFragment, "galleryFragment").commitAllowingStateLoss();

            // A single-photo fragment restored from before recreation also receives the new
            // loader; its container is not touched here, so it stays on screen.
            photoEndFragment = (GalleryViewFragment) fm.findFragmentByTag("photoEndFragment");
            if (photoEndFragment != null) {
                photoEndFragment.setLoader(getLoader());
            }

            getLoader().execute();
        }

        // Requested on every create. If denied, the dialog for storage is shown.
        permissionRequestPending = true;
        // A grant clears the pending flag, so later resumes start checking access; a refusal keeps
        // the flag set, so the resume after the system prompt does not close the activity before
        // the dialog is seen.
        permissionHelper.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
            permissionRequestPending = !granted;
            if (!granted)
                PermissionUtils.showPermissionDialog(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
        loader.destroy();
    }

    /**
     * The refresh type is ignored; every change triggers a full reload.
     */
    @MethodAnnotation()
    public void onMediaContentsChanged(PhotoRefreshType type) {
        loader.reload();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume once access was granted; until then the request, or the dialog a
        // refusal opens, decides. Without write access the activity closes.
        if (!permissionRequestPending && !permissionHelper.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            finish();
        }
    }

    /**
     * Carries the item index to open, the thumbnail bounds it would animate from (null on the
     * share path) and whether to animate.
     */
    public static class PhotoEndRequest {
        public int position;
        public Rect thumbRect;
        public boolean animate;

        public PhotoEndRequest(int position, Rect rect, boolean animate) {
            this.position = position;
            this.thumbRect = rect;
            this.animate = animate;
        }
    }


    /**
     * The no-argument constructor gives startPosition -1 with sharing and editing off; building
     * from a Builder copies the Builder's values, which default to 0 and false.
     */
    public static class GalleryOptions {
        public int startPosition = -1;
        public boolean showShare = false;
        public boolean showEdit = false;

        public GalleryOptions() {

        }

        public GalleryOptions(Builder builder) {
            this.startPosition = builder.startPosition;
            this.showShare = builder.showShare;
            this.showEdit = builder.showEdit;
            boolean animate = builder.animate;
        }

        /**
         * Each setter returns the same builder so calls can be chained before it is passed to the
         * GalleryOptions constructor.
         */
        public static class Builder {
            private int startPosition;
            private boolean showShare;
            private boolean showEdit;
            private boolean animate;

            public Builder setShowShare(boolean showShare) {
                this.showShare = showShare;
                return this;
            }

            public Builder setShowEdit(boolean showEdit) {
                this.showEdit = showEdit;
                return this;
            }

            public Builder setStartPosition(int position) {
                this.startPosition = position;
                return this;
            }

            public Builder setAnimate(boolean animate) {
                this.animate = animate;
                return this;
            }
        }
    }
}
