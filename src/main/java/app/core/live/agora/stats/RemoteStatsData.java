/*
 * Extends the base stats with a remote user's video delay, audio delays, audio loss and audio
 * quality label; toString appends them after the base text.
 */
package app.core.live.agora.stats;

import java.util.Locale;

/**
 * A remote user's stats: video delay and the audio's delay, jitter, loss and quality.
 */
public class RemoteStatsData extends StatsData {
    private int delay;
    private int networkDelay;
    private int jitterBufferDelay;
    private int audioLossRate;
    /**
     * Starts as Unknown so the text has a label before any quality arrives; a null passed to
     * setQuality prints as null.
     */
    private String quality = "Unknown";

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setNetworkDelay(int networkDelay) {
        this.networkDelay = networkDelay;
    }

    public void setJitterBufferDelay(int jitterBufferDelay) {
        this.jitterBufferDelay = jitterBufferDelay;
    }

    public void setAudioLossRate(int audioLossRate) {
        this.audioLossRate = audioLossRate;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    @Override
    public String toString() {
        // Example: delay 120, network delay 40 and jitter buffer 20 print as "Video delay: 120ms"
        // and "Audio net delay/jitter: 40ms/20ms".
        return super.toString() + String.format(Locale.US,
                "\nVideo delay: %dms\nAudio net delay/jitter: %dms/%dms\nAudio loss: %d%%\nAudio quality: %s",
                delay, networkDelay, jitterBufferDelay, audioLossRate, quality);
    }
}
