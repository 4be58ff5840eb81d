/*
 * Holds the songs of a music result from the musicinfo key; each song gives a title and an artist,
 * and either stays null when its key is absent.
 */
package melravik.scheme;

import java.util.List;

/**
 * Songs found for a music request.
 */
public class MusicResult implements Result {

    private List<Music> musicinfo;

    public List<Music> getMusicinfo() {
        return musicinfo;
    }

    public static class Music {
        private String title;
        private String artist;

        public String getTitle() {
            return title;
        }

        public String getArtist() {
            return artist;
        }
    }
}
