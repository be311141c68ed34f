/*
 * Static helpers for a sprite game, plus six abstract lifecycle hooks for subclasses. Bitmaps are
 * loaded from "be_"-prefixed assets through the shared App.assetBuffer, and their leading 16-byte
 * blocks are rewritten in place before decoding. The first decoded bitmap fixes App.bitmapDensity,
 * and every later bitmap built here is stamped with that density by normalizeDensity. Other groups
 * cover text and label sprites, parsing SVG-style path strings into PathData, parsing font-family
 * XML, converting between JSON, Bundle and JsonReader/JsonWriter, byte utilities, AAC header
 * parsing and trace checks. The static index/count pair is shared by advanceCounter and
 * nextIndexWrapped.
 */
package app.game;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Trace;
import android.provider.FontRequest;
import android.util.Base64;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.JsonWriter;
import android.util.Log;
import android.util.TypedValue;
import android.util.Xml;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.FrameLayout;

import com.calnoria.eggshoot.NA;
import com.calnoria.eggshoot.global_platform;
import com.google.android.gms.internal.ads.b0_2;
import com.google.android.gms.internal.ads.bm0;
import com.google.android.gms.internal.ads.bp0;
import com.google.android.gms.internal.ads.hu;
import com.google.android.gms.internal.ads.i31;
import com.google.android.gms.internal.ads.kq0;
import com.google.android.gms.internal.ads.oa0;
import com.google.android.gms.internal.ads.ux0;
import com.google.android.gms.internal.ads.zx0;

import core.ShotResolver;
import app.util.ByteEncoder;
import config.ConfigParams;
import globals.AdGlobalsHolder;
import game.fx.Queue;
import game.fx.TextPaintHolder;
import spatial.SpatialIndex;
import logging.Logger;
import res.FontAttrs;
import font.FontEntries;
import font.FontEntry;
import font.FontFamilyEntry;
import font.FontFamilyResult;
import vector.PathData;
import core.App;
import feature.NamedKey;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.logging.Level;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Subclasses supply the six abstract members; every other member is static, so the helpers can be
 * called without an instance.
 */
public abstract class MiscUtils
{
    public MiscUtils()
    {
    }

    /**
     * The variant argument is ignored; this constructor does the same as the no-argument one.
     */
    public MiscUtils(int variant)
    {
    }

    public abstract void applyConfig(ConfigParams params);

    public abstract void handleValue(Object value);

    public abstract void attachToContainer(FrameLayout container);

    public abstract void start();

    public abstract void bindView(View view);

    public abstract void stop();

    /**
     * Cuts a horizontal strip into imageCount frames of equal width and appends them to frameList
     * without clearing it. The width is divided with integer division, so leftover pixels on the
     * right are dropped: a 250-pixel strip in 3 frames gives three 83-pixel frames and skips the
     * last pixel. An imageCount of 0 throws ArithmeticException.
     */
    public static void splitBitmap(String bitmapFileName, int imageCount, ArrayList<Bitmap> frameList)
    {
        Bitmap sourceBitmap = loadAssetBitmap(bitmapFileName);
        int frameWidth = sourceBitmap.getWidth() / imageCount;
        int frameHeight = sourceBitmap.getHeight();

        for (int i = 0; i < imageCount; i++)
        {
            Bitmap croppedFrame = cropBitmap(sourceBitmap, frameWidth * i, 0, frameWidth, frameHeight);
            frameList.add(croppedFrame);
        }
    }

    /**
     * Splits the strip, then scales each frame to targetHeight while keeping its aspect ratio.
     */
    public static void loadFramesByHeight(String bitmapFileName, int imageCount, int targetHeight, ArrayList<Bitmap> frameList)
    {
        ArrayList<Bitmap> sourceFrames = new ArrayList<>();
        splitBitmap(bitmapFileName, imageCount, sourceFrames);

        for (int i = 0; i < imageCount; i++)
        {
            Bitmap sourceFrame = sourceFrames.get(i);
            int originalWidth = sourceFrame.getWidth();
            int originalHeight = sourceFrame.getHeight();

            // Multiplying before dividing keeps precision in integer maths: an 83x120 frame scaled
            // to height 60 gets 83*60/120 = 41 (41.5 truncated).
            int newWidth = originalWidth * targetHeight / originalHeight;
            Bitmap resizedFrame = scaleBitmap(sourceFrame, newWidth, targetHeight);
            frameList.add(resizedFrame);
        }

        // Only the temporary list is emptied; the unscaled frames are not recycled here.
        sourceFrames.clear();
    }

    /**
     * Same flow as loadFramesByHeight, but each frame is fitted to targetWidth, with its height
     * following from scaleBitmapToWidth.
     */
    public static void loadFramesByWidth(String bitmapFileName, int imageCount, int targetWidth, ArrayList<Bitmap> frameList)
    {
        ArrayList<Bitmap> sourceFrames = new ArrayList<>();
        splitBitmap(bitmapFileName, imageCount, sourceFrames);

        for (int i = 0; i < imageCount; i++)
        {
            Bitmap sourceFrame = sourceFrames.get(i);
            Bitmap scaledFrame = scaleBitmapToWidth(sourceFrame, targetWidth);
            frameList.add(scaledFrame);
        }

        sourceFrames.clear();
    }

    /**
     * Every call overwrites the shared App.assetBuffer, so calls must not overlap. The decoded
     * bitmap gets the app-wide density, and the first successful load defines that density.
     */
    public static Bitmap loadAssetBitmap(String fileName)
    {
        byte[] assetBytes = App.assetBuffer;
        String assetPath = "be_".concat(fileName);
        int bytesRead = 0;

        // The asset name is prefixed with "be_". An IOException from open or read is swallowed,
        // and decoding then runs with whatever bytesRead holds, which is 0 if the open failed.
        try (InputStream inputStream = global_platform.assetContext.getAssets().open(assetPath))
        {
            // One read call fills the buffer with as many bytes as that call returns, and that
            // count is the length later handed to the decoder.
            bytesRead = inputStream.read(assetBytes);

            // The leading 16-byte blocks are decoded in place through the native routine. (Short
            // reads counted bytes here, not blocks, and ran past the data.)
            int blockCount = bytesRead > 80 ? 5 : bytesRead / 16;
            int srcOffset = 0;
            int dstOffset = 0;

            // For example, 50 bytes read gives 3 blocks covering bytes 0-47, with bytes 48-49 left
            // as read; 1000 bytes gives the cap of 5 blocks, covering the first 80 bytes. Each
            // block is copied into NA.a, NA.n2 is run, and the block is refilled from NA.b.
            for (int block = 0; block < blockCount; block++)
            {
                for (int i = 0; i < 16; i++)
                {
                    NA.a.put(i, assetBytes[srcOffset + i]);
                }

                NA.n2();

                for (int i = 0; i < 16; i++)
                {
                    assetBytes[dstOffset + i] = NA.b.get(i);
                }

                // Both offsets advance together, so each block is written back exactly where it
                // was read.
                srcOffset += 16;
                dstOffset += 16;
            }
        }
        catch (IOException ignored) {
        }

        Bitmap loadedBitmap = BitmapFactory.decodeByteArray(assetBytes, 0, bytesRead);

        // The density is recorded before normalizeDensity runs, so this first bitmap sets the
        // reference value. From then on, normalizeDensity stamps the same value on every later
        // bitmap.
        if (App.bitmapDensity == 0)
        {
            App.bitmapDensity = loadedBitmap.getDensity();
        }

        normalizeDensity(loadedBitmap);
        return loadedBitmap;
    }

    /**
     * The bitmap is stretched to exactly width by height, with no aspect ratio kept.
     */
    public static Bitmap loadBitmapSized(int width, int height, String fileName)
    {
        Bitmap baseBitmap = loadAssetBitmap(fileName);
        return scaleBitmap(baseBitmap, width, height);
    }

    /**
     * Keeps the aspect ratio: a 200x100 asset asked for height 50 becomes 100x50. An asset of
     * height 0 throws ArithmeticException.
     */
    public static Bitmap loadBitmapByHeight(String fileName, int targetHeight)
    {
        Bitmap baseBitmap = loadAssetBitmap(fileName);
        int originalWidth = baseBitmap.getWidth();
        int originalHeight = baseBitmap.getHeight();

        int newWidth = originalWidth * targetHeight / originalHeight;
        return scaleBitmap(baseBitmap, newWidth, targetHeight);
    }

    public static Bitmap loadBitmapByWidth(String fileName, int targetWidth)
    {
        Bitmap baseBitmap = loadAssetBitmap(fileName);
        return scaleBitmapToWidth(baseBitmap, targetWidth);
    }

    /**
     * Scales to size by size whatever the source proportions, so non-square art is distorted.
     */
    public static Bitmap loadSquareBitmap(String fileName, int size)
    {
        Bitmap baseBitmap = loadAssetBitmap(fileName);
        return scaleBitmap(baseBitmap, size, size);
    }

    /**
     * The angle is in radians, as Math.cos expects, and the double result is narrowed to float.
     */
    public static float cosOf(float angle)
    {
        return (float) Math.cos(angle);
    }

    public static float sinOf(float angle)
    {
        return (float) Math.sin(angle);
    }

    /**
     * The output is as large as the larger of each dimension, and both inputs are centred on it,
     * with bitmap2 drawn over bitmap1. For example, 100x40 and 60x50 give a 100x50 result; bitmap1
     * lands at (0,5) and bitmap2 at (20,0). Odd differences round down, so centring can be one
     * pixel off towards the top-left.
     */
    public static Bitmap combineCentered(Bitmap bitmap1, Bitmap bitmap2)
    {
        int width1 = bitmap1.getWidth();
        int height1 = bitmap1.getHeight();
        int width2 = bitmap2.getWidth();
        int height2 = bitmap2.getHeight();

        int outputWidth = width1 > width2 ? width1 : width2;
        int outputHeight = height1 > height2 ? height1 : height2;

        int offset1X = (outputWidth - width1) / 2;
        int offset1Y = (outputHeight - height1) / 2;
        int offset2X = (outputWidth - width2) / 2;
        int offset2Y = (outputHeight - height2) / 2;

        Bitmap resultBitmap = createArgbBitmap(outputWidth, outputHeight);
        normalizeDensity(resultBitmap);

        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(bitmap1, offset1X, offset1Y, null);
        canvas.drawBitmap(bitmap2, offset2X, offset2Y, null);

        return resultBitmap;
    }

    /**
     * Keeps sourceBitmap's pixels only where maskBitmap has coverage. The mask is drawn first as
     * the destination, then the source is drawn with SRC_IN, which multiplies the source by the
     * destination's alpha. The mask is placed at (0,0) at its own size, so any area it does not
     * cover stays transparent.
     */
    public static Bitmap applyMask(Bitmap sourceBitmap, Bitmap maskBitmap)
    {
        Bitmap resultBitmap = createArgbBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight());
        Canvas canvas = new Canvas(resultBitmap);
        Paint maskPaint = new Paint();
        Rect bounds = new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());

        maskPaint.setAntiAlias(true);
        // Clears the new bitmap to fully transparent before the mask is drawn.
        canvas.drawARGB(0, 0, 0, 0);
        maskPaint.setColor(0xFF000000);
        canvas.drawBitmap(maskBitmap, 0, 0, null);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(sourceBitmap, bounds, bounds, maskPaint);

        return resultBitmap;
    }

    /**
     * Uses the device's default locale, so %d can produce locale-specific digit characters.
     * buildDigitBitmaps relies on this for its glyphs.
     */
    public static String formatString(String format, Object... args)
    {
        return String.format(Locale.getDefault(), format, args);
    }

    /**
     * Builds a bitmap sized to the text's bounds plus padding on the left and right and
     * scaleFactor on the top and bottom, then draws the text centred in it. The paint held by
     * textPaintHolder is switched to LEFT alignment and stays that way after the call.
     */
    public static Bitmap renderTextBitmap(String text, TextPaintHolder textPaintHolder, int padding, int scaleFactor)
    {
        try
        {
            SpatialIndex boundsInfo = TextLabel.sharedPaintHolder;
            Paint paint = (Paint) textPaintHolder.value;
            Rect bounds = new Rect();

            paint.getTextBounds(text, 0, text.length(), bounds);
            float textWidth = bounds.width();
            float textHeight = bounds.height();
            int finalWidth = (int) (textWidth + padding + padding);
            // The vertical margin comes from scaleFactor, not padding, so the two can differ;
            // renderTextOnBitmap passes 0 for both.
            int finalHeight = (int) (textHeight + scaleFactor + scaleFactor);
            Bitmap resultBitmap = createArgbBitmap(finalWidth, finalHeight);
            Canvas canvas = new Canvas(resultBitmap);
            Rect viewBounds = new Rect();

            canvas.getClipBounds(viewBounds);
            int viewHeight = viewBounds.height();
            int viewWidth = viewBounds.width();

            ((Paint) textPaintHolder.value).setTextAlign(Paint.Align.LEFT);
            SpatialIndex textBounds = new SpatialIndex(8);
            textPaintHolder.getTextBounds(text, textBounds);

            // With LEFT alignment, x is where the text origin goes. Subtracting the bounds' left
            // offset moves the visible glyphs, not the origin, to the centre.
            float xPosition = viewWidth / 2f - ((Rect) textBounds.value).width() / 2f;
            Rect textBound = (Rect) textBounds.value;
            xPosition -= textBound.left;
            // The baseline is placed so that the text bounds are centred vertically. For example,
            // bounds with top -30 and bottom 8 (height 38) on a 58-pixel canvas give y = 19 + 29 -
            // 8 = 40, so the glyphs span 10 to 48, leaving 10 pixels above and below.
            float yPosition = textBound.height() / 2f + viewHeight / 2f;
            textBound = (Rect) textBounds.value;
            yPosition -= textBound.bottom;

            canvas.drawText(text, xPosition, yPosition, (Paint) textPaintHolder.value);
            return resultBitmap;
        }
        catch (Throwable thrown)
        {
            // Any throwable is passed on unchanged; the helper only hides it from
            // checked-exception rules so none has to be declared.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Appends ten equally sized bitmaps for the digits 0 to 9, so the index in digitBitmaps equals
     * the digit.
     */
    public static void buildDigitBitmaps(TextPaintHolder textPaintHolder, int paddingX, int paddingY, ArrayList<Bitmap> digitBitmaps)
    {
        ArrayList<Bitmap> tempDigits = new ArrayList<>();

        for (int i = 0; i < 10; i++)
        {
            String digitText = formatString("%d", i);
            Bitmap digitBitmap = renderTextBitmap(digitText, textPaintHolder, paddingX, paddingY);
            tempDigits.add(digitBitmap);
        }

        // All cells take the height of the "0" bitmap. A taller digit would get a negative offsetY
        // and be clipped equally at the top and bottom.
        int digitHeight = tempDigits.get(0).getHeight();
        int maxDigitWidth = 0;

        for (int i = 0; i < 10; i++)
        {
            Bitmap digitBitmap = tempDigits.get(i);
            if (digitBitmap.getWidth() > maxDigitWidth)
            {
                maxDigitWidth = digitBitmap.getWidth();
            }
        }

        for (int i = 0; i < 10; i++)
        {
            Bitmap digitBitmap = tempDigits.get(i);
            // Narrower digits are centred in the widest cell: with a 20-pixel "1" and a 30-pixel
            // maximum, offsetX is 5.
            int offsetX = (maxDigitWidth - digitBitmap.getWidth()) / 2;
            int offsetY = (digitHeight - digitBitmap.getHeight()) / 2;

            Bitmap paddedBitmap = createArgbBitmap(maxDigitWidth, digitHeight);
            Canvas canvas = new Canvas(paddedBitmap);
            canvas.drawBitmap(digitBitmap, offsetX, offsetY, null);
            digitBitmaps.add(paddedBitmap);
        }

        tempDigits.clear();
    }

    /**
     * Mode 1 returns the negation of i31.a(). Any other mode returns true when i31.a() is false.
     * When i31.a() is true, the result also needs Conscrypt's isBoringSslFIPSBuild to report true
     * through reflection.
     */
    public static boolean checkFipsMode(int mode)
    {
        switch (mode)
        {
            case 1:
                return !i31.a();
            default:
                if (i31.a())
                {
                    Boolean isBoringSslFIPS;
                    try
                    {
                        Class<?> c = Class.forName("org.conscrypt.Conscrypt");
                        isBoringSslFIPS = (Boolean) c.getMethod("isBoringSslFIPSBuild").invoke(null);
                    }
                    catch (Exception ex)
                    {
                        i31.a.logp(Level.INFO,
                                "com.google.crypto.tink.config.internal.TinkFipsUtil",
                                "checkConscryptIsAvailableAndUsesFipsBoringSsl",
                                "Conscrypt is not available or does not support checking for FIPS build.");
                        isBoringSslFIPS = false;
                    }
                    if (!isBoringSslFIPS)
                    {
                        return false;
                    }
                }
                return true;
        }
    }

    /**
     * Moves the shared index forward only when currentIndex lies between the current index and
     * count - 1 inclusive, so index never moves backwards and never goes past count. For example,
     * with index 3 and count 10: 5 sets index to 6 and stores it, while 2 or 10 change nothing.
     */
    public static void advanceCounter(int currentIndex)
    {
        if (currentIndex >= index && currentIndex <= count - 1)
        {
            index = currentIndex + 1;
            // The key depends on App.gameMode and App.stage, so each pair keeps
            // its own stored value.
            App.putInt(buildSessionKey(App.gameMode, App.stage), index);
        }
    }

    /**
     * Only channelCount 1 and 3 have their own values, each with a separate figure when scenario
     * is 1. Every other channel count gives 100 whatever the scenario.
     */
    public static int selectBitrate(int channelCount, int scenario)
    {
        int bitrate;
        switch (channelCount)
        {
            case 1:
                bitrate = scenario == 1 ? 180 : 75;
                break;

            case 3:
                bitrate = scenario == 1 ? 140 : 70;
                break;

            default:
                bitrate = 100;
        }
        return bitrate;
    }

    /**
     * The key joins "s4", the mode name and the stage name with no separator. advanceCounter
     * passes App.gameMode and App.stage into sessionId and categoryId.
     */
    public static String buildSessionKey(int sessionId, int categoryId)
    {
        return formatString("%s%s%s", "s4", App.modeName(sessionId), App.stageName(categoryId));
    }

    /**
     * Every bitmap created here is mutable 32-bit ARGB and gets the app-wide density when one is
     * known.
     */
    public static Bitmap createArgbBitmap(int width, int height)
    {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        normalizeDensity(bitmap);
        return bitmap;
    }

    /**
     * The sprite's imageSprite is ticked against the scene before the sprite is added, unlike
     * addSprite, which adds without a tick.
     */
    public static EggSprite addSpriteWithBody(SceneBase scene, Bitmap sourceBitmap, float x, float y, int options)
    {
        EggSprite sprite = EggSprite.createSprite(sourceBitmap, x, y, options);
        sprite.imageSprite.tick(scene);
        scene.addItem(sprite);
        return sprite;
    }

    /**
     * Uses two passes: the first sums the lengths, the second copies each array in argument order.
     * The overflow test is written as MAX_VALUE - nextLength so the check itself cannot overflow:
     * lengths of MAX_VALUE - 10 and 20 throw before anything is allocated. With no arguments the
     * result is an empty array, and a null element throws NullPointerException.
     */
    public static byte[] concatBytes(byte[]... arrays) throws GeneralSecurityException
    {
        int totalLength = 0;
        int captureCount = arrays.length;
        for (int i = 0; i < captureCount; i++)
        {
            int nextLength = arrays[i].length;
            if (totalLength > Integer.MAX_VALUE - nextLength)
            {
                throw new GeneralSecurityException("exceeded size limit");
            }
            totalLength += nextLength;
        }

        byte[] combined = new byte[totalLength];
        int offset = 0;
        for (int i = 0; i < captureCount; i++)
        {
            byte[] array = arrays[i];
            int length = array.length;
            System.arraycopy(array, 0, combined, offset, length);
            offset += length;
        }

        return combined;
    }

    /**
     * Runs only when a connection exists and the editor has no hint text. It then climbs from the
     * view's parent while each parent is itself a View, stopping at the first non-View parent or
     * null; nothing is returned or changed.
     */
    public static void walkParents(InputConnection connection, EditorInfo editorInfo, View view)
    {
        if (connection != null && editorInfo.hintText == null)
        {
            ViewParent parent = view.getParent();
            while (parent instanceof View)
            {
                parent = parent.getParent();
            }
        }
    }

    /**
     * Values 0 to 8 map to one more than themselves; everything else, including 9 and negative
     * numbers, maps to 0.
     */
    public static int toOneBased(int zeroBased)
    {
        switch (zeroBased)
        {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
                return 7;
            case 7:
                return 8;
            case 8:
                return 9;
            default:
                return 0;
        }
    }

    /**
     * Only whole 16-byte blocks of App.dataBuffer are processed, with no cap on their number. A
     * length of 40 covers bytes 0-31 and leaves 32-39 untouched.
     */
    public static void processBlocks(int length)
    {
        int blockCount = length / 16;

        // Each 16-byte block is transformed in place through the native routine
        for (int i = 0; i < blockCount; i++)
        {
            for (int j = 0; j < 16; j++)
            {
                NA.a.put(j, App.dataBuffer[i * 16 + j]);
            }
            NA.n2();
            for (int j = 0; j < 16; j++)
            {
                App.dataBuffer[i * 16 + j] = NA.b.get(j);
            }
        }
    }

    /**
     * Returns a FontFamilyEntry when the family tag names a provider, a FontEntries holding the
     * listed font children otherwise, and null when no font children are found.
     */
    public static FontFamilyResult parseFontFamily(XmlResourceParser parser, Resources resources) throws IOException, XmlPullParserException
    {
        int type;
        // Advances past everything before the first START_TAG (2); reaching END_DOCUMENT (1) first
        // ends the loop, and the check below then throws.
        while ((type = parser.next()) != 2 && type != 1)
        {
        }

        if (type != 2)
        {
            throw new XmlPullParserException("No start tag found");
        }

        // require throws unless the current event is a START_TAG named font-family.
        parser.require(2, null, "font-family");

        if (!parser.getName().equals("font-family"))
        {
            skipElement(parser);
            return null;
        }

        // All attributes are read and the TypedArray is recycled before the parser moves on;
        // attributes can only be read while the parser is on this tag. The defaults are 1 for
        // style and 500 for weight.
        TypedArray familyAttrs = resources.obtainAttributes(Xml.asAttributeSet(parser), FontAttrs.fontFamily);
        String providerAuthority = familyAttrs.getString(0);
        String providerPackage = familyAttrs.getString(4);
        String providerQuery = familyAttrs.getString(5);
        int certificatesResId = familyAttrs.getResourceId(1, 0);
        int style = familyAttrs.getInteger(2, 1);
        int weight = familyAttrs.getInteger(3, 500);
        String variationSettings = familyAttrs.getString(6);
        familyAttrs.recycle();

        // A provider family needs all three strings. Its child elements are skipped up to the
        // family's END_TAG (3), and a certificates id of 0 gives an empty list.
        if (providerAuthority != null && providerPackage != null && providerQuery != null)
        {
            while (parser.next() != 3)
            {
                skipElement(parser);
            }

            List<List<byte[]>> certificates = loadBase64Arrays(resources, certificatesResId);
            FontRequest request = new FontRequest(providerAuthority, providerPackage, providerQuery, certificates);
            return new FontFamilyEntry(request, style, weight, variationSettings);
        }

        ArrayList<FontEntry> fontEntries = new ArrayList<>();
        // Reads children until the family's END_TAG; text and other non-start events are passed
        // over.
        while (parser.next() != 3)
        {
            if (parser.getEventType() != 2)
            {
                continue;
            }

            if (parser.getName().equals("font"))
            {
                TypedArray fontAttrs = resources.obtainAttributes(Xml.asAttributeSet(parser), FontAttrs.fontFamilyFont);
                // Each font attribute is read from one index when present and from a fallback
                // index otherwise, for example weight from 8 or else 1. The defaults are weight
                // 400, not italic, and collection index 0.
                int weightIndex = fontAttrs.hasValue(8) ? 8 : 1;
                int fontWeight = fontAttrs.getInt(weightIndex, 400);
                int italicIndex = fontAttrs.hasValue(6) ? 6 : 2;
                // A font counts as italic only when the read value is exactly 1; any other value,
                // including the default 0, gives false.
                boolean italic = 1 == fontAttrs.getInt(italicIndex, 0);
                int ttcIndexIndex = fontAttrs.hasValue(9) ? 9 : 3;
                int fileNameIndex = fontAttrs.hasValue(7) ? 7 : 4;
                String fileName = fontAttrs.getString(fileNameIndex);
                int ttcIndex = fontAttrs.getInt(ttcIndexIndex, 0);
                int entryResourceIndex = fontAttrs.hasValue(5) ? 5 : 0;
                int resourceId = fontAttrs.getResourceId(entryResourceIndex, 0);
                String filename = fontAttrs.getString(entryResourceIndex);
                fontAttrs.recycle();

                // Consumes any nested elements of the font tag until its own END_TAG, so the outer
                // loop resumes at the next sibling.
                while (parser.next() != 3)
                {
                    skipElement(parser);
                }

                fontEntries.add(new FontEntry(filename, fontWeight, italic, fileName, ttcIndex, resourceId));
            }
            else
            {
                // Children other than font are skipped whole, so their contents are never read as
                // fonts.
                skipElement(parser);
            }
        }

        if (!fontEntries.isEmpty())
        {
            return new FontEntries(fontEntries.toArray(new FontEntry[fontEntries.size()]));
        }

        return null;
    }

    /**
     * Returns a new array of newLength holding the first min(newLength, original.length) values,
     * with zeros after them. A 3-element array asked for 5 gives the three values and two zeros;
     * asked for 2, it gives the first two. A null original throws NullPointerException.
     */
    public static float[] copyFloatArray(float[] original, int newLength)
    {
        if (newLength < 0)
        {
            throw new IllegalArgumentException();
        }

        int oldLength = original.length;
        if (oldLength < 0)
        {
            throw new ArrayIndexOutOfBoundsException();
        }

        int copyLength = newLength - 0;
        int sourceCopyLength = Math.min(copyLength, oldLength - 0);
        float[] copy = new float[newLength];
        System.arraycopy(original, 0, copy, 0, sourceCopyLength);
        return copy;
    }

    /**
     * Splits the string at each command letter and turns each piece into a PathData of its verb
     * and numbers. For "M1,2L3 4z" the pieces are "M1,2" giving M [1,2], then "L3 4" giving L
     * [3,4], and the trailing "z" is handled after the loop.
     */
    public static PathData[] parsePathData(String pathData)
    {
        if (pathData == null)
        {
            return null;
        }

        int start = 0;
        int end = 1;
        ArrayList<PathData> pathDataList = new ArrayList<>();

        while (end < pathData.length())
        {
            // end starts one past start, so the letter that opens the current piece is not found
            // again as the next boundary.
            end = nextStart(pathData, end);
            String currentTokenData = pathData.substring(start, end).trim();

            if (currentTokenData.length() > 0)
            {
                float[] floatComponents = getFloats(currentTokenData);
                char verb = currentTokenData.charAt(0);
                PathData segment = new PathData(verb, floatComponents);
                pathDataList.add(segment);
            }
            start = end;
            end++;
        }

        // The loop stops once end reaches the length, which leaves a lone final letter unrecorded.
        // This case adds it with no numbers; for "M1 2" start ends equal to the length, so nothing
        // extra is added. An empty string gives an empty array.
        if (end - start == 1 && start < pathData.length())
        {
            char verb = pathData.charAt(start);
            float[] components = new float[0];
            PathData segment = new PathData(verb, components);
            pathDataList.add(segment);
        }

        return (PathData[]) pathDataList.toArray(new PathData[pathDataList.size()]);
    }

    /**
     * The first character is the verb and is skipped. The numbers are split at spaces and commas,
     * at a minus sign that does not start a number or follow an exponent, and at a second decimal
     * point. For example, "M-1.5-2.5.5e-3" gives -1.5, -2.5 and 0.005.
     */
    private static float[] getFloats(String tokenData)
    {
        float[] floatComponents;
        float[] values;

        if (tokenData.charAt(0) == 'z' || tokenData.charAt(0) == 'Z')
        {
            floatComponents = new float[0];
        }
        else
        {
            try
            {
                // The token length is an upper bound on how many numbers it can hold; the array is
                // trimmed to resultIndex at the end.
                values = new float[tokenData.length()];
                int resultIndex = 0;
                int index = 1;
                int endIndex = tokenData.length();

                while (index < endIndex)
                {
                    boolean exponential = false;
                    boolean seenDecimal = false;
                    boolean split = false;
                    // Set when the separator itself starts the next number
                    boolean endWithNegativeOrDot = false;
                    int i;
                    for (i = index; i < tokenData.length(); ++i)
                    {
                        char c = tokenData.charAt(i);
                        if (c == ' ')
                        {
                            split = true;
                            exponential = false;
                        }
                        else
                        {
                            boolean isExponential = c == 'E' || c == 'e';
                            if (isExponential)
                            {
                                exponential = true;
                            }
                            else
                            {
                                switch (c)
                                {
                                    case '-':
                                        if (i != index && !exponential)
                                        {
                                            endWithNegativeOrDot = true;
                                            split = true;
                                        }
                                        break;

                                    case ',':
                                        split = true;
                                        break;

                                    case '.':
                                        if (!seenDecimal)
                                        {
                                            seenDecimal = true;
                                        }
                                        else
                                        {
                                            endWithNegativeOrDot = true;
                                            split = true;
                                        }
                                        break;
                                }
                                // The exponent flag lasts for one character only, so a minus sign
                                // is treated as part of the number only when it comes straight
                                // after e or E.
                                exponential = false;
                            }
                        }

                        if (split)
                        {
                            break;
                        }
                    }

                    // Consecutive separators such as ", " make an empty piece, which is skipped
                    // rather than parsed.
                    if (index < i)
                    {
                        values[resultIndex++] = Float.parseFloat(tokenData.substring(index, i));
                    }

                    // When a minus sign or a second point ended the number, the scan restarts on
                    // that character so it begins the next number; otherwise the separator is
                    // stepped over.
                    index = endWithNegativeOrDot ? i : i + 1;
                }

                floatComponents = copyFloatArray(values, resultIndex);
            }
            catch (NumberFormatException ex)
            {
                // Malformed numbers are reported with the whole token text attached.
                throw new RuntimeException(ByteEncoder.concat("error in parsing \"", tokenData, "\""), ex);
            }
        }

        return floatComponents;
    }

    /**
     * Returns the index of the next ASCII letter other than e or E at or after index, or the
     * string length if there is none. Each product is zero or negative only when c lies between
     * the two letter codes inclusive, which is how the tests check for A-Z and a-z.
     */
    private static int nextStart(String s, int index)
    {
        char c;
        while (index < s.length())
        {
            c = s.charAt(index);
            if (((c - 90) * (c - 65) <= 0 || (c - 122) * (c - 97) <= 0) && c != 'e' && c != 'E')
            {
                return index;
            }
            index++;
        }

        return index;
    }

    /**
     * Returns null for a null string. Errors raised while building the Path are rethrown with the
     * full path string; number errors come from parsePathData, outside this try, and carry only
     * the token.
     */
    public static Path createPath(String svgPath)
    {
        Path path = new Path();
        PathData[] pathData = parsePathData(svgPath);

        if (pathData != null)
        {
            try
            {
                PathData.toPath(pathData, path);
                return path;
            }
            catch (RuntimeException ex)
            {
                throw new RuntimeException("Error in parsing " + svgPath, ex);
            }
        }

        return null;
    }

    /**
     * Two arrays match when they have the same number of segments and each pair has the same verb
     * and the same count of values; the numbers themselves are not compared. If either array is
     * null, including both, the result is false.
     */
    public static boolean pathsSameShape(PathData[] pathDataArray1, PathData[] pathDataArray2)
    {
        if (pathDataArray1 == null || pathDataArray2 == null)
        {
            return false;
        }
        if (pathDataArray1.length != pathDataArray2.length)
        {
            return false;
        }

        for (int i = 0; i < pathDataArray1.length; ++i)
        {
            if (pathDataArray1[i].verb != pathDataArray2[i].verb || pathDataArray1[i].values.length != pathDataArray2[i].values.length)
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Builds a new array and a new PathData for each element through the copy constructor; a null
     * input gives null.
     */
    public static PathData[] copyPaths(PathData[] pathDataArray)
    {
        if (pathDataArray == null)
        {
            return null;
        }

        PathData[] copy = new PathData[pathDataArray.length];
        for (int i = 0; i < pathDataArray.length; ++i)
        {
            copy[i] = new PathData(pathDataArray[i]);
        }

        return copy;
    }

    /**
     * The parser must be on a START_TAG when this is called. Each START_TAG (2) adds one level and
     * each END_TAG (3) removes one, so it returns right after the matching end tag. From <a>, the
     * input <b/></a> goes to depth 2, then 1, then 0.
     */
    public static void skipElement(XmlResourceParser parser) throws IOException, XmlPullParserException
    {
        int depth = 1;

        while (depth > 0)
        {
            int event = parser.next();
            if (event != 2)
            {
                if (event == 3)
                {
                    --depth;
                }
            }
            else
            {
                ++depth;
            }
        }
    }

    /**
     * Decodes Base64 strings from an array resource into a list of lists of bytes. An id of 0 or
     * an empty array gives an empty list.
     */
    public static List<List<byte[]>> loadBase64Arrays(Resources resources, int arrayId)
    {
        if (arrayId == 0)
        {
            return Collections.emptyList();
        }

        TypedArray typedArray = resources.obtainTypedArray(arrayId);
        List<List<byte[]>> decodedList;
        try
        {
            if (typedArray.length() == 0)
            {
                return Collections.emptyList();
            }

            decodedList = new ArrayList<>();
            TypedValue typedValue = new TypedValue();

            // TypedArray.getType exists from API 21; older platforms read the whole value to learn
            // its type.
            if (Build.VERSION.SDK_INT >= 21)
            {
                typedValue.type = typedArray.getType(0);
            }
            else
            {
                typedArray.getValue(0, typedValue);
            }

            // When the first element is a reference (type 1), the resource is treated as a list of
            // string-array ids and each becomes its own inner list, with zero ids skipped.
            // Otherwise the resource is one string array that yields a single inner list.
            if (typedValue.type == 1)
            {
                for (int i = 0; i < typedArray.length(); ++i)
                {
                    int subArrayId = typedArray.getResourceId(i, 0);
                    if (subArrayId != 0)
                    {
                        String[] array = resources.getStringArray(subArrayId);
                        List<byte[]> byteArrays = new ArrayList<>();

                        for (String str : array)
                        {
                            byte[] bytes = Base64.decode(str, 0);
                            byteArrays.add(bytes);
                        }

                        decodedList.add(byteArrays);
                    }
                }
            }
            else
            {
                String[] array = resources.getStringArray(arrayId);
                List<byte[]> byteArrays = new ArrayList<>();

                for (String str : array)
                {
                    byte[] bytes = Base64.decode(str, 0);
                    byteArrays.add(bytes);
                }

                decodedList.add(byteArrays);
            }
        }
        finally
        {
            // The finally block recycles the array on every path, including the early return for
            // an empty array.
            typedArray.recycle();
        }

        return decodedList;
    }

    /**
     * Lowercase hex with two characters per byte, high nibble first. Masking with 255 turns a
     * negative byte into 0-255, so (byte)0xA0, which is -96, becomes 160 and prints as "a0";
     * {0x0F, (byte)0xA0} prints as "0fa0".
     */
    public static String bytesToHex(byte[] bytes)
    {
        int length = bytes.length;
        StringBuilder builder = new StringBuilder((length + length));

        for (int i = 0; i < length; i++)
        {
            int unsignedByte = bytes[i] & 255;

            builder.append("0123456789abcdef".charAt(unsignedByte >> 4));
            builder.append("0123456789abcdef".charAt(unsignedByte & 15));
        }

        return builder.toString();
    }

    /**
     * All three buffers are checked before anything is read, so a bad length throws without moving
     * any position. The relative get and put calls then advance each buffer's position by length;
     * a length of 0 does nothing.
     */
    public static final void xorBuffers(ByteBuffer output, ByteBuffer input1, ByteBuffer input2, int length)
    {
        if (length < 0 || input1.remaining() < length || input2.remaining() < length || output.remaining() < length)
        {
            throw new IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
        }
        else
        {
            for (int i = 0; i < length; ++i)
            {

                byte xorResult = (byte) (input1.get() ^ input2.get());
                output.put(xorResult);

            }
        }
    }

    /**
     * The test is written as array length minus length, compared with the offset, so that offset
     * plus length cannot overflow. The result is always a new array of length bytes.
     */
    public static final byte[] xorByteArrays(byte[] input1, int offset1, byte[] input2, int offset2, int length)
    {
        if (input1.length - length < offset1 || input2.length - length < offset2)
        {
            throw new IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
        }
        else
        {
            byte[] result = new byte[length];

            for (int i = 0; i < length; ++i)
            {
                result[i] = (byte) (input1[i + offset1] ^ input2[i + offset2]);
            }

            return result;
        }
    }

    /**
     * Drawing the source shifted by (-x, -y) puts the requested region at the origin. Any part of
     * the region outside the source stays transparent, and the drawing is clipped to width by
     * height.
     */
    public static Bitmap cropBitmap(Bitmap source, int x, int y, int width, int height)
    {
        Bitmap newbitmap = createArgbBitmap(width, height);
        Canvas canvas = new Canvas(newbitmap);
        canvas.drawBitmap(source, -x, -y, null);
        return newbitmap;
    }


    /**
     * Draws the label text centred on the shared labelPlate bitmap.
     */
    public static Bitmap renderLabel(String label)
    {
        Bitmap baseBitmap = App.sharedBitmaps.labelPlate;
        return renderTextOnBitmap(baseBitmap, label);
    }

    /**
     * Same as renderLabel, but the text goes on the shared buttonPlate.
     */
    public static Bitmap renderLabelAlt(String label)
    {
        Bitmap baseBitmap = App.sharedBitmaps.buttonPlate;
        return renderTextOnBitmap(baseBitmap, label);
    }

    /**
     * The font size is half the plate height, truncated, so a 90-pixel plate gets 45. Zero padding
     * makes the text bitmap fit the text bounds tightly before it is centred on the plate. Text
     * wider than the plate widens the result to the text's width.
     */
    public static Bitmap renderTextOnBitmap(Bitmap source, String text)
    {
        double bitmapHeight = source.getHeight();
        double textSize = bitmapHeight * 0.5;
        int fontSize = (int) textSize;

        TextPaintHolder holder = new TextPaintHolder(6, 0);
        holder.setTextSize(fontSize);
        holder.setColor(219, 252, 184);

        int padding = 0;
        Bitmap textBitmap = renderTextBitmap(text, holder, padding, padding);
        return combineCentered(source, textBitmap);
    }

    public static ImageSprite createLabelSprite(SceneBase scene, String text)
    {
        ViewportInfo viewportInfo = ViewportInfo.getInstance();
        int screenWidth = viewportInfo.width;
        // The division is done in integers before widening to float: a width of 1085 gives 108,
        // not 108.5.
        float textSize = screenWidth / 10;
        double tileSize = App.baseSize;
        int padding = (int) ByteEncoder.scale(tileSize, tileSize, tileSize, tileSize, 0.25d);

        Bitmap labelBitmap = AdGlobalsHolder.renderOutlinedText(text, App.sharedBitmaps.titleTexture, AdGlobalsHolder.textStyle, screenWidth, 10.0F, textSize, textSize, padding, padding);
        double scale = App.screenWidth;
        int maxWidth = (int) ByteEncoder.scale(scale, scale, scale, scale, 0.7d);

        // Labels wider than maxWidth are shrunk to that width with their height scaled to match,
        // and narrower labels are left at their own size.
        if (labelBitmap.getWidth() > maxWidth)
        {
            labelBitmap = scaleBitmapToWidth(labelBitmap, maxWidth);
        }

        // The sprite is ticked against the scene but not added to it; adding it is left to the
        // caller.
        ImageSprite labelSprite = ImageSprite.createAt(labelBitmap, App.screenWidth / 2, viewportInfo.padding);
        labelSprite.tick(scene);
        return labelSprite;
    }

    /**
     * Builds an outlined text sprite capped at eight grid spacings wide. Unlike createLabelSprite,
     * it is not ticked.
     */
    public static ImageSprite createText(String text, int fontSize)
    {
        ScreenMetrics screenMetrics = ScreenMetrics.getInstance();
        double topMargin = screenMetrics.topMargin;
        int maxWidth = (int) (topMargin * 1.5d);

        int labelYPosition = App.screenWidth / 2;
        SharedBitmaps bitmaps = App.sharedBitmaps;
        // Integer division before widening: a maxWidth of 95 gives an outline value of 3.
        float outlineWidth = maxWidth / 30;
        double baseHeight = bitmaps.buttonPlate.getHeight();
        int padding = (int) ByteEncoder.scale(baseHeight, baseHeight, baseHeight, baseHeight, 0.25d);

        Bitmap labelBitmap = AdGlobalsHolder.renderOutlinedText(text, bitmaps.titleTexture, AdGlobalsHolder.textStyle, maxWidth, 10.0F,
                outlineWidth, outlineWidth, padding, padding);
        int newMaxWidth = ScreenMetrics.getGridSpacing() * 8;

        if (labelBitmap.getWidth() > newMaxWidth)
        {
            labelBitmap = scaleBitmapToWidth(labelBitmap, newMaxWidth);
        }

        ImageSprite labelSprite = new ImageSprite();
        labelSprite.setImageAndReset(labelBitmap);
        // The first coordinate is labelYPosition, which holds half the screen width; fontSize is
        // passed as the second coordinate.
        labelSprite.setPosition(labelYPosition, fontSize);
        return labelSprite;
    }

    /**
     * Does nothing until App.bitmapDensity is positive. Bitmaps created before the first asset
     * load therefore keep their own density.
     */
    public static void normalizeDensity(Bitmap bitmap)
    {
        int bitmapDensity = bitmap.getDensity();
        if (App.bitmapDensity > 0 && bitmapDensity != App.bitmapDensity)
        {
            bitmap.setDensity(App.bitmapDensity);
        }
    }

    public static Bitmap scaleBitmap(Bitmap source, int width, int height)
    {
        // Filtering is on, which gives smoother results when scaling.
        Bitmap resized = Bitmap.createScaledBitmap(source, width, height, true);
        normalizeDensity(resized);
        return resized;
    }

    /**
     * The height follows the width ratio in integer maths: 200x150 scaled to width 120 gives
     * 150*120/200 = 90. A source of width 0 throws ArithmeticException.
     */
    public static Bitmap scaleBitmapToWidth(Bitmap source, int newWidth)
    {
        int origWidth = source.getWidth();
        int origHeight = source.getHeight();
        int newHeight = origHeight * newWidth / origWidth;
        return scaleBitmap(source, newWidth, newHeight);
    }

    public static ux0 wrapDelegate(zx0 delegate)
    {
        return new ux0(delegate);
    }

    /**
     * A null list is replaced by a new one, and a null array leaves the list unchanged. A
     * JSONException is thrown for any element getString cannot return as a string.
     */
    public static List appendStrings(JSONArray stuff, ArrayList currentList) throws JSONException
    {
        if (currentList == null)
        {
            currentList = new ArrayList();
        }

        if (stuff != null)
        {
            for (int i = 0; i < stuff.length(); ++i)
            {
                currentList.add(stuff.getString(i));
            }
        }

        return currentList;
    }

    /**
     * Every key except the last names a nested object, and the last key names the boolean. For
     * ("a","b","c") the result is json.a.b's "c", and any missing level gives false. keys must
     * contain at least one entry.
     */
    public static boolean optBooleanPath(JSONObject json, String... keys)
    {
        JSONObject obj = getNestedObject(json, keys);
        if (obj == null)
        {
            return false;
        }

        return obj.optBoolean(keys[keys.length - 1], false);
    }

    /**
     * Follows every key except the last. It returns null as soon as a level is missing, and with a
     * single key it returns obj itself.
     */
    public static JSONObject getNestedObject(JSONObject obj, String[] keys)
    {
        for (int i = 0; i < keys.length - 1; ++i)
        {
            if (obj == null)
            {
                return null;
            }

            obj = obj.optJSONObject(keys[i]);
        }

        return obj;
    }

    /**
     * Copies a JSONObject into a Bundle by runtime value type and logs a warning for values it
     * cannot map. Integers that fit in an int become int entries, larger ones long, and nested
     * objects become nested Bundles.
     */
    public static Bundle jsonToBundle(JSONObject json)
    {
        if (json == null)
        {
            return null;
        }

        Iterator<String> iterator = json.keys();
        Bundle bundle = new Bundle();

        while (iterator.hasNext())
        {
            String key = iterator.next();
            // An explicit JSON null comes back as JSONObject.NULL, not null, so it matches no
            // branch and ends at the unsupported-type warning.
            Object value = json.opt(key);
            if (value == null)
            {
                continue;
            }

            if (value instanceof Boolean)
            {
                bundle.putBoolean(key, (Boolean) value);
                continue;
            }

            if (value instanceof Double)
            {
                bundle.putDouble(key, (Double) value);
                continue;
            }

            if (value instanceof Integer)
            {
                bundle.putInt(key, (Integer) value);
                continue;
            }

            if (value instanceof Long)
            {
                bundle.putLong(key, (Long) value);
                continue;
            }

            if (value instanceof String)
            {
                bundle.putString(key, (String) value);
                continue;
            }

            if (value instanceof JSONArray)
            {
                JSONArray array = (JSONArray) value;
                if (array.length() == 0)
                {
                    continue;
                }

                int length = array.length();
                Object firstNonNullObject = null;
                // The element type of an array is decided by its first non-null element. An empty
                // array is skipped silently, and an all-null array is skipped with a warning.
                for (int i = 0; firstNonNullObject == null && i < length; i++)
                {
                    firstNonNullObject = !array.isNull(i) ? array.opt(i) : null;
                }

                if (firstNonNullObject == null)
                {
                    Logger.warn("Expected JSONArray with at least 1 non-null element for key:".concat(String.valueOf(key)));
                    continue;
                }

                if (firstNonNullObject instanceof JSONObject)
                {
                    Bundle[] bundleArray = new Bundle[length];
                    for (int i = 0; i < length; i++)
                    {
                        // Null slots stay null in the Bundle array, and non-null slots are
                        // converted recursively.
                        bundleArray[i] = !array.isNull(i) ? jsonToBundle(array.optJSONObject(i)) : null;
                    }

                    bundle.putParcelableArray(key, bundleArray);
                    continue;
                }

                if (firstNonNullObject instanceof Number)
                {
                    double[] doubleArray = new double[array.length()];
                    for (int i = 0; i < length; i++)
                    {
                        // optDouble gives NaN for entries that are not numbers, so [null, 2, "x"]
                        // becomes {NaN, 2.0, NaN}.
                        doubleArray[i] = array.optDouble(i);
                    }

                    bundle.putDoubleArray(key, doubleArray);
                    continue;
                }

                if (firstNonNullObject instanceof CharSequence)
                {
                    String[] stringArray = new String[length];
                    for (int i = 0; i < length; i++)
                    {
                        stringArray[i] = !array.isNull(i) ? array.optString(i) : null;
                    }

                    bundle.putStringArray(key, stringArray);
                    continue;
                }

                if (firstNonNullObject instanceof Boolean)
                {
                    boolean[] booleanArray = new boolean[length];
                    for (int i = 0; i < length; i++)
                    {
                        // Entries that cannot be read as booleans become false.
                        booleanArray[i] = array.optBoolean(i);
                    }

                    bundle.putBooleanArray(key, booleanArray);
                    continue;
                }

                Logger.warn(String.format("JSONArray with unsupported type %s for key:%s",
                        firstNonNullObject.getClass().getCanonicalName(), key));
                continue;
            }

            if (value instanceof JSONObject)
            {
                bundle.putBundle(key, jsonToBundle((JSONObject) value));
                continue;
            }

            Logger.warn("Unsupported type for key:".concat(String.valueOf(key)));
        }

        return bundle;
    }

    /**
     * Returns null for a null payload or when writing fails. Otherwise it returns the JSON text
     * produced by writeValue.
     */
    public static String toJsonString(bp0 payload)
    {
        if (payload == null)
        {
            return null;
        }

        StringWriter writer = new StringWriter();
        try
        {
            JsonWriter jsonWriter = new JsonWriter(writer);
            writeValue(jsonWriter, payload);
            jsonWriter.close();
        }
        catch (IOException e)
        {
            Logger.error("Error when writing JSON.", e);
            return null;
        }

        return writer.toString();
    }

    /**
     * Writes numbers, booleans and strings directly. A bp0 goes through writeJsonObject with its d
     * field, and Maps and Lists are written recursively; any other type, like null itself, is
     * written as JSON null.
     */
    public static void writeValue(JsonWriter jsonWriter, Object value) throws IOException
    {
        if (value == null)
        {
            jsonWriter.nullValue();
            return;
        }

        if (value instanceof Number)
        {
            jsonWriter.value((Number) value);
            return;
        }

        if (value instanceof Boolean)
        {
            jsonWriter.value(((Boolean) value).booleanValue());
            return;
        }

        if (value instanceof String)
        {
            jsonWriter.value((String) value);
            return;
        }

        if (value instanceof bp0)
        {
            writeJsonObject(jsonWriter, ((bp0) value).d);
            return;
        }

        if (value instanceof Map)
        {
            jsonWriter.beginObject();
            Map<Object, Object> map = (Map<Object, Object>) value;
            for (Map.Entry<Object, Object> entry : map.entrySet())
            {
                Object key = entry.getKey();
                // Entries with non-String keys are dropped silently: {1:"a", "k":2} is written as
                // {"k":2}.
                if (key instanceof String)
                {
                    Object objectValue = entry.getValue();
                    writeValue(jsonWriter.name((String) key), objectValue);
                }
            }
            jsonWriter.endObject();
            return;
        }

        if (value instanceof List)
        {
            jsonWriter.beginArray();
            for (Object object : (List<Object>) value)
            {
                writeValue(jsonWriter, object);
            }
            jsonWriter.endArray();
        }
        else
        {
            jsonWriter.nullValue();
        }
    }

    /**
     * Walks the array and writes each element by type, recursing into nested arrays and objects.
     * Any other element, such as JSONObject.NULL, raises a JSONException. JSONExceptions are
     * rethrown as IOException so callers deal with a single checked type.
     */
    public static void writeJsonArray(JsonWriter jsonWriter, JSONArray array) throws IOException
    {
        try
        {
            jsonWriter.beginArray();
            int length = array.length();

            for (int i = 0; i < length; ++i)
            {
                Object value = array.get(i);
                if (value instanceof String)
                {
                    jsonWriter.value((String) value);
                }
                else if (value instanceof Number)
                {
                    jsonWriter.value((Number) value);
                }
                else if (value instanceof Boolean)
                {
                    jsonWriter.value(((Boolean) value).booleanValue());
                }
                else if (value instanceof JSONObject)
                {
                    writeJsonObject(jsonWriter, (JSONObject) value);
                }
                else
                {
                    if (!(value instanceof JSONArray))
                    {
                        throw new JSONException("unable to write field: " + value);
                    }

                    writeJsonArray(jsonWriter, (JSONArray) value);
                }
            }

            jsonWriter.endArray();
        }
        catch (JSONException exception)
        {
            throw new IOException(exception);
        }
    }

    /**
     * Mirrors writeJsonArray for objects, writing each key's name before its value and failing the
     * same way on unsupported values.
     */
    public static void writeJsonObject(JsonWriter jsonWriter, JSONObject json) throws IOException
    {
        try
        {
            jsonWriter.beginObject();
            Iterator<?> keys = json.keys();

            while (keys.hasNext())
            {
                String key = (String) keys.next();
                Object value = json.get(key);

                if (value instanceof String)
                {
                    jsonWriter.name(key).value((String) value);
                }
                else if (value instanceof Number)
                {
                    jsonWriter.name(key).value((Number) value);
                }
                else if (value instanceof Boolean)
                {
                    jsonWriter.name(key).value(((Boolean) value).booleanValue());
                }
                else if (value instanceof JSONObject)
                {
                    writeJsonObject(jsonWriter.name(key), (JSONObject) value);
                }
                else
                {
                    if (!(value instanceof JSONArray))
                    {
                        throw new JSONException("unable to write field: " + value);
                    }

                    writeJsonArray(jsonWriter.name(key), (JSONArray) value);
                }
            }

            jsonWriter.endObject();
        }
        catch (JSONException exception)
        {
            throw new IOException(exception);
        }
    }

    /**
     * Rebuilds a JSONArray from the reader, recursing into nested arrays and objects. Every number
     * is read as a double, so 5 comes back as 5.0. A JSON null token throws IllegalStateException.
     */
    public static JSONArray readJsonArray(JsonReader jsonReader) throws IOException, JSONException
    {
        JSONArray array = new JSONArray();
        jsonReader.beginArray();

        while (jsonReader.hasNext())
        {
            JsonToken token = jsonReader.peek();
            if (JsonToken.BEGIN_ARRAY.equals(token))
            {
                array.put(readJsonArray(jsonReader));
            }
            else if (JsonToken.BEGIN_OBJECT.equals(token))
            {
                array.put(readJsonObject(jsonReader));
            }
            else if (JsonToken.BOOLEAN.equals(token))
            {
                array.put(jsonReader.nextBoolean());
            }
            else if (JsonToken.NUMBER.equals(token))
            {
                array.put(jsonReader.nextDouble());
            }
            else
            {
                if (!JsonToken.STRING.equals(token))
                {
                    throw new IllegalStateException("unexpected json token: ".concat(String.valueOf(token)));
                }

                array.put(jsonReader.nextString());
            }
        }

        jsonReader.endArray();
        return array;
    }

    /**
     * Mirrors readJsonArray for objects: the name is read before peeking at the value's type,
     * numbers become doubles, and null tokens are rejected.
     */
    public static JSONObject readJsonObject(JsonReader jsonReader) throws IOException, JSONException
    {
        JSONObject json = new JSONObject();
        jsonReader.beginObject();

        while (jsonReader.hasNext())
        {
            String name = jsonReader.nextName();
            JsonToken token = jsonReader.peek();

            if (JsonToken.BEGIN_ARRAY.equals(token))
            {
                json.put(name, readJsonArray(jsonReader));
            }
            else if (JsonToken.BEGIN_OBJECT.equals(token))
            {
                json.put(name, readJsonObject(jsonReader));
            }
            else if (JsonToken.BOOLEAN.equals(token))
            {
                json.put(name, jsonReader.nextBoolean());
            }
            else if (JsonToken.NUMBER.equals(token))
            {
                json.put(name, jsonReader.nextDouble());
            }
            else
            {
                if (!JsonToken.STRING.equals(token))
                {
                    throw new IllegalStateException("unexpected json token: ".concat(String.valueOf(token)));
                }

                json.put(name, jsonReader.nextString());
            }
        }

        jsonReader.endObject();
        return json;
    }

    /**
     * JsonReader.nextString also accepts number tokens and returns their text. Any other token,
     * such as a nested array or null, throws IllegalStateException.
     */
    public static ArrayList readStringList(JsonReader jsonReader) throws IOException
    {
        ArrayList strings = new ArrayList();
        jsonReader.beginArray();

        while (jsonReader.hasNext())
        {
            String nextString = jsonReader.nextString();
            strings.add(nextString);
        }

        jsonReader.endArray();
        return strings;
    }

    /**
     * getJSONObject fails both when the key is missing and when it holds a non-object, so either
     * way a new empty object is stored and returned. {"a":5} becomes {"a":{}}.
     */
    public static JSONObject getOrCreateObject(String key, JSONObject obj) throws JSONException
    {
        JSONObject jsonObject;
        try
        {
            jsonObject = obj.getJSONObject(key);
        }
        catch (JSONException e)
        {
            jsonObject = new JSONObject();
            obj.put(key, jsonObject);
        }

        return jsonObject;
    }

    /**
     * Returns true once a compare-and-set succeeds. A failed attempt is retried only while the
     * field still equals expected, since that failure was not caused by another value being
     * stored. As soon as the field holds something else, the result is false.
     */
    public static boolean compareAndSetUntilChanged(AtomicReferenceFieldUpdater updater, Object target, Object expected, Object update)
    {
        boolean compareAndSetResult = true;
        boolean getResult = true;

        while (true)
        {
            if (updater.compareAndSet(target, expected, update))
            {
                getResult = compareAndSetResult;
            }
            else if (updater.get(target) == expected)
            {
                continue;
            }
            else
            {
                getResult = false;
            }

            if (getResult)
            {
                return compareAndSetResult;
            }

            if (updater.get(target) == expected)
            {
                continue;
            }

            compareAndSetResult = getResult;
            return compareAndSetResult;
        }
    }

    /**
     * Parses an AAC audio-specific config into sample rate, channel count and codec string, using
     * the object type from d(5) with 31 as an escape to 32 plus the d(6) value. The codec string
     * records that first object type. For example, type 2 with rate index 4 and channel value 2
     * gives Queue(44100, 2, "mp4a.40.2").
     */
    public static Queue parseAacConfig(b0_2 bitReader, boolean isExtendedAudio) throws hu
    {
        String mimeType;
        int sampleRate;
        int channelConfiguration;
        int objectType;

        objectType = bitReader.d(5);
        if (objectType == 31)
        {
            objectType = bitReader.d(6) + 32;
        }

        sampleRate = readSampleRateIndex(bitReader);
        channelConfiguration = bitReader.d(4);
        mimeType = ByteEncoder.concatNumber("mp4a.40.", objectType);

        // For object types 5 and 29 a second sample rate replaces the first, and the object type
        // is read again, with the same escape. The channel value is read again only when that new
        // type is 22.
        if (objectType == 5 || objectType == 29)
        {
            sampleRate = readSampleRateIndex(bitReader);
            objectType = bitReader.d(5);
            if (objectType == 31)
            {
                objectType = bitReader.d(6) + 32;
            }

            if (objectType == 22)
            {
                channelConfiguration = bitReader.d(4);
            }
        }

        // When isExtendedAudio is set, only the listed object types are accepted and their extra
        // fields are consumed in order. A channel value of 0 is rejected there, and any other type
        // throws hu.b.
        if (isExtendedAudio)
        {
            switch (objectType)
            {
                case 1:
                case 2:
                case 3:
                case 4:
                case 6:
                case 7:
                case 17:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                    boolean frameLengthFlag = bitReader.l();
                    if (frameLengthFlag)
                    {
                        bm0.d("AacUtil", "Unexpected frameLengthFlag = 1");
                    }

                    boolean dependsOnCoreCoder = bitReader.l();
                    if (dependsOnCoreCoder)
                    {
                        bitReader.j(14);
                    }
                    boolean extensionFlag = bitReader.l();

                    if (channelConfiguration == 0)
                    {
                        throw new UnsupportedOperationException();
                    }

                    if (objectType == 6)
                    {
                        bitReader.j(3);
                    }
                    else
                    {
                        if (objectType == 20)
                        {
                            bitReader.j(3);
                        }
                    }

                    if (extensionFlag)
                    {
                        if (objectType == 22)
                        {
                            bitReader.j(16);
                        }

                        if (objectType == 17 || objectType == 19 || objectType == 20 || objectType == 23)
                        {
                            bitReader.j(3);
                        }

                        bitReader.j(1);
                    }

                    switch (objectType)
                    {
                        case 17:
                        case 19:
                        case 20:
                        case 21:
                        case 22:
                        case 23:
                            // For these object types an epConfig of 2 or 3 is rejected; 0 and 1
                            // pass.
                            int epConfig = bitReader.d(2);
                            if (epConfig == 2 || epConfig == 3)
                            {
                                throw hu.b("Unsupported epConfig: " + epConfig);
                            }
                    }
                    break;

                default:
                    throw hu.b("Unsupported audio object type: " + objectType);
            }
        }

        // The raw channel value, 0 to 15, is mapped through channelConfigMap; entries holding -1
        // throw. Without isExtendedAudio, a value of 0 maps to 0 and is returned as is.
        channelConfiguration = channelConfigMap[channelConfiguration];
        if (channelConfiguration == -1)
        {
            throw hu.a(null, null);
        }
        else
        {
            return new Queue(sampleRate, channelConfiguration, mimeType);
        }
    }

    /**
     * Returns a sample rate, not an index. Values below 13 are looked up in aacSampleRates, and 15
     * means an explicit rate from d(24), which is only read when a() reports at least 24. Values
     * 13 and 14 throw.
     */
    public static int readSampleRateIndex(b0_2 bitReader) throws hu
    {
        int samplingFrequency = bitReader.d(4);
        if (samplingFrequency == 15)
        {
            if (bitReader.a() < 24)
            {
                throw hu.a("AAC header insufficient data", null);
            }

            return bitReader.d(24);
        }
        else if (samplingFrequency < 13)
        {
            return aacSampleRates[samplingFrequency];
        }
        else
        {
            throw hu.a("AAC header wrong Sampling Frequency Index", null);
        }
    }

    public static final int[] channelCountTable = new int[]
            {
                    1, 2, 2, 2, 2, 3, 3, 4, 4, 5, 6, 6, 6, 7, 8, 8
            };
    public static final int[] sampleRateTable = new int[]
            {
                    -1, 8000, 16000, 32000, -1, -1, 11025, 22050, 44100, -1, -1, 12000, 24000, 48000, -1, -1
            };
    public static final int[] frameSizeTable = new int[]
            {
                    64, 112, 128, 192, 224, 256, 384, 448, 512, 640, 768, 896, 1024, 1152, 1280, 1536, 1920, 2048, 2304, 2560, 2688, 2816, 2823, 2944, 3072, 3840, 4096, 6144, 7680
            };
    public static final kq0 pool3 = new kq0(3);
    public static final kq0 pool5 = new kq0(5);
    public static final kq0 pool11 = new kq0(11);
    public static final kq0 pool17 = new kq0(17);
    public static final kq0 pool23 = new kq0(23);
    public static final kq0 pool29 = new kq0(29);
    public static final oa0 bufferPool5 = new oa0(5);
    public static final oa0 bufferPool12 = new oa0(12);
    public static final oa0 bufferPool17 = new oa0(17);
    public static final oa0 bufferPool23 = new oa0(23);
    public static final oa0 bufferPool29 = new oa0(29);

    /**
     * Returns App.currentIndex + 1, wrapping to 0 at count: with count 5, index 4 gives 0. A count
     * of 0 or 1 always gives 0.
     */
    public static int nextIndexWrapped()
    {
        int currentIndex = App.currentIndex;
        return currentIndex + 1 < count ? currentIndex + 1 : 0;
    }

    /**
     * Adds the sprite straight to the scene without the tick that addSpriteWithBody performs.
     */
    public static EggSprite addSprite(SceneBase scene, Bitmap bitmap, float x, float y, int gridSlot)
    {
        EggSprite newSprite = new EggSprite();
        newSprite.init(bitmap, 0, x, y, gridSlot);
        scene.addItem(newSprite);
        return newSprite;
    }

    /**
     * traceTagApp and isTagEnabledMethod are filled in by isTraceEnabled on first use and reused
     * after that.
     */
    public static long traceTagApp;
    public static Method isTagEnabledMethod;
    /**
     * The 13 rates that readSampleRateIndex looks up for values 0 to 12.
     */
    public static final int[] aacSampleRates = new int[]{
            96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350
    };
    public static EndlessGamePlayScreen sharedState;
    public static Ball cachedHolder;
    public static ShotResolver sharedCache;
    /**
     * Indexed by the 4-bit channel value in parseAacConfig; -1 entries mark values that are
     * rejected.
     */
    public static final int[] channelConfigMap = new int[]
            {
                    0, 1, 2, 3, 4, 5, 6, 8, -1, -1, -1, 7, 8, -1, 8, -1
            };
    public static boolean isPriced;
    public static ScoreCalculator sharedRenderer;
    /**
     * index and count are shared by advanceCounter, which moves index within 0 to count, and by
     * nextIndexWrapped, which wraps at count.
     */
    public static int index;
    public static int count;
    public static Paint paint;
    public static Rect rectSrc;
    public static Rect rectDst;
    public static final NamedKey appSetIdKey;
    public static final NamedKey[] keys;

    /**
     * keys holds only appSetIdKey, which is created first so the array can refer to it.
     */
    static
    {
        appSetIdKey = new NamedKey("app_set_id");
        keys = new NamedKey[]{appSetIdKey};
    }

    /**
     * True on API 31 or later, or on a pre-release build whose codename sorts at or after "S". A
     * final release reports "REL" and relies on the SDK number alone.
     */
    public static boolean isPreviewSdk()
    {
        return Build.VERSION.SDK_INT >= 31 || (!"REL".equals(Build.VERSION.CODENAME) && Build.VERSION.CODENAME.compareTo("S") >= 0);
    }

    /**
     * Checks whether app-level tracing is on, calling Trace.isEnabled directly until a reflection
     * fallback has been cached. Older platforms lack that method, and the resulting error moves
     * the check to the hidden isTagEnabled, looked up with TRACE_TAG_APP. A failed lookup leaves
     * the cache empty, so the next call tries both paths again.
     */
    public static boolean isTraceEnabled()
    {
        try
        {
            if (isTagEnabledMethod == null)
            {
                return Trace.isEnabled();
            }
        }
        catch (NoSuchMethodError | NoClassDefFoundError ignored)
        {
        }

        try
        {
            if (isTagEnabledMethod == null)
            {
                traceTagApp = Trace.class.getField("TRACE_TAG_APP").getLong(null);
                isTagEnabledMethod = Trace.class.getMethod("isTagEnabled", new Class[]{Long.TYPE});
            }
            return (Boolean) isTagEnabledMethod.invoke(null, new Object[]{traceTagApp});
        }
        catch (Exception exception)
        {
            // Errors thrown inside isTagEnabled are passed on, unwrapped when they are runtime
            // exceptions. Reflection failures are logged and reported as tracing off.
            if (exception instanceof InvocationTargetException)
            {
                Throwable throwable = exception.getCause();
                if (throwable instanceof RuntimeException)
                {
                    throw (RuntimeException) throwable;
                }

                throw new RuntimeException(throwable);
            }

            Log.v("Trace", "Unable to call isTagEnabled via reflection", exception);
            return false;
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
    {
        // The cast to T is unchecked, so this throws the original throwable unchanged. The
        // RuntimeException return type lets callers write "throw rethrowUnchecked(x)", which tells
        // the compiler the calling path ends there.
        throw (T) thrown;
    }
}
