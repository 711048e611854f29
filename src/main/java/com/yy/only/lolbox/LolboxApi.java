/*
 * Fetches player stats pages and turns JSON replies into model objects for players, themes, fonts,
 * ads and apps. searchPlayers and fetchPlayerDetail build a query URL with UTF-8 URL-encoded
 * values and queue a request. That request's callback posts the fetched page to a second server,
 * so the caller's listener receives that second reply. The parse methods are static and keep no
 * state. Each expects one fixed JSON shape, prints the parse errors it catches and returns what it
 * built so far, an empty list or string, or null, instead of throwing.
 */
package com.yy.only.lolbox;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.duowan.mobile.netroid.b.e;
import com.duowan.mobile.netroid.p;
import com.google.gson.Gson;
import com.yy.only.game.PlayerDetail;
import com.yy.only.game.PlayerInfo;
import com.yy.only.game.Stats;
import com.yy.only.ad.model.ActivityAdModel;
import com.yy.only.ad.model.AdModel;
import com.yy.only.ad.model.AppAdModel;
import com.yy.only.ad.model.AppModel;
import com.yy.only.ad.model.CourseModel;
import com.yy.only.ad.model.ThemeTopicAdModel;
import com.yy.only.ad.model.WallpaperModel;
import com.yy.only.common.OnlyApplication;
import com.yy.only.diy.ThemeExtraInfo;
import com.yy.only.diy.model.FontModel;
import com.yy.only.diy.model.ThemePackageModel;
import com.yy.only.promotion.GameManager;
import com.yy.only.utils.LanguageUtil;
import com.yy.only.utils.Logger;
import com.yy.only.utils.NetworkManager;
import com.yy.only.utils.SystemHelper;
import com.yy.only.utils.ValueHolder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public final class LolboxApi {
    /**
     * Only two codes ever come out: "zh-cn" when LanguageUtil.isChinese() is true and "en" for
     * every other language.
     */
    public static String getLocale() {
        return LanguageUtil.isChinese() ? "zh-cn" : "en";
    }

    public static void searchPlayers(String name, int page, p<String> listener) {
        // Encoding turns spaces into "+" and non-ASCII letters into %XX bytes. UTF-8 is a charset
        // every Java runtime must support, so the catch leaves the raw name only if that rule were
        // broken.
        try {
            name = URLEncoder.encode(name, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringBuilder sb = new StringBuilder();
        // Locale.US keeps the page number in ASCII digits whatever the device locale. For name
        // "Teemo Top" and page 2 the URL ends with "?keyWords=Teemo+Top&page=2".
        sb.append(String.format(Locale.US, "%s?keyWords=%s&page=%d", "http://stats.example/playerList.php", name, page));
        // The callback is a ServerListCallback around listener, so listener never sees this page
        // itself; it receives the reply to the follow-up multipart post of that page.
        e request = new e(sb.toString(), new ServerListCallback(listener));
        request.e();
        NetworkManager.getRequestQueue().a(request);
    }

    /**
     * Expects {"data":{"serverInfo":[{"playerName":...,"serverName":...}, ...]}} and returns one
     * PlayerInfo per entry. A missing "data" or "serverInfo" gives an empty list.
     */
    public static List<PlayerInfo> parsePlayerList(String response) {
        List<PlayerInfo> list = new ArrayList<PlayerInfo>();
        try {
            JSONObject object = new JSONObject(response);
            JSONObject info = object.getJSONObject("data");
            if (info != null) {
                JSONArray serverInfo = info.getJSONArray("serverInfo");
                if (serverInfo != null) {
                    // isNull is true past the end of the array as well as for a JSON null, so the
                    // loop stops at the first null entry or at the end. Entries after a null are
                    // ignored.
                    for (int i = 0; !serverInfo.isNull(i); i++) {
                        // If an entry lacks a field, the JSONException ends the loop, and the
                        // players parsed before it are still returned.
                        JSONObject infoObject = serverInfo.getJSONObject(i);
                        String playerName = infoObject.getString("playerName");
                        String serverName = infoObject.getString("serverName");
                        PlayerInfo player = new PlayerInfo();
                        player.setPlayerName(playerName);
                        player.setServerName(serverName);
                        list.add(player);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static void fetchPlayerDetail(String serverName, String playerName, p<String> listener) {
        // A null or empty server name skips the trim.
        if (!TextUtils.isEmpty(serverName)) {
            serverName = serverName.trim();
        }
        // Everything from the first space on is kept and trimmed again below, which drops the
        // first word: "Area Ionia" becomes " Ionia" and then "Ionia". A name without a space is
        // used whole.
        int find = serverName.indexOf(" ");
        if (find != -1) {
            serverName = serverName.substring(find);
        }
        try {
            // Any encoding failure leaves the values unencoded in the URL rather than stopping the
            // request.
            serverName = URLEncoder.encode(serverName.trim(), "UTF-8");
            playerName = URLEncoder.encode(playerName, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringBuilder sb = new StringBuilder();
        sb.append(String.format(Locale.US, "%s?serverName=%s&playerName=%s",
                "http://stats.example/playerDetail.php", serverName, playerName));
        // As in searchPlayers, the wrapping PlayerDetailCallback re-posts the fetched page, and
        // listener gets the reply to that second request.
        e request = new e(sb.toString(), new PlayerDetailCallback(listener));
        request.e();
        NetworkManager.getRequestQueue().a(request);
    }

    /**
     * Expects data.playerInfo with name, headImage, level, power and a battleInfos array of
     * battleModel, winRatio and roundCount entries. detail is assigned only after every battle
     * entry is read, so any failure gives null, never a half-filled detail.
     */
    public static PlayerDetail parsePlayerInfo(String response) {
        PlayerDetail detail = null;

        try {
            JSONObject object = new JSONObject(response);
            JSONObject info = object.getJSONObject("data");
            if (info != null) {
                JSONObject playerInfo = info.getJSONObject("playerInfo");
                if (playerInfo != null) {
                    PlayerDetail player = new PlayerDetail();
                    player.setName(playerInfo.getString("name"));
                    player.setHeadImageUrl(playerInfo.getString("headImage"));
                    player.setLevel(playerInfo.getInt("level"));
                    player.setPower(playerInfo.getInt("power"));
                    JSONArray battleInfos = playerInfo.getJSONArray("battleInfos");
                    List<Stats> battleStats = new ArrayList<Stats>();
                    // As in parsePlayerList, reading stops at the first null entry or at the end
                    // of the array.
                    for (int i = 0; !battleInfos.isNull(i); i++) {
                        JSONObject battleInfo = battleInfos.getJSONObject(i);
                        Stats stats = new Stats();
                        stats.setName(battleInfo.getString("battleModel"));
                        stats.setWinRatio(battleInfo.getDouble("winRatio"));
                        stats.setRoundCount(battleInfo.getInt("roundCount"));
                        battleStats.add(stats);
                    }
                    player.setBattleStats(battleStats);
                    detail = player;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return detail;
    }

    /**
     * Unlike the other player parsers, reads playerName and serverName from the top-level object
     * rather than from "data". Any failure gives null.
     */
    public static PlayerInfo parseServerInfo(String response) {
        PlayerInfo playerInfo = null;
        try {
            JSONObject object = new JSONObject(response);
            String playerName = object.getString("playerName");
            String serverName = object.getString("serverName");
            playerInfo = new PlayerInfo();
            playerInfo.setPlayerName(playerName);
            playerInfo.setServerName(serverName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return playerInfo;
    }

    /**
     * Reads data.themeList into ThemePackageModel objects in array order. A null response gives an
     * empty list.
     */
    public static ArrayList<ThemePackageModel> parseThemePackages(JSONObject response, ValueHolder<Long> cutoff) {
        ArrayList<ThemePackageModel> result = new ArrayList<ThemePackageModel>();

        if (response != null) {
            try {
                JSONObject data = response.getJSONObject("data");
                JSONArray themeList = data.getJSONArray("themeList");
                // operationTime is optional and becomes 0 when absent. It reaches cutoff only
                // after "data" and "themeList" were both found, so cutoff stays unchanged when
                // either is missing.
                long operationTime = data.optLong("operationTime");
                if (cutoff != null) {
                    cutoff.value = operationTime;
                }

                // One Gson instance serves the extra field of every entry.
                Gson gson = new Gson();

                for (int i = 0; i < themeList.length(); i++) {
                    ThemePackageModel themePackage = new ThemePackageModel();
                    JSONObject o = (JSONObject) themeList.get(i);
                    themePackage.setServerID(o.getLong("id"));
                    themePackage.setThemeID(o.getString("themeId"));
                    themePackage.setThumbUrl(o.getString("thumbUrl"));
                    themePackage.setSmallThumbUrl(o.getString("smallThumbUrl"));
                    themePackage.setDownloadUrl(o.getString("downloadUrl"));
                    themePackage.setSize(o.getInt("size"));
                    // vip and lol default to false when the key is absent.
                    themePackage.setIsVip(o.has("vip") ? o.getBoolean("vip") : false);
                    themePackage.setIsLol(o.has("lol") ? o.getBoolean("lol") : false);
                    // extra holds JSON text inside a string field. A malformed value is only
                    // logged, and the theme is still added without extra info.
                    if (o.has("extra")) {
                        String extra = o.getString("extra");
                        if (!TextUtils.isEmpty(extra)) {
                            try {
                                ThemeExtraInfo extraInfo = gson.fromJson(extra, ThemeExtraInfo.class);
                                themePackage.setExtraInfo(extraInfo);
                            } catch (Exception e) {
                                Logger.warn("theme extra parse fail:" + extra);
                            }
                        }
                    }
                    // A failure on any required field stops the loop, so result holds the themes
                    // that came before the bad entry.
                    result.add(themePackage);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Reads a top-level "data" array into FontModel objects. A missing or bad field stops at that
     * entry, and the fonts before it are returned.
     */
    public static ArrayList<FontModel> parseFonts(JSONObject response) {
        ArrayList<FontModel> result = new ArrayList<FontModel>();

        if (response != null) {
            try {
                response.getLong("operationTime");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                JSONArray data = response.getJSONArray("data");

                for (int i = 0; i < data.length(); i++) {
                    FontModel font = new FontModel();
                    JSONObject o = (JSONObject) data.get(i);
                    font.setId(o.getInt("id"));
                    font.setName(o.getString("name"));
                    font.setThumbUrl(o.getString("thumbUrl"));
                    font.setDownloadUrl(o.getString("downloadUrl"));
                    font.setSize(o.getInt("size"));
                    result.add(font);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Returns data.imageUrl, or an empty string when the reply is not JSON or lacks that field.
     */
    public static String parseImageUrl(String response) {
        String imageUrl = "";
        try {
            JSONObject object = new JSONObject(response);
            JSONObject data = object.getJSONObject("data");
            imageUrl = data.getString("imageUrl");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageUrl;
    }

    /**
     * Builds one ad. bannerType picks the body parser and the shared banner fields are added. The
     * ad is kept only if it passes both the channel filter and the version filter; otherwise null
     * is returned.
     */
    private static AdModel parseAd(JSONObject adObject) {
        try {
            int adType = adObject.getInt("bannerType");
            AdModel ad = null;
            JSONObject info = adObject.getJSONObject("bannerInfo");
            // Types 1 to 5 map to theme topic, app, activity, wallpaper and course ads. Any other
            // type leaves ad null, so that banner is dropped.
            switch (adType) {
                case 1:
                    ad = parseThemeTopicAd(info);
                    break;

                case 2:
                    ad = parseAppAd(info);
                    break;

                case 3:
                    ad = parseActivityAd(info);
                    break;

                case 4:
                    ad = parseWallpaperAd(info);
                    break;

                case 5:
                    ad = parseCourseAd(info);
                    break;

                default:
                    break;
            }

            // The body parsers catch their own errors, so an ad whose bannerInfo lacks fields
            // still arrives here partly filled. A missing shared banner field instead throws and
            // drops the banner.
            if (ad != null) {
                ad.setAdType(adType);
                ad.setAdImageUrl(adObject.getString("bannerImageUrl"));
                ad.setAdName(adObject.getString("bannerName"));
                ad.setAdId(adObject.getInt("bannerId"));

                // The channel filter passes when channelList is absent or yields no entries.
                // Otherwise this app's channel must equal one entry exactly.
                boolean valid = false;
                if (adObject.has("channelList")) {
                    ad.setChannelList(adObject.optString("channelList", ""));
                    String[] channels = ad.getChannelList();
                    if (channels == null || channels.length == 0) {
                        valid = true;
                    } else {
                        String channel = OnlyApplication.getInstance().getChannel();
                        for (String s : channels) {
                            if (channel.equals(s)) {
                                valid = true;
                                break;
                            }
                        }
                    }
                } else {
                    valid = true;
                }

                // The version filter follows the same rule and also passes when the app's version
                // name is empty. For example, entries "2.1" and "2.2" drop the ad for version
                // "2.3" and keep it for version "2.2".
                boolean validVersion = false;
                if (adObject.has("versionList")) {
                    ad.setVersionList(adObject.optString("versionList", ""));
                    String[] versions = ad.getVersionList();
                    String version = SystemHelper.getVersionName();
                    if (versions == null || versions.length == 0 || TextUtils.isEmpty(version)) {
                        validVersion = true;
                    } else {
                        for (String s : versions) {
                            if (version.equals(s)) {
                                validVersion = true;
                                break;
                            }
                        }
                    }
                } else {
                    validVersion = true;
                }

                if (valid && validVersion) {
                    return ad;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Keeps the order of the "data" array and leaves out banners that parseAd rejects. A missing
     * array or a null response gives an empty list.
     */
    public static ArrayList<AdModel> parseAdList(JSONObject response) {
        ArrayList<AdModel> result = new ArrayList<AdModel>();
        try {
            JSONArray data = response.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject o = data.getJSONObject(i);
                AdModel ad = parseAd(o);
                if (ad != null) {
                    result.add(ad);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Like the other body parsers below, returns the model even when a field is missing; fields
     * read after the first missing one stay unset.
     */
    private static ThemeTopicAdModel parseThemeTopicAd(JSONObject object) {
        ThemeTopicAdModel ad = new ThemeTopicAdModel();
        try {
            ad.setThemeTopicType(object.getInt("topicType"));
            ad.setThemeTopicName(object.getString("topicName"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ad;
    }

    private static AppAdModel parseAppAd(JSONObject object) {
        AppAdModel ad = new AppAdModel();
        try {
            ad.setAppModel(parseAppInfo(object.getJSONObject("appInfo")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ad;
    }

    private static ActivityAdModel parseActivityAd(JSONObject object) {
        ActivityAdModel ad = new ActivityAdModel();
        try {
            ad.setActivityUrl(object.getString("activityUrl"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ad;
    }

    private static WallpaperModel parseWallpaperAd(JSONObject object) {
        WallpaperModel ad = new WallpaperModel();
        try {
            // url is read first, so a missing or non-numeric createTime still leaves the url set.
            ad.setUrl(object.getString("url"));
            ad.setDate(object.getLong("createTime"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ad;
    }

    private static CourseModel parseCourseAd(JSONObject object) {
        CourseModel ad = new CourseModel();
        try {
            ad.setUrl(object.getString("url"));
            ad.setDate(object.getLong("createTime"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ad;
    }

    /**
     * Never returns null. A missing required field ends reading, and the fields set before it stay
     * set.
     */
    private static AppModel parseAppInfo(JSONObject appInfo) {
        AppModel app = new AppModel();
        try {
            app.setAppName(appInfo.getString("appName"));
            app.setPackageName(appInfo.getString("packageName"));
            app.setAppIconUrl(appInfo.getString("appIconUrl"));
            app.setAppDownloadUrl(appInfo.getString("appDownloadUrl"));
            app.setAppSize(appInfo.getInt("appSize"));
            app.setAppSimpleDesp(appInfo.getString("appSimpleDesp"));
            app.setAppDesp(appInfo.getString("appDesp"));
            app.setAppTypeCode(appInfo.getInt("appType"));
            // appBgImgUrl is optional, and the isNull check also skips an explicit JSON null for
            // it.
            if (appInfo.has("appBgImgUrl") && !appInfo.isNull("appBgImgUrl")) {
                app.setAppBgImage(appInfo.getString("appBgImgUrl"));
            }
            // The snapshot list is set only after the whole appSnapShot array has been read, so a
            // missing array leaves the snapshots unset.
            ArrayList<String> snapshots = new ArrayList<String>();
            JSONArray array = appInfo.getJSONArray("appSnapShot");
            for (int i = 0; i < array.length(); i++) {
                snapshots.add(array.getString(i));
            }
            app.setAppSnapshots(snapshots);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return app;
    }

    /**
     * Parses the top-level "data" array of app infos in order; a failure ends the loop and keeps
     * the apps already added.
     */
    public static ArrayList<AppModel> parseAppList(JSONObject response) {
        ArrayList<AppModel> result = new ArrayList<AppModel>();
        try {
            JSONArray data = response.getJSONArray("data");
            GameManager.getInstance();
            String gamePackageName = GameManager.getGamePackageName();
            String gameApkUrl = GameManager.getInstance().getApkUrl();
            for (int i = 0; i < data.length(); i++) {
                JSONObject appInfo = data.getJSONObject(i);
                AppModel app = parseAppInfo(appInfo);
                // For the entry whose package name matches GameManager's game package, the
                // download URL is replaced by GameManager's APK URL when that URL is non-empty.
                // Other apps keep the server's URL.
                if (gamePackageName.equals(app.getPackageName()) && !TextUtils.isEmpty(gameApkUrl)) {
                    app.setAppDownloadUrl(gameApkUrl);
                }
                result.add(app);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns "data" only when status is 200. getString also turns a nested object or array into
     * its JSON text, so callers get a string they can parse again. Any other status or a missing
     * field gives "".
     */
    public static String parseResponseData(JSONObject response) {
        String data = "";
        try {
            int status = response.getInt("status");
            if (status == 200) {
                data = response.getString("data");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
}
