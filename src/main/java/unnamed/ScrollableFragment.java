package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.infra.widget.DoubleScrollLayout;

/**
 * The "more" share sheet: every app that takes ACTION_SEND for the item's type, in a sheet that
 * slides up over the viewer. Dragging it down (or back) slides it out and removes it. Arguments:
 * shareFragmentShareFile (the content uri) and shareFragmentContentType (true for a video).
 */
public class ScrollableFragment extends Fragment implements DoubleScrollLayout.DoubleScrollListener {
    private DoubleScrollLayout scrollLayout;
    private View contentView;
    private ScrollView scrollView;
    private ShareTargetsLayout targetsLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photoend_share_etc_fragment, container, false);
        scrollLayout = (DoubleScrollLayout) view;
        contentView = view.findViewById(R.id.photoend_share_etc_content);
        scrollView = (ScrollView) view.findViewById(R.id.photoend_share_etc_scroll);
        scrollLayout.setDoubleScrollListener(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        String file = args.getString("shareFragmentShareFile");
        boolean isVideo = args.getBoolean("shareFragmentContentType", false);
        Uri uri = file == null ? null : Uri.parse(file);
        targetsLayout = new ShareTargetsLayout(getActivity(), view, uri, isVideo);
        // slides in from the bottom to half the screen
        view.post(() -> {
            if (isAdded()) {
                scrollLayout.animateFromOffset(0.5F);
            }
        });
    }

    @Override
    public void onDestroyView() {
        Fragment viewer = getFragmentManager() == null ? null : getFragmentManager().findFragmentByTag("photoEndFragment");
        if (viewer instanceof GalleryViewFragment) {
            ((GalleryViewFragment) viewer).onShareEtcClosed();
        }
        super.onDestroyView();
    }

    public View getContentView() {
        return contentView;
    }

    public int getScrollY() {
        return scrollView.getScrollY();
    }

    public void scrollBy(int x, int y) {
        scrollView.scrollBy(x, y);
    }

    public void fling(int velocityY) {
        scrollView.fling(velocityY);
    }

    /** Back slides the sheet out; it is removed at the end of the slide. */
    public void onBackPressed() {
        if (scrollLayout != null) {
            scrollLayout.animateToExpanded();
        } else if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
