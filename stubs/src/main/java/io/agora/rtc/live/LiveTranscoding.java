// Stand-in for Agora RTC 3.x (io.agora.rtc): how the users of a channel are mixed into the stream
// that is pushed to a CDN.
package io.agora.rtc.live;

import java.util.ArrayList;
import java.util.List;

public class LiveTranscoding {
    /**
     * These fields start at zero, not at the SDK's defaults.
     */
    public int audioChannels;
    public int audioBitrate;
    public int videoBitrate;
    public int videoFramerate;
    private final List<TranscodingUser> users = new ArrayList<>();

    public int addUser(TranscodingUser user) {
        users.add(user);
        return 0;
    }

    public List<TranscodingUser> getUsers() {
        return users;
    }

    public static class TranscodingUser {
        public int uid;
        public int x;
        public int y;
        public int width;
        public int height;
        public int audioChannel;
    }
}
