/*
 * Holds the cloud session id of one recognition, filled by gson.
 */
package melravik.scheme;

/**
 * A result recognised in the cloud. The session id names the recording of the turn.
 */
public class NetASR {

    private String sessionID;

    public String getSessionID() {
        return sessionID;
    }
}
