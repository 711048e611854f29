package com.yy.only.service.weather;

public interface WeatherListener {
    /** temperature in degrees Celsius; weatherCode 0 sunny, 1 cloudy and sunny, 2 cloudy, 3 rain, 4 snow, 5 fog */
    void onWeatherLiveUpdated(String temperature, int weatherCode);
}
