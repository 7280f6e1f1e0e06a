/*
 * Adds the local user's network and device figures to the base stats. Each setter stores one value
 * as given. toString appends the figures, one per line, after the base text, so the video size and
 * quality come first.
 */
package app.core.live.agora.stats;

import java.util.Locale;

/**
 * The local user's stats: the call's delay, bit rates, CPU use and packet loss.
 */
public class LocalStatsData extends StatsData {
    /**
     * Printed in milliseconds; any field never set prints as 0.
     */
    private int lastMileDelay;
    private int txVideoBitrate;
    private int rxVideoBitrate;
    private int txAudioBitrate;
    private int rxAudioBitrate;
    /**
     * Both CPU figures are percentages, printed with one decimal place.
     */
    private double cpuAppUsage;
    private double cpuTotalUsage;
    /**
     * Loss rates are whole percentages, printed with a literal % after each.
     */
    private int txPacketLossRate;
    private int rxPacketLossRate;

    public void setLastMileDelay(int lastMileDelay) {
        this.lastMileDelay = lastMileDelay;
    }

    public void setTxVideoBitrate(int txVideoBitrate) {
        this.txVideoBitrate = txVideoBitrate;
    }

    public void setRxVideoBitrate(int rxVideoBitrate) {
        this.rxVideoBitrate = rxVideoBitrate;
    }

    public void setTxAudioBitrate(int txAudioBitrate) {
        this.txAudioBitrate = txAudioBitrate;
    }

    public void setRxAudioBitrate(int rxAudioBitrate) {
        this.rxAudioBitrate = rxAudioBitrate;
    }

    public void setCpuAppUsage(double cpuAppUsage) {
        this.cpuAppUsage = cpuAppUsage;
    }

    public void setCpuTotalUsage(double cpuTotalUsage) {
        this.cpuTotalUsage = cpuTotalUsage;
    }

    public void setTxPacketLossRate(int txPacketLossRate) {
        this.txPacketLossRate = txPacketLossRate;
    }

    public void setRxPacketLossRate(int rxPacketLossRate) {
        this.rxPacketLossRate = rxPacketLossRate;
    }

    @Override
    public String toString() {
        // Locale.US keeps the decimal point a dot in every device locale, and %% prints one
        // percent sign. Example: cpuAppUsage 12.345 and cpuTotalUsage 40 print as "CPU app/total:
        // 12.3%/40.0%".
        return super.toString() + String.format(Locale.US,
                "\nLast mile delay: %dms\nVideo tx/rx: %d/%dkbps\nAudio tx/rx: %d/%dkbps\nCPU app/total: %.1f%%/%.1f%%\nLoss tx/rx: %d%%/%d%%",
                lastMileDelay, txVideoBitrate, rxVideoBitrate, txAudioBitrate, rxAudioBitrate,
                cpuAppUsage, cpuTotalUsage, txPacketLossRate, rxPacketLossRate);
    }
}
