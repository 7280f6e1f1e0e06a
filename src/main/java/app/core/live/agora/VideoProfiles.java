package app.core.live.agora;

import io.agora.rtc.video.VideoEncoderConfiguration;

/**
 * The video sizes that a broadcast can be sent in, by the profile index in the Agora preferences.
 */
public final class VideoProfiles {
    /**
     * The order is the profile index: 0 gives 640x360 and 2 gives 1280x720. Reordering changes
     * what a kept index selects, and an index outside 0 to 2 throws.
     */
    public static final VideoEncoderConfiguration.VideoDimensions[] PROFILES = {
            VideoEncoderConfiguration.VD_640x360,
            VideoEncoderConfiguration.VD_640x480,
            VideoEncoderConfiguration.VD_1280x720
    };

    private VideoProfiles() {
    }
}
