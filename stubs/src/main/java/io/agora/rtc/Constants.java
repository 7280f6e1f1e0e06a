// Stand-in for Agora RTC 3.x (io.agora.rtc): the constants the app passes to the engine.
package io.agora.rtc;

public class Constants {
    public static final int CHANNEL_PROFILE_LIVE_BROADCASTING = 1;
}
