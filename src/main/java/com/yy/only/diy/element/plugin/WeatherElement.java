/*
 * Shows a weather icon, a weekday name and a temperature as a stage element with its own color,
 * typeface, text scale and overall scale. Once attached to a stage, it refreshes the weekday every
 * midnight and, outside edit mode, requests weather every six hours. Both refreshes run as
 * runnables posted to one Handler. WeatherFetcher reports back through WeatherListenerImpl into
 * onWeatherInfoUpdate. onDetachStage cancels both pending runnables.
 */
package com.yy.only.diy.element.plugin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.only.diy.Element;
import com.yy.only.diy.ElementType;
import com.yy.only.diy.Stage;
import com.yy.only.diy.ViewModelHelper;
import com.yy.only.diy.model.Model;
import com.yy.only.diy.model.WeatherElementModel;
import com.yy.only.service.weather.WeatherFetcher;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.BitmapLoader;
import com.yy.only.utils.BitmapTextStore;
import com.yy.only.utils.DisplayUtils;
import com.yy.only.utils.SystemHelper;
import com.yy.only.utils.TypefaceManager;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class WeatherElement extends Element {

    public static final float MIN_TEXT_SCALE = 0.2f;
    public static final float MAX_TEXT_SCALE = 2.0f;

    private LinearLayout mContentLayout;
    private ImageView mWeatherImage;
    private TextView mWeekText;
    private TextView mTemperatureText;
    private int mColor = Color.WHITE;
    private int mTypefaceId = 0;
    private float mTextScale = 1.0f;
    private float mScale = 1.0f;
    /**
     * Created without a Looper argument, so it binds to the constructing thread's looper, and
     * posted updates run on that thread.
     */
    private Handler mHandler = new Handler();

    private Runnable mUpdateWeekRunnable;
    private Runnable mUpdateWeatherRunnable;

    public WeatherElement(Context context) {
        super(context, ElementType.WEATHER);

        generateLayout();
        setContentView(mContentLayout);

        init();

        setRemovable(true);
        setHorizontalTranslatable(true);
        setVerticalTranslatable(true);
        setRotatable(true);
        setSelectable(true);
        setScalable(true);
    }

    /**
     * Set the color
     * 
     * @param color
     */
    public void setColor(int color) {
        mColor = color;
        mTemperatureText.setTextColor(mColor);
        mWeekText.setTextColor(mColor);
        // MULTIPLY tints the icon by the chosen color instead of replacing its pixels.
        mWeatherImage.setColorFilter(mColor, PorterDuff.Mode.MULTIPLY);
        setModified();
    }

    /**
     * Get the color
     */
    public int getColor() {
        return mColor;
    }

    /**
     * Get the typeface id
     */
    public int getTypefaceId() {
        return mTypefaceId;
    }

    /**
     * Set the typeface id
     * 
     * @param typefaceId
     */
    public void setTypefaceId(int typefaceId) {
        mTypefaceId = typefaceId;

        Typeface typeface = TypefaceManager.getInstance(getContext())
                .getTypeface(mTypefaceId);
        mWeekText.setTypeface(typeface);
        mTemperatureText.setTypeface(typeface);

        setModified();
    }

    /**
     * Set text scale
     * 
     * @param textScale
     */
    public void setTextScale(float textScale) {
        // Out-of-range values are ignored silently, leaving the current scale and never marking
        // the element modified.
        if (textScale < MIN_TEXT_SCALE || textScale > MAX_TEXT_SCALE) {
            return;
        }

        mTextScale = textScale;
        // Font size is 28dp times both scales. Example: text scale 1.5 and scale 2 give 84dp in
        // pixels.
        mWeekText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DisplayUtils.dpToPx(28f) * mTextScale * mScale);
        mTemperatureText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DisplayUtils.dpToPx(28f) * mTextScale * mScale);
    }

    /**
     * Get text scale
     */
    public float getTextScale() {
        return mTextScale;
    }

    @Override
    public boolean doScale(float scale, float scaleY) {
        // Gestures multiply the current scale, so two successive 1.5x pinches give 2.25; steps
        // leaving 0.1..5.0 are rejected.
        return setScale(mScale * scale);
    }

    /**
     * Set the scale
     * 
     * @param scale
     * @return whether the scale was accepted
     */
    public boolean setScale(float scale) {
        if (scale < 0.1f || scale > 5.0f) {
            return false;
        }

        mScale = scale;
        mWeekText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DisplayUtils.dpToPx(28f) * mTextScale * mScale);
        mTemperatureText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DisplayUtils.dpToPx(28f) * mTextScale * mScale);

        ViewGroup.LayoutParams layoutParams = mWeatherImage.getLayoutParams();
        if (layoutParams != null) {
            // The icon's 75x67dp size grows with the overall scale but not with the text scale.
            layoutParams.width = (int) (DisplayUtils.dpToPx(75f) * mScale);
            layoutParams.height = (int) (DisplayUtils.dpToPx(67f) * mScale);
        }
        mWeatherImage.requestLayout();
        return true;
    }

    @Override
    public Model save(BitmapTextStore bitmapWriter, Set<Integer> typefaceIdSet) {
        WeatherElementModel model = new WeatherElementModel();

        ViewModelHelper.saveFromView(getElementView(), model, getStage()
                .getWidth(), getStage().getHeight());

        model.setColor(mColor);
        model.setTypefaceId(mTypefaceId);
        model.setTextScale(mTextScale);
        model.setScale(mScale);
        // Collects the typeface id into the caller's set, alongside the fields stored in the
        // model.
        typefaceIdSet.add(mTypefaceId);

        baseSave(model);

        return model;
    }

    @Override
    public void restore(Model model, BitmapLoader bitmapLoader) {
        WeatherElementModel m = (WeatherElementModel) model;

        ViewModelHelper.restoreToView(getElementView(), m, getStage()
                .getWidth(), getStage().getHeight());

        setColor(m.getColor());
        int typefaceId = m.getTypefaceId();
        // A typeface that is not available falls back to id 0.
        if (!TypefaceManager.getInstance(getContext()).isTypefaceAvailable(typefaceId)) {
            typefaceId = 0;
        }
        setTypefaceId(typefaceId);
        float textScale = m.getTextScale();
        // A stored 0 is read as 1.0 for both scales.
        setTextScale(textScale == 0 ? 1.0f : textScale);

        float scale = m.getScale();
        setScale(scale == 0 ? 1.0f : scale);

        baseRestore(model);
    }

    @Override
    public void onAttachStage(Stage stage) {
        updateWeekAndScheduleNextUpdate();

        // The weekday always updates; weather is fetched only when the stage is not in edit state.
        if (stage.getState() != Stage.STATE_EDIT) {
            updateWeatherAndScheduleNextUpdate();
        }
    }

    @Override
    public void onDetachStage(Stage stage) {
        if (mUpdateWeekRunnable != null) {
            mHandler.removeCallbacks(mUpdateWeekRunnable);
            mUpdateWeekRunnable = null;
        }
        if (mUpdateWeatherRunnable != null) {
            mHandler.removeCallbacks(mUpdateWeatherRunnable);
            mUpdateWeatherRunnable = null;
        }
    }

    final void updateWeekAndScheduleNextUpdate() {
        // Cancels any pending week runnable first, so at most one is queued; the next one fires
        // just after midnight.
        long timeToNextDay = updateWeek();
        if (mUpdateWeekRunnable != null) {
            mHandler.removeCallbacks(mUpdateWeekRunnable);
        }
        mUpdateWeekRunnable = new UpdateWeekTask(this);
        mHandler.postDelayed(mUpdateWeekRunnable, timeToNextDay);
    }

    final void updateWeatherAndScheduleNextUpdate() {
        boolean hasLocationPermission = SystemHelper
                .hasPermission("android.permission.ACCESS_FINE_LOCATION");
        // In apply state without fine-location permission this returns without fetching or
        // rescheduling, so polling stops until the method is called again.
        if (getStage() != null && getStage().getState() == Stage.STATE_APPLY
                && !hasLocationPermission) {
            return;
        }

        requestUpdateWeather();
        if (mUpdateWeatherRunnable != null) {
            mHandler.removeCallbacks(mUpdateWeatherRunnable);
        }
        mUpdateWeatherRunnable = new UpdateWeatherTask(this);
        // Six hours is 21,600,000 ms.
        mHandler.postDelayed(mUpdateWeatherRunnable, TimeUnit.HOURS.toMillis(6));
    }

    private void generateLayout() {
        mContentLayout = (LinearLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.weather_plugin_layout, null);
        mWeatherImage = (ImageView) mContentLayout.findViewById(R.id.weather);
        mWeekText = (TextView) mContentLayout.findViewById(R.id.week);
        mTemperatureText = (TextView) mContentLayout
                .findViewById(R.id.temperature);

    }

    private void init() {
        // Initial icon and temperature text; onWeatherInfoUpdate replaces both.
        mWeatherImage.setImageResource(R.drawable.weather_cloudy_sunny);
        mTemperatureText.setText("25\u00B0C");
    }

    private void requestUpdateWeather() {
        WeatherFetcher weatherFetcher = new WeatherFetcher(getContext());
        weatherFetcher.fetchWeather(new WeatherListenerImpl(this));
    }

    /**
     * Static and filled once on first use, so every instance shares it; names are always English.
     */
    private static HashMap<Integer, String> sWeekMap;

    private synchronized long updateWeek() {
        if (sWeekMap == null) {
            sWeekMap = new HashMap<Integer, String>();
            sWeekMap.put(Calendar.MONDAY, "Monday");
            sWeekMap.put(Calendar.TUESDAY, "Tuesday");
            sWeekMap.put(Calendar.WEDNESDAY, "Wednesday");
            sWeekMap.put(Calendar.THURSDAY, "Thursday");
            sWeekMap.put(Calendar.FRIDAY, "Friday");
            sWeekMap.put(Calendar.SATURDAY, "Saturday");
            sWeekMap.put(Calendar.SUNDAY, "Sunday");
        }
        int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        mWeekText.setText(sWeekMap.get(dayOfWeek));

        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        int second = Calendar.getInstance().get(Calendar.SECOND);
        // Milliseconds until the next midnight. Example: 10:15:20 gives ((13*60+44)*60+40)*1000 =
        // 49,480,000; 23:59:30 gives 30,000. The maximum of 86,400,000 fits in an int.
        long timeToMidNight = (((23 - hour) * 60 + (59 - minute)) * 60 + 60 - second) * 1000;
        return timeToMidNight;
    }

    @Override
    public void screenOn() {
        // Refreshes the label only; the pending midnight runnable is left as it is.
        updateWeek();
    }

    final void onWeatherInfoUpdate(int weatherCode, String temperature) {
        int weatherImg = imageResourceFromWeatherCode(weatherCode);
        mWeatherImage.setImageResource(weatherImg);
        mTemperatureText.setText(temperature + "\u00B0C");
    }

    private static int imageResourceFromWeatherCode(
            int weatherCode) {
        switch (weatherCode) {
        case 0:
            return R.drawable.weather_sunny;
        case 2:
            return R.drawable.weather_cloudy;
        case 3:
            return R.drawable.weather_rain;
        case 4:
            return R.drawable.weather_snow;
        case 5:
            return R.drawable.weather_fog;
        }
        // Codes 0 and 2 to 5 have their own icons; 1 and any other code use the cloudy-sunny icon.
        return R.drawable.weather_cloudy_sunny;
    }
}
