package app.core.live.agora.stats;

import java.util.HashMap;
import java.util.Map;

/**
 * The call stats of each user shown in a live video, kept while stats are turned on: the local
 * user's under uid 0, each remote user's under their uid.
 */
public class StatsRegistry {
    /**
     * The index is Agora's quality number, so the order must stay as it is.
     */
    private static final String[] QUALITY_LABELS = {"Unknown", "Excellent", "Good", "Poor", "Bad", "Very Bad", "Down"};
    private final Map<Integer, StatsData> stats = new HashMap<>();
    private boolean enabled;

    public void addUser(int uid, boolean local) {
        // Adding a uid that is already kept neither resets its stats nor switches it between local
        // and remote.
        if (!stats.containsKey(uid)) {
            stats.put(uid, local ? new LocalStatsData() : new RemoteStatsData());
        }
    }

    public void removeUser(int uid) {
        stats.remove(uid);
    }

    public StatsData get(int uid) {
        // Returns null for a uid that was never added or has been removed.
        return stats.get(uid);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setStatsEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Drops every user's stats but leaves the enabled flag as it was.
     */
    public void clear() {
        stats.clear();
    }

    /** Agora's network quality number (0 to 6) as words. */
    public String qualityOf(int quality) {
        // For example, 3 gives "Poor", while -1 or 7 falls back to "Unknown".
        return quality >= 0 && quality < QUALITY_LABELS.length ? QUALITY_LABELS[quality] : QUALITY_LABELS[0];
    }
}
