/*
 * Checks MixtureParser, which turns a combined turn into a typed Mixture. A turn holds network ASR
 * entries, NLU entries, TTS text and local ASR entries, and the types are picked from the first
 * NLU entry's service. NluSamples.mixture wraps one NLU sample together with a given TTS text. A
 * turn with only local ASR parses with a null NLU list, and null text gives null. checkConverter
 * on each parser rejects any converter that does not declare String and that parser's own target
 * type.
 */
package melravik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import melravik.scheme.AlarmIntent;
import melravik.scheme.Intent;
import melravik.scheme.Mixture;
import melravik.scheme.MusicIntent;
import melravik.scheme.MusicResult;
import melravik.scheme.Result;
import melravik.scheme.WeatherIntent;
import melravik.scheme.WeatherResult;

public class MixtureParserTest {

    private final MixtureParser parser = new MixtureParser.MixtureParserBuilder().build();

    @Test
    public void parsesEachDomainOfTheFirstNluEntry() {
        Mixture<MusicIntent, MusicResult> music = parser.parse(NluSamples.mixture(NluSamples.MUSIC, "Playing"));
        // The session id comes from the network ASR entry that NluSamples.mixture adds around the
        // sample.
        assertEquals("s-1001", music.getNetASRList().get(0).getSessionID());
        assertEquals("Morning Light", music.getNluList().get(0).getData().getResult().getMusicinfo().get(0).getTitle());

        Mixture<WeatherIntent, WeatherResult> weather = parser.parse(NluSamples.mixture(NluSamples.WEATHER, "Rain"));
        assertEquals(2, weather.getNluList().get(0).getData().getResult().getWeatherDays().size());

        Mixture<AlarmIntent, Result.NullResult> alarm = parser.parse(NluSamples.mixture(NluSamples.ALARM, "Set"));
        assertEquals("2024-05-02", alarm.getNluList().get(0).getSemantic().getIntent().getDate());

        Mixture<Intent, Result> unknown = parser.parse(NluSamples.mixture(NluSamples.UNKNOWN, "Sorry"));
        // The TTS text given to NluSamples.mixture comes back unchanged.
        assertEquals("Sorry", unknown.getTtsDataValue());
        assertEquals(Intent.NullIntent.class, unknown.getNluList().get(0).getSemantic().getIntent().getClass());
        assertEquals(Result.NullResult.class, unknown.getNluList().get(0).getData().getResult().getClass());
    }

    @Test
    public void localOnlyTurnParsesWithoutNluEntries() {
        Mixture<Intent, Result> local = parser.parse(
                "{\"localASRList\":[{\"engineMode\":\"wakeup\",\"recognitionResult\":\"hello speaker\"}]}");
        assertEquals("wakeup", local.getLocalASRList().get(0).getEngineMode());
        // An absent nluList stays null rather than becoming an empty list.
        assertNull(local.getNluList());
        assertNull(parser.parse(null));
    }

    @Test
    public void converterMustDeclareStringAndItsOwnTarget() {
        // The type lookup is built over an empty map.
        TypeLookup lookup = melravik.types.MapTypeResolverProvider.create().create(new java.util.HashMap<>());
        // Each provider's converter passes its own parser's check without throwing.
        MixtureParser.checkConverter(melravik.json.MixtureParserProvider.create().create(lookup));
        MelraVik.checkConverter(melravik.json.MelraVikProvider.create().create(lookup));
        // Each provider's converter, given to the other parser's check, must be rejected because
        // it declares the wrong target type.
        assertRejected(true, melravik.json.MelraVikProvider.create().create(lookup));
        assertRejected(false, melravik.json.MixtureParserProvider.create().create(lookup));
        Converter<String, Mixture> lambda = from -> null;
        // The test expects rejection even though the variable is typed Converter<String, Mixture>,
        // because a lambda's class carries no declared type arguments.
        assertRejected(true, lambda);
    }

    /**
     * A raw Converter lets converters for either parser be passed in.
     */
    private static void assertRejected(boolean mixture, Converter converter) {
        try {
            if (mixture) {
                MixtureParser.checkConverter(converter);
            } else {
                MelraVik.checkConverter(converter);
            }
        } catch (IllegalArgumentException expected) {
            return;
        }
        assertTrue("converter was accepted", false);
    }
}
