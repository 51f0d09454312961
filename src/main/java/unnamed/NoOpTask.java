package unnamed;

import java.io.File;

/**
 * The presenter's listener of the sound recording: the video goes on with or without sound, so
 * it only logs what happens.
 */
class NoOpTask implements RecordingManager.Listener {
    final CameraPresenter presenter;
    final VideoController recorder;

    NoOpTask(CameraPresenter presenter, VideoController recorder) {
        this.presenter = presenter;
        this.recorder = recorder;
    }

    @Override
    public void onAudioStarted() {
        CameraPresenter.LOG.debug("audio recording started");
    }

    @Override
    public void onAudioStopped(File audioFile) {
        CameraPresenter.LOG.debug("audio recording stopped: " + audioFile);
    }

    @Override
    public void onAudioError(Exception e) {
        CameraPresenter.LOG.warn("recording without sound: " + e);
    }
}
