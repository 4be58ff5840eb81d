/*
 * Holds the playlist of an audio result; each entry exposes only its title, and an absent playlist
 * stays null.
 */
package melravik.scheme;

import java.util.List;

/**
 * Programmes found for an audio (radio, story) request.
 */
public class AudioResult implements Result {

    private List<Music> playlist;

    public List<Music> getPlaylist() {
        return playlist;
    }

    public static class Music {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
