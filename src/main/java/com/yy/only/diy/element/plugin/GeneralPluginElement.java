/*
 * Shows a combined clock and weather widget: weekday, date, time, a weather description, a
 * temperature and a tinted divider line. Two separate self-reposting cycles run on one Handler.
 * The time cycle updates at each minute boundary; it starts on attach and restarts on screenOn.
 * The weather cycle fetches every six hours; it starts on attach only when the stage is not in
 * edit state. Detaching cancels both. Every font size is a base dp size times a text scale (0.2 to
 * 2) and an overall scale (0.1 to 5). The overall scale also resizes the line and margins. save
 * and restore carry color, typeface id and both scales through a GeneralPluginElementModel.
 */
package com.yy.only.diy.element.plugin;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.only.diy.Element;
import com.yy.only.diy.ElementType;
import com.yy.only.diy.Stage;
import com.yy.only.diy.ViewModelHelper;
import com.yy.only.diy.model.GeneralPluginElementModel;
import com.yy.only.diy.model.Model;
import com.yy.only.service.weather.WeatherFetcher;
import com.yy.only.service.weather.WeatherListener;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.BitmapLoader;
import com.yy.only.utils.BitmapTextStore;
import com.yy.only.utils.DisplayUtils;
import com.yy.only.utils.LanguageUtil;
import com.yy.only.utils.SystemHelper;
import com.yy.only.utils.TypefaceManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;

public class GeneralPluginElement extends Element {
    /**
     * These bounds apply only to setTextScale; setScale has its own range of 0.1 to 5.
     */
    public static final float MIN_TEXT_SCALE = 0.2f;
    public static final float MAX_TEXT_SCALE = 2f;
    /**
     * Static, so all instances share it. It is filled once, on the first updateTime call, with
     * strings from that instance's context, and is keyed by Calendar.DAY_OF_WEEK values.
     */
    private static HashMap<Integer, String> sWeekMap;
    private TextView mWeekText;
    private TextView mTemperatureText;
    private TextView mDateText;
    private TextView mTimeText;
    private TextView mWeatherText;
    private ImageView mLineImageView;
    private LinearLayout mContentLayout;
    private int mColor = Color.WHITE;
    private int mTypefaceId = 0;
    private float mTextScale = 1.0f;
    /**
     * Overall size factor, multiplied with mTextScale in every text size; it also scales the
     * divider line and margins.
     */
    private float mScale = 1.0f;
    private Handler mHandler;
    /**
     * Holds the currently posted callback of each cycle so it can be removed before reposting and
     * on detach; null means that cycle has nothing pending.
     */
    private Runnable mUpdateTimeRunnable;
    private Runnable mUpdateWeatherRunnable;

    public GeneralPluginElement(Context context) {
        super(context, ElementType.GENERAL_PLUGIN);
        mHandler = new Handler();
        generateLayout();
        setContentView(mContentLayout);
        // Puts in a placeholder temperature, shown until a weather result arrives.
        init();
        setRemovable(true);
        setHorizontalTranslatable(true);
        setVerticalTranslatable(true);
        setRotatable(true);
        setSelectable(true);
        setScalable(true);
        // Applies the default white to all texts and the line tint, since no setter has run yet.
        setColor(mColor);
    }

    public void setColor(int color) {
        this.mColor = color;
        mTemperatureText.setTextColor(mColor);
        mWeekText.setTextColor(mColor);
        mWeatherText.setTextColor(mColor);
        mDateText.setTextColor(mColor);
        mTimeText.setTextColor(mColor);
        // MULTIPLY tints the line drawable with the chosen color instead of replacing its pixels.
        mLineImageView.setColorFilter(mColor, PorterDuff.Mode.MULTIPLY);
        setModified();
    }

    public int getColor() {
        return mColor;
    }

    public int getTypefaceId() {
        return mTypefaceId;
    }

    public void setTypefaceId(int typeface) {
        this.mTypefaceId = typeface;
        Typeface type = TypefaceManager.getInstance(getContext()).getTypeface(mTypefaceId);
        mWeekText.setTypeface(type);
        mTemperatureText.setTypeface(type);
        mDateText.setTypeface(type);
        mTimeText.setTypeface(type);
        mWeatherText.setTypeface(type);
        setModified();
    }

    /**
     * Values outside 0.2 to 2 are ignored without notice. Each size is base dp times both factors;
     * for example the time at text scale 1.5 and scale 2 becomes dpToPx(60) * 3. Unlike the color
     * and typeface setters, this one does not call setModified.
     */
    public void setTextScale(final float newScale) {
        if (!(newScale < MIN_TEXT_SCALE || newScale > MAX_TEXT_SCALE)) {
            mTextScale = newScale;
            mWeekText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(18) * mTextScale
                    * mScale);
            mTemperatureText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    DisplayUtils.dpToPx(28) * mTextScale * mScale);
            mWeatherText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(28) * mTextScale
                    * mScale);
            mTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(60) * mTextScale
                    * mScale);
            mDateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(18) * mTextScale
                    * mScale);
        }
    }

    public float getTextScale() {
        return mTextScale;
    }

    /**
     * Returns true when the scale is in range and applied; sizes are recomputed with the current
     * mTextScale, so both factors always combine.
     */
    public boolean setScale(final float scale) {
        boolean changed = false;
        if (!(scale < 0.1f || scale > 5)) {
            changed = true;
            mScale = scale;
            mWeekText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(18) * mTextScale
                    * mScale);
            mTemperatureText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    DisplayUtils.dpToPx(28) * mTextScale * mScale);
            mWeatherText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(28) * mTextScale
                    * mScale);
            mTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(60) * mTextScale
                    * mScale);
            mDateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(18) * mTextScale
                    * mScale);

            // Margins are changed on the existing params object, so requestLayout is called after
            // it to make the new values take effect.
            LinearLayout.LayoutParams weekParams = (LinearLayout.LayoutParams) mWeekText.getLayoutParams();
            if (weekParams != null) {
                weekParams.leftMargin = (int) (DisplayUtils.dpToPx(5) * mScale);
            }
            mWeekText.requestLayout();

            LinearLayout.LayoutParams lineParams = (LinearLayout.LayoutParams) mLineImageView.getLayoutParams();
            if (lineParams != null) {
                lineParams.width = (int) (DisplayUtils.dpToPx(1) * mScale);
                lineParams.leftMargin = (int) (DisplayUtils.dpToPx(5) * mScale);
                lineParams.rightMargin = (int) (DisplayUtils.dpToPx(5) * mScale);
                // The int cast can cut a small scaled width to 0 (for example 0.6px becomes 0), so
                // the line keeps a width of at least 1px and stays visible.
                if (lineParams.width <= 0) {
                    lineParams.width = 1;
                }

                // The line height is 64dp times the scale, cut to whole pixels like the width.
                lineParams.height = (int) (DisplayUtils.dpToPx(64) * mScale);
            }
            mLineImageView.requestLayout();
        }
        return changed;
    }

    @Override
    public boolean doScale(float scaleDelta, float scaleY) {
        // The new scale is the current scale times the gesture factor; scaleY is ignored.
        return setScale(mScale * scaleDelta);
    }

    @Override
    public Model save(BitmapTextStore textStore, Set<Integer> typefaces) {
        GeneralPluginElementModel model = new GeneralPluginElementModel();
        ViewModelHelper.saveFromView(getElementView(), model, getStage().getWidth(),
                getStage().getHeight());
        model.setColor(mColor);
        model.setTypefaceId(mTypefaceId);
        model.setTextScale(mTextScale);
        model.setScale(mScale);
        // Records the typeface id for the caller, as the other plugin elements do.
        typefaces.add(mTypefaceId);
        baseSave(model);
        return model;
    }

    @Override
    public void restore(Model model, BitmapLoader bitmapLoader) {
        GeneralPluginElementModel e = (GeneralPluginElementModel) model;
        ViewModelHelper.restoreToView(getElementView(), e, getStage().getWidth(), getStage()
                .getHeight());
        setColor(e.getColor());
        int typefaceId = e.getTypefaceId();
        // A typeface id that is not available falls back to 0.
        typefaceId = TypefaceManager.getInstance(getContext()).isTypefaceAvailable(typefaceId) ? typefaceId : 0;
        setTypefaceId(typefaceId);
        float textScale = e.getTextScale();
        // A stored 0 counts as unset and becomes 1. setScale runs last and recomputes every size
        // from both restored factors.
        textScale = (textScale == 0.0f) ? 1.0f : textScale;
        setTextScale(textScale);
        float scale = e.getScale();
        scale = (scale == 0.0f) ? 1.0f : scale;
        setScale(scale);
        baseRestore(model);
    }

    @Override
    public void onAttachStage(Stage stage) {
        // The time display always starts; weather is fetched only when the stage is not being
        // edited.
        updateTimeAndScheduleNextUpdate();
        if (stage.getState() != Stage.STATE_EDIT) {
            updateWeatherAndScheduleNextUpdate();
        }
    }

    @Override
    public void onDetachStage(Stage stage) {
        // Each callback is removed and its field cleared, so both chains stop and a later attach
        // starts fresh ones.
        if (mUpdateTimeRunnable != null) {
            mHandler.removeCallbacks(mUpdateTimeRunnable);
            mUpdateTimeRunnable = null;
        }
        if (mUpdateWeatherRunnable != null) {
            mHandler.removeCallbacks(mUpdateWeatherRunnable);
            mUpdateWeatherRunnable = null;
        }
    }

    /**
     * Any pending time callback is removed before a new one is posted, so calling this again (from
     * screenOn or onAttachStage) never leaves two chains running.
     */
    final void updateTimeAndScheduleNextUpdate() {
        long delay = updateTime();
        if (mUpdateTimeRunnable != null) {
            mHandler.removeCallbacks(mUpdateTimeRunnable);
        }
        mUpdateTimeRunnable = new Runnable() {
            @Override
            public void run() {
                updateTimeAndScheduleNextUpdate();
            }
        };
        mHandler.postDelayed(mUpdateTimeRunnable, delay * 1000);
    }

    final void updateWeatherAndScheduleNextUpdate() {
        // bool true:has permission,false:has no permission
        boolean hasLocationPermission = SystemHelper.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        // A fetch happens when there is no stage, when the stage is not in apply state, or when
        // location permission is granted. In apply state without permission nothing is fetched or
        // posted, so the weather chain stops there.
        if (getStage() == null || getStage().getState() != Stage.STATE_APPLY || hasLocationPermission) {
            requestUpdateWeather();
            if (mUpdateWeatherRunnable != null) {
                mHandler.removeCallbacks(mUpdateWeatherRunnable);
            }
            mUpdateWeatherRunnable = new Runnable() {
                @Override
                public void run() {
                    updateWeatherAndScheduleNextUpdate();
                }
            };
            // Six hours: 21,600,000 ms, which still fits in an int.
            mHandler.postDelayed(mUpdateWeatherRunnable, 6 * 60 * 60 * 1000);
        }
    }

    private void generateLayout() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        mContentLayout = (LinearLayout) inflater.inflate(R.layout.general_plugin_layout, null);
        mWeatherText = (TextView) mContentLayout.findViewById(R.id.weather);
        mWeekText = (TextView) mContentLayout.findViewById(R.id.week);
        mTemperatureText = (TextView) mContentLayout.findViewById(R.id.temperature);
        mTimeText = (TextView) mContentLayout.findViewById(R.id.time);
        mDateText = (TextView) mContentLayout.findViewById(R.id.date);
        mLineImageView = (ImageView) mContentLayout.findViewById(R.id.line);
        mLineImageView.setImageResource(R.drawable.general_plugin_line);
    }

    private void init() {
        mTemperatureText.setText("25\u00b0C");
    }

    /**
     * Each request uses a new WeatherFetcher. Its listener passes the temperature string and
     * weather code on to updateWeather.
     */
    private void requestUpdateWeather() {
        WeatherFetcher fetcher = new WeatherFetcher(getContext());
        fetcher.fetchWeather(new WeatherListener() {
            @Override
            public void onWeatherLiveUpdated(String temperature, int weatherCode) {
                updateWeather(weatherCode, temperature);
            }
        });
    }

    /**
     * Fills the week map on the first call, writes weekday, date and time, and returns the seconds
     * left until the next minute (1 to 60 for seconds 0 to 59).
     */
    private synchronized long updateTime() {
        if (sWeekMap == null) {
            sWeekMap = new HashMap<Integer, String>();
            Context context = getContext();
            sWeekMap.put(Calendar.SUNDAY, context.getString(R.string.sunday));
            sWeekMap.put(Calendar.MONDAY, context.getString(R.string.monday));
            sWeekMap.put(Calendar.TUESDAY, context.getString(R.string.tuesday));
            sWeekMap.put(Calendar.WEDNESDAY, context.getString(R.string.wednesday));
            sWeekMap.put(Calendar.THURSDAY, context.getString(R.string.thursday));
            sWeekMap.put(Calendar.FRIDAY, context.getString(R.string.friday));
            sWeekMap.put(Calendar.SATURDAY, context.getString(R.string.saturday));
        }

        Calendar cal = Calendar.getInstance();
        mWeekText.setText(sWeekMap.get(cal.get(Calendar.DAY_OF_WEEK)));

        String dateString = "MM.d";
        // In Chinese the date pattern gets the localized month and day strings after MM and d,
        // instead of the dotted MM.d form.
        if (LanguageUtil.isChinese()) {
            Context context = getContext();
            dateString = "MM" + context.getString(R.string.month) + "d" + context.getString(R.string.day);
        }

        Date now = new Date();
        String time = new SimpleDateFormat("HH:mm").format(now);
        String date = new SimpleDateFormat(dateString).format(now);
        mTimeText.setText(time);
        mDateText.setText(date);

        // The second is read from a new Calendar taken after the texts were formatted. Example:
        // second 50 gives a delay of 10.
        int s = Calendar.getInstance().get(Calendar.SECOND);
        long delay = Math.max(0, 60 - s);
        return delay;
    }

    final void updateWeather(int code, String temperature) {
        mWeatherText.setText(getWeatherString(code));
        // The fetcher's temperature string is shown as is, with a degree-Celsius suffix added.
        mTemperatureText.setText(temperature + "\u00b0C");
    }

    /**
     * Codes 1 to 5 select their own string resources; 0 and every other code fall back to the
     * sunny string.
     */
    private String getWeatherString(int code) {
        int weatherId = R.string.sunny;
        switch (code) {
            case 1:
                weatherId = R.string.cloudy_and_sunny;
                break;

            case 2:
                weatherId = R.string.cloudy;
                break;

            case 3:
                weatherId = R.string.rainy;
                break;

            case 4:
                weatherId = R.string.snow;
                break;
            case 5:
                weatherId = R.string.frog;
                break;
            default:
                break;
        }

        return getContext().getString(weatherId);
    }

    @Override
    public void screenOn() {
        // Refreshes the time at once and restarts its chain; the removal inside prevents a
        // duplicate chain.
        updateTimeAndScheduleNextUpdate();
    }
}
