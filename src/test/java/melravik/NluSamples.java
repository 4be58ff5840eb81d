/*
 * Fixed JSON texts for the tests: four NLU results, for music, weather, alarm and a lottery
 * service the other three don't cover. Each carries service, code, the user's text, a semantic
 * intent and a general reply. mixture wraps NLU text and a spoken line into one Mixture text.
 */
package melravik;

/**
 * NLU and Mixture texts made for the tests, in the shape the speaker sends (see melravik.scheme.NLU
 * and melravik.scheme.Mixture).
 */
public final class NluSamples {

    private NluSamples() {
    }

    /**
     * Two musicinfo entries by the same artist; only the first has the title named in the intent.
     */
    public static final String MUSIC = "{\"service\":\"cn.yunzhisheng.music\",\"code\":\"SEARCH_SONG\","
            + "\"text\":\"play Morning Light\",\"semantic\":{\"intent\":{\"song\":\"Morning Light\"}},"
            + "\"data\":{\"result\":{\"musicinfo\":[{\"title\":\"Morning Light\",\"artist\":\"Lena Hart\"},"
            + "{\"title\":\"Evening Tide\",\"artist\":\"Lena Hart\"}]}},"
            + "\"general\":{\"text\":\"Playing Morning Light\"}}";

    /**
     * focusDateIndex 1 picks the second of the weatherDays, whose 18 and 10 degrees match the
     * general text.
     */
    public static final String WEATHER = "{\"service\":\"cn.yunzhisheng.weather\",\"code\":\"FORECAST\","
            + "\"text\":\"weather tomorrow\",\"semantic\":{\"intent\":{\"city\":\"Lakeside\"}},"
            + "\"data\":{\"result\":{\"focusDateIndex\":1,\"weatherDays\":["
            + "{\"highestTemperature\":\"21\",\"lowestTemperature\":\"12\",\"weather\":\"多云\"},"
            + "{\"highestTemperature\":\"18\",\"lowestTemperature\":\"10\",\"weather\":\"小雨\"}]}},"
            + "\"general\":{\"text\":\"Light rain tomorrow, 10 to 18 degrees\"}}";

    /**
     * No data block: the alarm rests only on the time, date and repeatDate of the intent.
     */
    public static final String ALARM = "{\"service\":\"cn.yunzhisheng.alarm\",\"code\":\"ALARM_SET\","
            + "\"text\":\"wake me at seven tomorrow\",\"semantic\":{\"intent\":"
            + "{\"time\":\"07:00:00\",\"date\":\"2024-05-02\",\"repeatDate\":\"OFF\"}},"
            + "\"general\":{\"text\":\"Alarm set for 7:00 tomorrow\"}}";

    public static final String UNKNOWN = "{\"service\":\"cn.yunzhisheng.lottery\",\"code\":\"QUERY\","
            + "\"text\":\"lottery numbers\",\"semantic\":{\"intent\":{\"game\":\"daily\"}},"
            + "\"data\":{\"result\":{\"numbers\":[3,7,9]}},"
            + "\"general\":{\"text\":\"I cannot help with that yet\"}}";

    /** A turn recognised in the cloud: its net ASR, the NLU list and the spoken TTS text. */
    public static String mixture(String nlu, String tts) {
        // nlu goes into the list as is, so several NLU texts joined by commas give several
        // entries; tts goes between quotes unescaped, so it must hold no quote or backslash.
        return "{\"netASRList\":[{\"sessionID\":\"s-1001\"}],\"nluList\":[" + nlu + "],"
                + "\"ttsDataValue\":\"" + tts + "\"}";
    }
}
