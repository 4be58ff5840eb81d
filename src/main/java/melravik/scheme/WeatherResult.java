/*
 * Holds forecast days as gson fills them, with temperatures and weather kept as strings.
 */
package melravik.scheme;

import java.util.List;

/**
 * Forecast days; focusDateIndex is the index of the day that was asked about.
 */
public class WeatherResult implements Result {

    /**
     * Index into weatherDays, so weatherDays.get(focusDateIndex) is the day that was asked about;
     * a missing key leaves 0, which picks the first day.
     */
    private int focusDateIndex;
    private List<WeatherDay> weatherDays;

    public int getFocusDateIndex() {
        return focusDateIndex;
    }

    public List<WeatherDay> getWeatherDays() {
        return weatherDays;
    }

    public static class WeatherDay {
        private String highestTemperature;
        private String lowestTemperature;
        private String weather;

        public String getHighestTemperature() {
            return highestTemperature;
        }

        public String getLowestTemperature() {
            return lowestTemperature;
        }

        public String getWeather() {
            return weather;
        }
    }
}
