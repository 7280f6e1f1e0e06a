package app.core.live.agora.rtc;

/**
 * The broadcast's chosen video profile (an index into VideoProfiles.PROFILES) and whether the call
 * stats are shown.
 */
public class ProfileConfig {
    /**
     * profileIndex defaults to 0, the 640x360 profile, and is not range-checked here.
     */
    private int profileIndex;
    private boolean statsEnabled;

    public int getProfileIndex() {
        return profileIndex;
    }

    public void setProfileIndex(int profileIndex) {
        this.profileIndex = profileIndex;
    }

    public void setStatsEnabled(boolean statsEnabled) {
        this.statsEnabled = statsEnabled;
    }
}
