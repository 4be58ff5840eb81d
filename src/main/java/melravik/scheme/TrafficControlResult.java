package melravik.scheme;

/**
 * Data result of the traffic control domain. No field of it is read yet; gson skips the keys it does not
 * know.
 */
public class TrafficControlResult implements Result {
}
