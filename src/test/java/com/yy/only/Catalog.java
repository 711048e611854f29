package com.yy.only;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yy.only.diy.ElementType;
import com.yy.only.diy.model.BackgroundElementModel;
import com.yy.only.diy.model.ElementModel;
import com.yy.only.diy.model.StageModel;
import com.yy.only.diy.model.TextPasswordLockElementModel;
import com.yy.only.diy.model.TextSlideLockElementModel;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * 测试辅助：为厂商服务器替身 stubs.server.MakerServer 造数据目录（布局见 MakerServer 顶部注释）。
 * 主题包用应用自己的 diy.model 类写成：zip 内 <themeId>/Theme.bin（StageModel.toFile）和模型里写的图片路径，
 * 与 fragment/ThemeDownloadTask 解压、StageModel.fromFile 读取的一致。
 */
public final class Catalog {
    /**
     * font() copies this file byte for byte, so it must exist on the machine running the tests; if
     * it is missing, Files.copy throws NoSuchFileException.
     */
    private static final File MACHINE_FONT = new File("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf");

    private Catalog() {
    }

    /** The start's small catalog: themes with pattern, text slide (font 1) and text password locks, one font, the settings, apps, the game, LoL players, weather. */
    public static File standard(File data) throws IOException {
        // Theme 2 below lists font 1 in its meta.json "fonts", so font 1 is written to the catalog
        // as well.
        font(data, 1, "ShouXie");
        theme(data, 1, ElementType.PATTERN_LOCK);
        theme(data, 2, ElementType.SLIDE_LOCK, 1);
        theme(data, 3, ElementType.TEXT_PASSWORD_LOCK);
        // Only the default entry is written; no channel gets its own value.
        settings(data, true);
        app(data, "Only", "com.yy.only", 1);
        app(data, "MMiner", "com.duowan.android.mminer", 2);
        // Same package as the app on the line above, so the game's "apk" name points at the APK
        // that app() wrote.
        game(data, "MMINER", "com.duowan.android.mminer", 3);
        player(data, "电信一 艾欧尼亚", "Faker", 30);
        player(data, "网通一 比尔吉沃特", "Uzi", 28);
        weather(data, "北京", 39.9, 116.4, "23", 0);
        return data;
    }

    /**
     * A theme package themes/&lt;serverId&gt;/ (theme id "theme&lt;serverId&gt;") whose lock is lockType (ElementType:
     * 32 pattern, 34 text slide, 35 free slide, 36 text password, 37 image password, 38 drag), using the given fonts.
     * meta.json: type 1, not vip, not lol (change with {@link #meta}).
     */
    public static File theme(File data, long serverId, int lockType, int... fontIds) throws IOException {
        String themeId = "theme" + serverId;
        File dir = dir(data, "themes/" + serverId);
        // Each path in this list becomes a zip entry. lock() may append more paths to it, so the
        // list must stay mutable.
        ArrayList<String> images = new ArrayList<>(Arrays.asList("Bkg/bkg"));
        LinkedList<ElementModel> elements = new LinkedList<>();
        BackgroundElementModel background = new BackgroundElementModel();
        background.setImagePath("Bkg/bkg");
        elements.add(background);
        // Only the first font id reaches the lock's text. With no font ids the lock gets typeface
        // id 0.
        elements.add(lock(lockType, images, fontIds.length > 0 ? fontIds[0] : 0));
        // Ids follow list order: background 0, lock 1.
        for (int i = 0; i < elements.size(); i++) {
            elements.get(i).setElementId(i);
        }
        StageModel stage = new StageModel();
        stage.setThemeID(themeId);
        stage.setElementModels(elements);
        stage.setImagePaths(images);
        // The set drops duplicate ids, so the meta.json "fonts" array follows the set's iteration
        // order, not the argument order.
        HashSet<Integer> fonts = new HashSet<>();
        for (int id : fontIds) {
            fonts.add(id);
        }
        stage.setTypefaceIndexSet(fonts);
        // StageModel.toFile writes to a path, so the stage goes to a temp file first and its bytes
        // are copied into the zip.
        File bin = File.createTempFile("Theme", ".bin");
        stage.toFile(bin.getPath());
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(dir, "package.zip")))) {
            zip.putNextEntry(new ZipEntry(themeId + "/Theme.bin"));
            zip.write(Files.readAllBytes(bin.toPath()));
            for (int i = 0; i < images.size(); i++) {
                zip.putNextEntry(new ZipEntry(themeId + "/" + images.get(i)));
                // Each image gets a different colour: i = 0 gives 0x336699, i = 1 gives 0x4376a9.
                zip.write(png(36, 64, 0x336699 + i * 0x101010));
            }
        }
        bin.delete();
        // The cast applies to serverId before the multiply: id 1 gives 0x402010, id 2 gives
        // 0x804020. small.png uses the same colour and the same 9:16 shape at a quarter of the
        // size.
        Files.write(new File(dir, "thumb.png").toPath(), png(36, 64, (int) serverId * 0x402010));
        Files.write(new File(dir, "small.png").toPath(), png(9, 16, (int) serverId * 0x402010));
        JsonObject meta = new JsonObject();
        meta.addProperty("title", "主题" + serverId);
        meta.addProperty("author", "only");
        // No "vip" or "lol" key is written at all; meta() adds them.
        meta.addProperty("type", 1);
        JsonArray ids = new JsonArray();
        fonts.forEach(ids::add);
        meta.add("fonts", ids);
        write(new File(dir, "meta.json"), meta);
        return dir;
    }

    /** Sets one field of a theme's meta.json (e.g. "vip", "lol", "type", "title"). */
    public static void meta(File data, long serverId, String key, Object value) throws IOException {
        File file = new File(data, "themes/" + serverId + "/meta.json");
        // The theme must already exist, because a missing meta.json throws NoSuchFileException.
        JsonObject meta = JsonParser.parseString(Files.readString(file.toPath())).getAsJsonObject();
        // Gson turns Boolean, Number and String into the matching JSON value. A key that is
        // already present is replaced.
        meta.add(key, new com.google.gson.Gson().toJsonTree(value));
        write(file, meta);
    }

    /** StageFixture's lock of type, its text in the font, its images added to images. */
    private static ElementModel lock(int type, ArrayList<String> images, int fontId) {
        ElementModel lock = StageFixture.lock(type);
        // Text locks take the font. The other locks add their image paths instead, so those images
        // get packed in the zip. A free lock needs no image.
        if (lock instanceof TextSlideLockElementModel) {
            ((TextSlideLockElementModel) lock).setTypefaceId(fontId);
        } else if (lock instanceof TextPasswordLockElementModel) {
            ((TextPasswordLockElementModel) lock).setTypefaceId(fontId);
        } else if (type == ElementType.DRAG_LOCK) {
            images.addAll(Arrays.asList("ShapedImage/source", "ShapedImage/dest"));
        } else if (type != ElementType.FREE_LOCK) {
            images.add("ShapedImage/item");
        }
        return lock;
    }

    /**
     * fonts/&lt;id&gt;/&lt;name&gt;.ttf and its thumbnail; the server zips the font (one entry). The font is a copy of
     * one that this machine has (DejaVu Sans, from Debian's fonts-dejavu-core), under the theme's font name.
     */
    public static File font(File data, int id, String name) throws IOException {
        File dir = dir(data, "fonts/" + id);
        // A second call with the same id and name overwrites the file. A different name under the
        // same id leaves both files in place.
        Files.copy(MACHINE_FONT.toPath(), new File(dir, name + ".ttf").toPath(), StandardCopyOption.REPLACE_EXISTING);
        Files.write(new File(dir, "thumb.png").toPath(), png(32, 8, 0x202020));
        return dir;
    }

    /** settings.json: the screenLock switch (id 153) with showAppRecommend by default; then channel, value pairs. */
    public static void settings(File data, boolean showAppRecommend, Object... channelValues) throws IOException {
        JsonObject json = new JsonObject();
        json.add("default", flag(showAppRecommend));
        // The varargs are read in pairs: an odd count throws ArrayIndexOutOfBoundsException, and a
        // non-String key or non-Boolean value throws ClassCastException. Example: (true, "c1",
        // false) gives {"default":{"showAppRecommend":true},"c1":{"showAppRecommend":false}}.
        for (int i = 0; i < channelValues.length; i += 2) {
            json.add((String) channelValues[i], flag((Boolean) channelValues[i + 1]));
        }
        JsonObject setting = new JsonObject();
        setting.addProperty("id", 153);
        setting.addProperty("type", "screenLock");
        setting.add("jsonData", json);
        JsonArray all = new JsonArray();
        all.add(setting);
        // settings.json is overwritten, not appended, so it always holds exactly one setting.
        write(new File(data, "settings.json"), all);
    }

    private static JsonObject flag(boolean showAppRecommend) {
        JsonObject o = new JsonObject();
        o.addProperty("showAppRecommend", showAppRecommend);
        return o;
    }

    /** Adds an app to apps.json with its APK (a small zip) and icon in apps/; appType 1 app, 2 game. */
    public static File app(File data, String name, String packageName, int appType) throws IOException {
        File apps = dir(data, "apps");
        File apk = new File(apps, packageName + ".apk");
        // The APK is a zip with one plain-text manifest entry.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(("<manifest package=\"" + packageName + "\"/>").getBytes(StandardCharsets.UTF_8));
        }
        Files.write(new File(apps, packageName + ".png").toPath(), png(16, 16, 0x22aa44));
        JsonObject app = new JsonObject();
        app.addProperty("appName", name);
        app.addProperty("packageName", packageName);
        // Only the file name is stored; it is relative to apps/.
        app.addProperty("apk", apk.getName());
        app.addProperty("icon", packageName + ".png");
        app.addProperty("appSimpleDesp", name);
        app.addProperty("appDesp", name + " (" + packageName + ")");
        app.addProperty("appType", appType);
        app.add("snapshots", new JsonArray());
        // Adding the same package twice appends a second entry and overwrites the same APK and
        // icon.
        append(new File(data, "apps.json"), app);
        return apk;
    }

    /** game.json: the game detail of code, its APK being the app of that package (add it with {@link #app}). */
    public static void game(File data, String code, String packageName, int apkCodeVersion) throws IOException {
        File file = new File(data, "game.json");
        // game.json is an object keyed by code, so a repeated code replaces the earlier game.
        JsonObject games = file.isFile() ? JsonParser.parseString(Files.readString(file.toPath())).getAsJsonObject()
                : new JsonObject();
        JsonObject game = new JsonObject();
        game.addProperty("packageName", packageName);
        game.addProperty("apk", packageName + ".apk");
        game.addProperty("apkCodeVersion", apkCodeVersion);
        games.add(code, game);
        write(file, games);
    }

    /** Adds a LoL player to lol/players.json, with a head image and two battle records. */
    public static void player(File data, String serverName, String playerName, int level) throws IOException {
        File lol = dir(data, "lol");
        // Players with the same name share one head image file.
        Files.write(new File(lol, playerName + ".png").toPath(), png(8, 8, 0xaa4422));
        JsonObject player = new JsonObject();
        player.addProperty("playerName", playerName);
        player.addProperty("serverName", serverName);
        player.addProperty("headImage", playerName + ".png");
        player.addProperty("level", level);
        // Example: level 30 gives power 3000, 300 matched rounds and 150 ranked rounds.
        player.addProperty("power", level * 100);
        JsonArray battles = new JsonArray();
        battles.add(battle("匹配", 0.52, level * 10));
        battles.add(battle("排位", 0.48, level * 5));
        player.add("battles", battles);
        append(new File(lol, "players.json"), player);
    }

    private static JsonObject battle(String model, double winRatio, int rounds) {
        JsonObject b = new JsonObject();
        b.addProperty("battleModel", model);
        b.addProperty("winRatio", winRatio);
        b.addProperty("roundCount", rounds);
        return b;
    }

    /** Adds a place to weather.json; weatherCode as the weather elements read it (0 sunny … 5 fog). */
    public static void weather(File data, String city, double lat, double lon, String temperature, int weatherCode)
            throws IOException {
        JsonObject w = new JsonObject();
        w.addProperty("city", city);
        w.addProperty("lat", lat);
        w.addProperty("lon", lon);
        w.addProperty("temperature", temperature);
        w.addProperty("weatherCode", weatherCode);
        append(new File(data, "weather.json"), w);
    }

    private static File dir(File data, String path) {
        File dir = new File(data, path);
        dir.mkdirs();
        return dir;
    }

    /**
     * An existing file must hold a JSON array, otherwise getAsJsonArray throws
     * IllegalStateException. The whole file is read and rewritten on each call.
     */
    private static void append(File file, JsonElement item) throws IOException {
        JsonArray all = file.isFile() ? JsonParser.parseString(Files.readString(file.toPath())).getAsJsonArray()
                : new JsonArray();
        all.add(item);
        write(file, all);
    }

    private static void write(File file, JsonElement json) throws IOException {
        // Files.writeString writes UTF-8, which keeps the Chinese names intact. The JSON is
        // compact.
        Files.writeString(file.toPath(), json.toString());
    }

    /**
     * Package-private so that StageFixture can write its theme images. Every pixel has the same
     * colour, and TYPE_INT_RGB ignores the top byte of rgb.
     */
    static byte[] png(int width, int height, int rgb) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }
}
