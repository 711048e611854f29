/*
 * Fetches current weather for the freshest last-known device location and passes temperature and
 * weather code to a WeatherListener. fetchWeather picks the location, builds a query URL and hands
 * a request carrying a JSON response handler to the NetworkManager request queue. No retry or
 * error path is set up here.
 */
package com.yy.only.service.weather;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.duowan.mobile.netroid.p;
import com.yy.only.utils.Logger;
import com.yy.only.utils.NetworkManager;

import org.json.JSONObject;

import java.util.Locale;

/** Asks the maker's server for the live weather at the device's last known location. */
public class WeatherFetcher {
    private static final String WEATHER_URL = "http://api.example/weather/getWeather.do";

    private final Context mContext;

    public WeatherFetcher(Context context) {
        mContext = context;
    }

    public void fetchWeather(final WeatherListener listener) {
        Location location = getLastKnownLocation();
        // Without any last-known fix, nothing is requested and the listener is never called.
        if (location == null) {
            Logger.info("WeatherFetcher: no known location");
            return;
        }
        // Locale.US keeps a dot as the decimal separator; %f prints six decimals, so 31.2 and
        // 121.5 become lat=31.200000&lon=121.500000.
        String url = String.format(Locale.US, "%s?lat=%f&lon=%f", WEATHER_URL, location.getLatitude(),
                location.getLongitude());
        NetworkManager.getRequestQueue().a(new com.duowan.mobile.netroid.b.c(url, new p<JSONObject>() {
            @Override
            public void a(JSONObject response) {
                JSONObject data = response.optJSONObject("data");
                // The listener hears only a status of 200 together with a data object; any other
                // response is dropped without notice.
                if (response.optInt("status") == 200 && data != null && listener != null) {
                    listener.onWeatherLiveUpdated(data.optString("temperature"), data.optInt("weatherCode"));
                }
            }
        }, (byte) 0));
    }

    private Location getLastKnownLocation() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                // Among enabled providers, the fix with the latest timestamp wins, such as a
                // recent network fix over an older GPS one.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return best;
    }
}
