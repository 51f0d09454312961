/*
 * Progress overlay for saving an edited video. Both constructors inflate the same layout, add it
 * and bind it. After that, setProgress and setTopBottomPadding drive the bound progress bar and
 * its container.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.hxt.caizhuanxianji.R;

import unnamed.ActivityChecks;
import unnamed.VideoEditProgressBinding;

public class VideoSaveProgressLayout extends FrameLayout {

    private VideoEditProgressBinding binding;

    public VideoSaveProgressLayout(@NonNull Context context) {
        super(context);
        init(View.inflate(getContext(), R.layout.gallery_end_video_edit_progress_layout, null));
    }

    private void init(View view) {
        this.addView(view);
        binding = DataBindingUtil.bind(view);
        // The bar's bottom margin is 5 dp converted to pixels and truncated to an int.
        binding.progressBar.setBottomMargin((int) ActivityChecks.dpToPx(5.0F));
    }

	public void setProgress(int progress) {
        // The value is passed straight through with no range check in this class.
        binding.progressBar.setProgress(progress);
    }

    public void setTopBottomPadding(int top, int bottom) {
        // Only top and bottom come from the caller; left and right padding are always reset to 0.
        binding.progressContainer.setPadding(0, top, 0, bottom);
    }

	public VideoSaveProgressLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(View.inflate(getContext(), R.layout.gallery_end_video_edit_progress_layout, null));
    }
}
