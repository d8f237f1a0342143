// Stand-in of pmweather's client events.
package dev.protomanly.pmweather.event;

import java.util.ArrayList;
import java.util.List;

public class GameBusClientEvents {
    public static WeatherHandler weatherHandler;

    public static class WeatherHandler {
        private final List<Object> storms = new ArrayList<>();

        public List<Object> getStorms() { return storms; }
    }
}
