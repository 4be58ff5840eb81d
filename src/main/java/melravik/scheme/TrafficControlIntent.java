package melravik.scheme;

/**
 * Semantic intent of the traffic control domain. No field of it is read yet; gson skips the keys it does not
 * know.
 */
public class TrafficControlIntent implements Intent {
}
