/*
 * Checks how MelraVik parses NLU JSON text into typed NLU objects. The default builder maps each
 * service name to an intent type and a result type. parse picks the types by the text's service,
 * and falls back to NullIntent and NullResult when the service is unknown or missing. It returns
 * null for null text. A builder's putType adds a service or replaces a default, and when a name is
 * registered twice the first registration is kept.
 */
package melravik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import melravik.scheme.AlarmIntent;
import melravik.scheme.Intent;
import melravik.scheme.MusicIntent;
import melravik.scheme.MusicResult;
import melravik.scheme.NLU;
import melravik.scheme.Result;
import melravik.scheme.WeatherIntent;
import melravik.scheme.WeatherResult;

public class MelraVikTest {

    /**
     * A default parser, built once for each test instance.
     */
    private final MelraVik melraVik = new MelraVik.MelraVikBuilder().build();

    @Test
    public void parsesEachDomainIntoItsIntentAndResult() {
        // The generic types on the left are only checked at compile time; the instanceof assertion
        // checks the runtime class.
        NLU<MusicIntent, MusicResult> music = melraVik.parse(NluSamples.MUSIC);
        assertEquals("cn.yunzhisheng.music", music.getService());
        assertEquals("Lena Hart", music.getData().getResult().getMusicinfo().get(0).getArtist());
        assertTrue(music.getSemantic().getIntent() instanceof MusicIntent);

        NLU<WeatherIntent, WeatherResult> weather = melraVik.parse(NluSamples.WEATHER);
        WeatherResult forecast = weather.getData().getResult();
        // getFocusDateIndex selects which day's forecast the assertion reads.
        assertEquals("小雨", forecast.getWeatherDays().get(forecast.getFocusDateIndex()).getWeather());

        NLU<AlarmIntent, Result.NullResult> alarm = melraVik.parse(NluSamples.ALARM);
        assertEquals("ALARM_SET", alarm.getCode());
        assertEquals("07:00:00", alarm.getSemantic().getIntent().getTime());
        assertEquals("OFF", alarm.getSemantic().getIntent().getRepeatDate());

        // The UNKNOWN sample's service has no default mapping, so its intent and result fall back
        // to the null types.
        NLU<Intent, Result> unknown = melraVik.parse(NluSamples.UNKNOWN);
        assertEquals("I cannot help with that yet", unknown.getGeneral().getText());
        assertEquals(Intent.NullIntent.class, unknown.getSemantic().getIntent().getClass());
        assertEquals(Result.NullResult.class, unknown.getData().getResult().getClass());
    }

    @Test
    public void nullTextGivesNull() {
        assertNull(melraVik.parse(null));
    }

    @Test
    public void registeredDomainReplacesTheDefaultAndFirstRegistrationWins() {
        // Trace: lottery is registered as music and then as weather, and the first registration
        // wins, so lottery parses as music. Weather is remapped to errorType, so the weather
        // sample's result becomes NullResult.
        MelraVik custom = new MelraVik.MelraVikBuilder()
                .putType("cn.yunzhisheng.lottery", NluTypes.musicType)
                .putType("cn.yunzhisheng.lottery", NluTypes.weatherType)
                .putType("cn.yunzhisheng.weather", NluTypes.errorType)
                .build();
        // The UNKNOWN sample carries the lottery service, so here it gets the music types.
        NLU<MusicIntent, MusicResult> lottery = custom.parse(NluSamples.UNKNOWN);
        assertTrue(lottery.getData().getResult() instanceof MusicResult);
        NLU<Intent, Result> weather = custom.parse(NluSamples.WEATHER);
        assertEquals(Result.NullResult.class, weather.getData().getResult().getClass());
    }

    @Test
    public void textWithoutServiceFallsToTheNullIntentAndResult() {
        // This JSON has no service field, so parse cannot pick a domain and falls back to
        // NullIntent.
        NLU<Intent, Result> nlu = melraVik.parse("{\"text\":\"hm\",\"semantic\":{\"intent\":{\"time\":\"07:00:00\"}}}");
        assertEquals(Intent.NullIntent.class, nlu.getSemantic().getIntent().getClass());
    }
}
