/*
 * Base stats that the local and remote classes extend; its toString gives the first two lines, and
 * each subclass appends its own.
 */
package app.core.live.agora.stats;

import java.util.Locale;

/**
 * What every user's stats show: the video size and frame rate and the network quality both ways.
 */
public class StatsData {
    private int width;
    private int height;
    private int frameRate;
    /**
     * Both quality labels start as Unknown and the numbers start at 0, so unset stats still print.
     */
    private String txQuality = "Unknown";
    private String rxQuality = "Unknown";

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setTxQuality(String txQuality) {
        this.txQuality = txQuality;
    }

    public void setRxQuality(String rxQuality) {
        this.rxQuality = rxQuality;
    }

    @Override
    public String toString() {
        // Example: width 640, height 360 and frameRate 15 with no qualities set print "640x360
        // 15fps" and then "Quality tx/rx: Unknown/Unknown".
        return String.format(Locale.US, "%dx%d %dfps\nQuality tx/rx: %s/%s", width, height, frameRate, txQuality, rxQuality);
    }
}
