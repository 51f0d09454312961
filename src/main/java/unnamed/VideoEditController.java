/*
 * Runs the gallery's video editing flow. initView checks the chosen file, codecs, duration,
 * storage and audio before entering edit mode and loading the video, and bindRecipe exports the
 * filtered result. In the export, FFmpeg copies the audio track into a temporary AAC file and
 * MovieFilterEngine renders the filtered video into a temporary MP4, with VideoEditCallback
 * receiving both files. saveExportedVideo then places the output, muxing the audio back in with
 * FFmpeg or copying the file when there is no audio, and registers it. bindRecipe depends on
 * videoInfo from initView, so initView must have passed every check first.
 */
package unnamed;

import android.app.Activity;
import android.location.Location;
import android.net.Uri;

import com.hxt.caizhuanxianji.R;
import com.linecorp.b612.android.ffmpeg.FFmpegHandler;
import com.linecorp.foodcam.android.gallery.galleryend.model.GalleryViewModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.EditControlsCallback;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.EditRenderer;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.recipe.GalleryRecipeModel;
import com.linecorp.foodcam.android.utils.FileUtils;
import com.linecorp.foodcam.android.utils.SaveUtils;
import com.linecorp.foodcam.android.utils.MediaStoreHelper;
import com.linecorp.foodcam.android.utils.StringUtils;
import com.linecorp.foodcam.android.utils.concurrent.SafeAsyncTaskEx;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class VideoEditController extends RecipeEditPresenter {
    EditRenderer effectController;
    MediaFormatInfo videoInfo;
    /**
     * Created anew by each bindRecipe and null until the first export; onPause and release check
     * it for that reason.
     */
    private MovieFilterEngine videoExporter;
    /**
     * Reset to false when an export starts and set to true once a requested stop has completed.
     */
    public boolean stopped = false;
    /**
     * Export progress sent to editListener; bindRecipe resets it to 0.
     */
    int progress;

    public VideoEditController(Activity activity, GalleryViewModel galleryViewModel, EditControlsCallback callback2, GalleryViewerController filterListController, EditRenderer effectController2) {
        super(activity, galleryViewModel, callback2, filterListController);
        this.effectController = effectController2;
    }

    /**
     * Muxes the video from str3 (MP4) with the raw audio from str2 (AAC) into str by stream copy,
     * without re-encoding. The first element of the argument list is empty, matching the
     * extraction call in bindRecipe. FFmpeg errors reach the caller.
     */
    final void muxAudioVideo(String str, String str2, String str3) throws IOException {
        DeviceInfoPrefs.getInstance().getDeviceLevelType();
        ArrayList<String> arrayList = new ArrayList<>(Arrays.asList(""
                , "-f"
                , "mp4"
                , "-i"
                , str3));
        // Maps the first input's video stream 0 and the second input's audio stream 0.
        // aac_adtstoasc converts the ADTS headers so the AAC fits in MP4. Because the string is
        // split on spaces, str2 must contain no space or it becomes several arguments.
        arrayList.addAll(Arrays.asList(StringUtils.split(String.format(Locale.US, "-f aac -i %s -c copy -map 0:0 -map 1:0 -bsf:a aac_adtstoasc", str2), ' ')));
        arrayList.add("-y");
        // +faststart moves the MP4 index to the front of the file; -y overwrites an existing
        // output.
        arrayList.add("-movflags");
        arrayList.add("+faststart");
        arrayList.add("-f");
        arrayList.add("mp4");
        arrayList.add(str);
        ActivityChecks.runFFmpeg(new FFmpegHandler(), (String[]) arrayList.toArray(new String[arrayList.size()]));
        RecipeEditPresenter.LOG.debug("muxing finished with ffmpeg");
    }

    @Override
    public void initView() {
        AnalyticsEvents.FLAVOR.onPageStart(this.owner, "Edit");
        MediaItem me = this.model.getCurrentGalleryItem();
        // Each check below shows an alert and returns before edit mode is set, so a rejected video
        // never enters editing.
        if (me == null || me.filePath == null || me.filePath.isEmpty()) {
            return;
        }
        // The lower-cased path only has to contain ".mp4", so "CLIP.MP4" passes.
        if (!me.filePath.toLowerCase().contains(".mp4")) {
            Strings.showAlert( Strings.buildAlert( this.owner, R.string.videoend_alert_video_not_supported_video ), R.string.common_ok, new UnsupportedVideoListener(), false);
            return;
        }
        this.videoInfo = new MediaFormatInfo(me.filePath);
        this.videoInfo.setDuration(me.duration);
        Activity activity = this.owner;
        MediaFormatInfo mediaFormatInfo = this.videoInfo;
        if (!mediaFormatInfo.isEncoderSupported() || !mediaFormatInfo.isDecoderSupported()) {
            Strings.showAlert( Strings.buildAlert( activity, R.string.videoend_alert_video_not_supported_video ), R.string.common_ok, new UnsupportedCodecListener(), false);
            return;
        }
        long duration = mediaFormatInfo.getDuration();
        // videos longer than 180 seconds are not editable
        if (duration > 0 && duration / 1000 > 180) {
            Strings.showAlert( Strings.buildAlert( activity, R.string.videoend_alert_video_edit_duration ), R.string.common_ok, new DurationLimitListener(), true);
            return;
        }
        // Editing needs at least 300.0 as reported by getAvailableStorageMb.
        if (ProgressUtils.getAvailableStorageMb() < 300.0f) {
            Strings.showAlert( Strings.buildAlert( activity, R.string.videoend_alert_video_edit_no_storage ), R.string.common_ok, new LowStorageListener(), false);
            return;
        }
        // Audio must be AAC because the export copies the audio stream unchanged and the muxer
        // reads it back as AAC.
        if (mediaFormatInfo.hasAudio() && !mediaFormatInfo.hasAacAudio()) {
            Strings.showAlert( Strings.buildAlert( activity, R.string.videoend_alert_video_edit_not_supported_audio ), R.string.common_ok, new UnsupportedAudioListener(), false);
            return;
        }

        // Edit mode is set and the parameters are reset before loading, so the loader starts from
        // a clean edit state.
        this.model.setEditMode(true);
        this.model.resetEditParam();
        this.callback.changeEditType(GalleryViewModel.EditType.FILTER_MODE, false);
        // The load size is four thirds of the screen width; for example, 1080 gives 1440.
        final int widthHeight = (4 * LayoutUtil.getScreenWidth()) / 3;
        new SafeAsyncTaskEx(new VideoLoadTask(this, me, widthHeight)).execute();
    }

    @Override
    public void bindRecipe(GalleryRecipeModel galleryRecipeModel) {
        // The current rotation is copied into videoInfo before MovieFilterEngine receives it.
        this.videoInfo.setRotation(this.model.getRotation());
        this.stopped = false;
        this.progress = 0;
        this.editListener.onProgressChanged(this.progress, false);
        MediaItem mediaItem = this.model.getCurrentGalleryItem();
        File file = new File(mediaItem.filePath);
        if (this.effectController != null) {
            this.effectController.release();
        }
        // The controls stay locked until endProcessing turns them back on.
        this.editListener.setInteractive(false);
        Calendar.getInstance().setTime(new Date());
        // The temporary AAC and MP4 files sit under the TempFileUtils root and are named after the
        // current time.
        File tempVideoFile = new File(TempFileUtils.getRoot(), Strings.concat("foodie_video_", System.currentTimeMillis(), ".aac"));
        File tempVideoFile2 = new File(TempFileUtils.getRoot(), Strings.concat("foodie_video_", System.currentTimeMillis(), ".mp4"));
        // extract the audio track so it can be muxed back into the exported video
        if (this.videoInfo.hasAudio()) {
            String str = mediaItem.filePath;
            String absolutePath = tempVideoFile.getAbsolutePath();
            // -vn drops the video and -acodec copy keeps the audio bytes unchanged, which is why
            // initView required AAC.
            ArrayList arrayList = new ArrayList(Arrays.asList("", "-i", str, "-vn", "-acodec", "copy", absolutePath));
            // An extraction failure is reported, and the export does not start.
            try {
                ActivityChecks.runFFmpeg(new FFmpegHandler(), (String[]) arrayList.toArray(new String[arrayList.size()]));
            } catch (Exception e) {
                tempVideoFile.delete();
                Strings.showAlert( Strings.buildAlert( this.owner, R.string.videoend_alert_video_edit_not_supported_audio ), R.string.common_ok, new UnsupportedAudioListener(), false);
                endProcessing();
                return;
            }
        }
        this.editListener.onProgressChanged(this.progress, false);
        // The callback receives the MP4 output, the extracted audio, the source item and the
        // recipe for the save step.
        this.videoExporter = new MovieFilterEngine(file, this.owner, this.videoInfo, new VideoEditCallback(this, tempVideoFile2, tempVideoFile, mediaItem, galleryRecipeModel));
        this.videoExporter.setFilter(this.model.getSelctedFoodFilterModel().foodFilterModel);
        this.videoExporter.setSource(this.effectController.getEffectParams());
        this.videoExporter.setOutfocusParams(this.effectController.getOutfocusParams());
        this.videoExporter.setOutputFile(tempVideoFile2);
        // All inputs, filter, effect parameters and output file are set before execute starts the
        // export.
        this.videoExporter.execute();
    }

    @Override
    public void onPause() {
        // Requests a stop and then blocks until the exporter halts, so no export runs while
        // paused; stopped is set only if an exporter exists.
        if (this.videoExporter != null) {
            this.videoExporter.requestStop();
            this.videoExporter.waitForStop();
            this.stopped = true;
        }
    }

    @Override
    public void release() {
        // Same stop-and-wait as onPause, used when the controller is released.
        if (this.videoExporter != null) {
            this.videoExporter.requestStop();
            this.videoExporter.waitForStop();
            this.stopped = true;
        }
    }

    /**
     * Runs only when the temporary MP4 passes checkSavedVideo. Example: "/sdcard/DCIM/a.mp4" gives
     * dirPath "/sdcard/DCIM". "/a.mp4" gives an empty dirPath and so a new default path, and a
     * path with no '/' makes substring throw.
     */
    static void saveExportedVideo(VideoEditController controller, File audioFile, File videoFile, MediaItem mediaItem, MediaFormatInfo videoInfo, GalleryRecipeModel galleryRecipeModel) {
        if (RecipeLogger.checkSavedVideo(videoFile, controller.owner)) {
            String filePath = mediaItem.filePath;
            String dirPath = filePath.substring(0, filePath.lastIndexOf("/"));
            String outputPath;
            // save next to the source video when its folder is writable
            if (StringUtils.isNotEmpty(dirPath)) {
                File dir = new File(dirPath);
                // Writes next to the source only when its folder exists and is writable; otherwise
                // SaveUtils picks a new path.
                if (dir.isDirectory() && dir.canWrite()) {
                    outputPath = SaveUtils.buildVideoPath(dirPath);
                } else {
                    outputPath = SaveUtils.newVideoPath();
                }
            } else {
                outputPath = SaveUtils.newVideoPath();
            }
            if (videoInfo.hasAudio()) {
                try {
                    // A failed mux removes its partial output, so the output check below shows
                    // the failure and registers nothing.
                    controller.muxAudioVideo(outputPath, audioFile.getAbsolutePath(), videoFile.getAbsolutePath());
                } catch (Exception e) {
                    new File(outputPath).delete();
                }
            } else {
                // Without audio the rendered MP4 is already complete, so it is copied as it is.
                FileUtils.copyFile(videoFile, outputPath);
            }
            // The final file is checked again, and only a valid output reaches 100% progress, is
            // inserted into MediaStore with the source's location and duration, is reported to the
            // callback and is logged.
            if (RecipeLogger.checkSavedVideo(new File(outputPath), controller.owner)) {
                controller.editListener.onProgressChanged(100, false);
                Location location = new Location("google");
                location.setLatitude(mediaItem.latitude);
                location.setLongitude(mediaItem.longitude);
                Uri uri = MediaStoreHelper.insertVideo(outputPath, 0, location, mediaItem.duration);
                MediaItem savedItem = new MediaItem();
                savedItem.filePath = outputPath;
                savedItem.uri = uri;
                new Date();
                savedItem.mimeType = mediaItem.mimeType;
                savedItem.duration = mediaItem.duration;
                controller.callback.onItemSaved(savedItem);
                RecipeLogger.logRecipeSave(galleryRecipeModel, controller.model, 1);
            }
        }
    }

    /** The export ended (saved or failed): the controls come back and editing ends. */
    void endProcessing() {
        // editListener may be null, so it is checked; finishEditing runs in either case.
        if (this.editListener != null) {
            this.editListener.setInteractive(true);
        }
        finishEditing();
    }
}
