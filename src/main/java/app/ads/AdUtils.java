/*
 * Collects static helpers used across the app: game-board housekeeping (emptying the sprite pools,
 * a breadth-first colour match, random numbers, loading a level table from assets), ad URL and
 * Bundle utilities, an audio frame-header reader and writer, inflation of animators and property
 * holders from XML resources, and parent-activity and permission lookups. Most methods stand
 * alone. The board helpers share the static fields cellSize, random, visited and queue, which must
 * be assigned before overlaps, the random helpers or findConnected run. Animator inflation runs
 * from createAnimatorFromXml through loadAnimator to getPropertyValuesHolder. Each of them reads
 * attributes through obtainAttributes and the getNamed helpers.
 */
package app.ads;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.util.Xml;
import android.view.InflateException;
import android.view.View;
import android.webkit.WebView;

import animation.PathEvaluator;

import core.App;

import audio.AudioHeader;

import client.ClientConfig;
import client.ClientListener;
import client.ClientOptions;

import color.ComplexColor;

import common.ConnectionCallbacks;
import common.ServiceClient;


import crashlog.LogSink;

import app.util.ByteEncoder;

import feature.Feature;

import app.game.BackgroundLayer;
import app.game.BoardGrid;
import app.game.Bullet;
import app.game.CounterSprite;
import app.game.Droplet;
import app.game.Flyer;
import app.game.Gauge;
import app.game.MiscUtils;
import app.game.MovingSprite;
import app.game.SceneBackground;
import app.game.SelectionCell;
import app.game.Swimmer;

import com.calnoria.eggshoot.global_platform;
import com.google.android.gms.internal.ads.b0_2;
import com.google.android.gms.internal.ads.bx0;
import com.google.android.gms.internal.ads.c51;
import com.google.android.gms.internal.ads.co;
import com.google.android.gms.internal.ads.cy0;
import com.google.android.gms.internal.ads.e11;
import com.google.android.gms.internal.ads.e51;
import com.google.android.gms.internal.ads.ff;
import com.google.android.gms.internal.ads.fx0;
import com.google.android.gms.internal.ads.hs;
import com.google.android.gms.internal.ads.hx0;
import com.google.android.gms.internal.ads.ir0;
import com.google.android.gms.internal.ads.is;
import com.google.android.gms.internal.ads.jo0;
import com.google.android.gms.internal.ads.jr0;
import com.google.android.gms.internal.ads.k11;
import com.google.android.gms.internal.ads.ke;
import com.google.android.gms.internal.ads.kq0;
import com.google.android.gms.internal.ads.l11;
import com.google.android.gms.internal.ads.le;
import com.google.android.gms.internal.ads.lq0;
import com.google.android.gms.internal.ads.mr0;
import com.google.android.gms.internal.ads.oa0;
import com.google.android.gms.internal.ads.qd1;
import com.google.android.gms.internal.ads.sk;
import com.google.android.gms.internal.ads.tr0;
import com.google.android.gms.internal.ads.uv;
import com.google.android.gms.internal.ads.v0_2;
import com.google.android.gms.internal.ads.wq;
import com.google.android.gms.internal.ads.yr0;

import spatial.SpatialIndex;

import game.fx.Queue;

import runtime.AdsGlobals;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import settings.AdRequest;
import mobileads.AdsSettings;

import logging.Logger;
import support.PatternCache;

import vector.PathData;

import globals.AdGlobalsHolder;

import org.acra.ACRA;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The class is abstract only because of createClient. Every other member is static and is used
 * without an instance.
 */
public abstract class AdUtils {

    public static BoardGrid board;
    public static int cellSize;
    public static BoardGrid sharedBuffer;
    public static int defaultCount;
    public static boolean barsShown;
    public static float hideDelay;
    /**
     * Source for nextRandom and the helpers built on it. It must be non-null before any of them is
     * called.
     */
    public static Random random;
    /**
     * Records the grid coordinates that findConnected has already reached. Each search clears it
     * first.
     */
    public static SpatialIndex visited;
    /**
     * Work queue for the breadth-first search in findConnected. That method reads and advances its
     * readIndex and writeIndex fields directly, and equal indices mean the queue is empty.
     */
    public static Queue queue;
    public static Queue pendingQueue;
    /**
     * Each of these attribute names appears twice, once with the Camera prefix and once with the
     * GCamera prefix.
     */
    public static final String[] motionPhotoNames = {"Camera:MotionPhoto", "GCamera:MotionPhoto", "Camera:MicroVideo", "GCamera:MicroVideo"};
    public static final String[] presentationTimestampNames = {"Camera:MotionPhotoPresentationTimestampUs", "GCamera:MotionPhotoPresentationTimestampUs", "Camera:MicroVideoPresentationTimestampUs", "GCamera:MicroVideoPresentationTimestampUs"};
    public static final String[] microVideoOffsetNames = {"Camera:MicroVideoOffset", "GCamera:MicroVideoOffset"};
    public static final kq0 supplier7 = new kq0(7);
    public static final kq0 supplier13 = new kq0(13);
    public static final kq0 supplier19 = new kq0(19);
    public static final kq0 supplier25 = new kq0(25);
    public static final oa0 provider1 = new oa0(1);
    public static final oa0 provider7 = new oa0(7);
    public static final oa0 provider13 = new oa0(13);
    public static final oa0 provider19 = new oa0(19);
    public static final oa0 provider24 = new oa0(24);
    /**
     * Indexed by the rate index in parseAudioHeader. Entries 0 to 13 serve the 48000 case, and
     * entry 13 is the only one used at 44100. The table holds 14 entries, so any index from 0 to
     * 13 is in bounds.
     */
    public static final int[] frameSizes = {2002, 2000, 1920, 1601, 1600, 1001, 1000, 960, 800, 800, 480, 400, 400, 2048};
    public static final Feature clientTelemetryFeature = new Feature("CLIENT_TELEMETRY");
    /**
     * Holds the single telemetry feature declared just above.
     */
    public static final Feature[] features = {AdUtils.clientTelemetryFeature};
    /**
     * The attribute arrays below are passed to obtainAttributes. The getNamed helpers address
     * values by their position in these arrays, so reordering an array changes which attribute
     * each index reads.
     */
    public static final int[] vectorDrawableAttrs = {android.R.attr.name, android.R.attr.tint, android.R.attr.height,
            android.R.attr.width, android.R.attr.alpha, android.R.attr.autoMirrored, android.R.attr.tintMode,
            android.R.attr.viewportWidth, android.R.attr.viewportHeight};
    public static final int[] groupAttrs = {android.R.attr.name, android.R.attr.pivotX, android.R.attr.pivotY,
            android.R.attr.scaleX, android.R.attr.scaleY, android.R.attr.rotation, android.R.attr.translateX,
            android.R.attr.translateY};
    public static final int[] pathAttrs = {android.R.attr.name, android.R.attr.fillColor, android.R.attr.pathData,
            android.R.attr.strokeColor, android.R.attr.strokeWidth, android.R.attr.trimPathStart,
            android.R.attr.trimPathEnd, android.R.attr.trimPathOffset, android.R.attr.strokeLineCap,
            android.R.attr.strokeLineJoin, android.R.attr.strokeMiterLimit, android.R.attr.strokeAlpha,
            android.R.attr.fillAlpha, android.R.attr.fillType};
    public static final int[] clipPathAttrs = {android.R.attr.name, android.R.attr.pathData, android.R.attr.fillType};
    public static final int[] animatedVectorAttrs = {android.R.attr.drawable};
    public static final int[] targetAttrs = {android.R.attr.name, android.R.attr.animation};
    /**
     * loadAnimator reads these by index: 0 interpolator, 1 duration, 2 startOffset, 3 repeatCount,
     * 4 repeatMode, 5 valueFrom, 6 valueTo and 7 valueType.
     */
    public static final int[] animatorAttrs = {android.R.attr.interpolator, android.R.attr.duration, android.R.attr.startOffset,
            android.R.attr.repeatCount, android.R.attr.repeatMode, android.R.attr.valueFrom, android.R.attr.valueTo,
            android.R.attr.valueType};
    public static final int[] animatorSetAttrs = {android.R.attr.ordering};
    /**
     * createAnimatorFromXml reads propertyName at index 3 and valueType at index 2.
     * getPropertyValuesHolder takes valueFrom and valueTo from slots 0 and 1.
     */
    public static final int[] propertyValuesHolderAttrs = {android.R.attr.valueFrom, android.R.attr.valueTo, android.R.attr.valueType,
            android.R.attr.propertyName};
    /**
     * Keyframe parsing reads value at index 0, the interpolator at 1 and fraction at 3.
     */
    public static final int[] keyframeAttrs = {android.R.attr.value, android.R.attr.interpolator, android.R.attr.valueType,
            android.R.attr.fraction};
    /**
     * loadAnimator reads propertyName at index 0, pathData at 1, propertyXName at 2 and
     * propertyYName at 3.
     */
    public static final int[] propertyAnimatorAttrs = {android.R.attr.propertyName, android.R.attr.pathData, android.R.attr.propertyXName,
            android.R.attr.propertyYName};
    public static final int[] pathInterpolatorAttrs = {android.R.attr.controlX1, android.R.attr.controlY1, android.R.attr.controlX2,
            android.R.attr.controlY2, android.R.attr.pathData};

    /**
     * Empties every shared pool in App, working from the last element to the first, so a removal
     * by index never shifts an element still to be visited. Moving sprites and selection cells
     * only lose their parent link. Swimmers, scene backgrounds, flyers, bullets, droplets and
     * layers release or dispose their sprites and batches before they are dropped, so the pools
     * are empty afterwards and the released objects should not be drawn again.
     */
    public static void clearAllPendingObjects() {
        int index = App.movingSprites.size();
        while (--index >= 0) {
            MovingSprite sprite = (MovingSprite) App.movingSprites.get(index);
            App.movingSprites.remove(index);
            sprite.parent = null;
        }
        int swimmerIndex = App.swimmers.size();
        while (--swimmerIndex >= 0) {
            Swimmer swimmer = (Swimmer) App.swimmers.get(swimmerIndex);
            App.swimmers.remove(swimmerIndex);
            swimmer.bodySprite.release();
            swimmer.tailSprite.release();
            swimmer.headSprite.release();
            swimmer.finSprite.release();
            swimmer.lowerSprite.release();
            swimmer.sideSprite.release();
            swimmer.sideSprite2.release();
            swimmer.sideSprite3.release();
            swimmer.shadowSprite.release();
            swimmer.tint.getClass();
        }
        int cellIndex = App.selectionCellPool.size();
        while (--cellIndex >= 0) {
            SelectionCell cell = (SelectionCell) App.selectionCellPool.get(cellIndex);
            App.selectionCellPool.remove(cellIndex);
            cell.sprite.parent = null;
        }
        int backgroundIndex = App.sceneBackgroundPool.size();
        while (--backgroundIndex >= 0) {
            SceneBackground background = (SceneBackground) App.sceneBackgroundPool.get(backgroundIndex);
            App.sceneBackgroundPool.remove(backgroundIndex);
            background.layerFar.dispose();
            background.layerMid.dispose();
            background.layerNear.dispose();
            background.layerFront.dispose();
            background.cloudBatch.release();
            background.hillBatch.release();
        }
        int flyerIndex = App.flyerPool.size();
        while (--flyerIndex >= 0) {
            Flyer flyer = (Flyer) App.flyerPool.get(flyerIndex);
            App.flyerPool.remove(flyerIndex);
            flyer.sprite.release();
        }
        int bulletIndex = App.bulletPool.size();
        while (--bulletIndex >= 0) {
            Bullet bullet = (Bullet) App.bulletPool.get(bulletIndex);
            App.bulletPool.remove(bulletIndex);
            bullet.body.release();
        }
        int dropletIndex = App.droplets.size();
        while (--dropletIndex >= 0) {
            Droplet droplet = (Droplet) App.droplets.get(dropletIndex);
            App.droplets.remove(dropletIndex);
            droplet.sprite.release();
        }
        int layerIndex = App.layerPool.size();
        while (--layerIndex >= 0) {
            BackgroundLayer layer = (BackgroundLayer) App.layerPool.get(layerIndex);
            App.layerPool.remove(layerIndex);
            layer.sprite.release();
        }
    }

    public static void sendWhat(int what) {
        // Draws a message from the Message pool and sets only its what code. The platform
        // instance's handler must already exist when this is called.
        Message message = Message.obtain();
        message.what = what;
        global_platform.instance.handler.sendMessage(message);
    }

    // When the URL carries an adurl parameter, the new parameter is inserted in front of it.
    public static Uri addUrlParameter(String url, String name, String value) {
        // The &adurl form is searched first, and ?adurl only when &adurl is absent.
        int indexOf = url.indexOf("&adurl");
        if (indexOf == -1) {
            indexOf = url.indexOf("?adurl");
        }
        if (indexOf != -1) {
            int splitIndex = indexOf + 1;
            String substring = url.substring(0, splitIndex);
            return Uri.parse(substring + name + "=" + value + "&" + url.substring(splitIndex));
        }
        return Uri.parse(url).buildUpon().appendQueryParameter(name, value).build();
    }

    /**
     * Returns the nested bundle stored under key. When there is none, it returns a new empty
     * bundle that is not attached to the parent, so writes to it are lost unless the caller stores
     * it back.
     */
    public static Bundle getOrCreateBundle(Bundle bundle, String key) {
        Bundle child = bundle.getBundle(key);
        return child != null ? child : new Bundle();
    }

    public static hs getStrategy() {
        AdsSettings settings = AdsSettings.instance;
        // Chooses one of three constants from two boolean flags. The first flag checked takes
        // precedence, and when both flags are off the third constant is returned.
        return ((Boolean) settings.flags.a(le.I4)).booleanValue() ? is.c : ((Boolean) settings.flags.a(le.H4)).booleanValue() ? is.a : is.e;
    }

    /**
     * Returns a jr0 only when mr0.a() holds and the flag for the type's group is on; every other
     * path returns a tr0. The type is reduced by 2 before grouping. For example, type 7 gives kind
     * 5 and checks ff.b, and types 22 and 23 give kinds 20 and 21 and check ff.e.
     */
    public static ir0 createRenderer(Context context, int type) {
        if (mr0.a()) {
            int kind = type - 2;
            boolean flagOn;
            if (kind == 20 || kind == 21) {
                flagOn = ((Boolean) ff.e.m()).booleanValue();
            } else {
                switch (kind) {
                    case 2:
                    case 3:
                    case 6:
                    case 7:
                    case 8:
                        flagOn = ((Boolean) ff.c.m()).booleanValue();
                        break;
                    case 4:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                        flagOn = ((Boolean) ff.d.m()).booleanValue();
                        break;
                    case 5:
                        flagOn = ((Boolean) ff.b.m()).booleanValue();
                        break;
                    default:
                        // Kinds outside the listed groups never get a jr0, whatever the flags say.
                        return new tr0();
                }
            }
            if (flagOn) {
                return new jr0(context, type);
            }
        }
        return new tr0();
    }

    /**
     * Builds an AudioHeader from values taken one after another from the reader. The order of the
     * reader calls follows the header layout, so no call may be moved or dropped, even one whose
     * result is discarded.
     */
    public static AudioHeader parseAudioHeader(b0_2 reader) {
        int syncWord = reader.d(16);
        int frameSize = reader.d(16);
        int headerSize;
        // A size of 65535 is an escape. The real size then comes from the next reader.d(24) call,
        // and the header counts 7 bytes instead of 4. So a size of 100 gives a total of 104, and
        // an escaped size of 70000 gives 70007.
        if (frameSize == 65535) {
            frameSize = reader.d(24);
            headerSize = 7;
        } else {
            headerSize = 4;
        }
        int totalSize = frameSize + headerSize;
        // For sync word 44097 two more bytes are added, so the total of 104 above becomes 106.
        if (syncWord == 44097) {
            totalSize += 2;
        }
        // When reader.d(2) yields 3, values are read in pairs and thrown away for as long as
        // reader.l() stays true. They only need to be consumed.
        if (reader.d(2) == 3) {
            do {
                reader.d(2);
            } while (reader.l());
        }
        // This counter is used only in the mod-5 adjustment below.
        int sequenceCounter = reader.d(10);
        if (reader.l() && reader.d(3) > 0) {
            reader.j(2);
        }
        int sampleRate;
        // reader.l() chooses between the two supported rates: false gives 44100 and true gives
        // 48000.
        if (!reader.l()) {
            sampleRate = 44100;
        } else {
            sampleRate = 48000;
        }
        int rateIndex = reader.d(4);
        int[] sizes = AdUtils.frameSizes;
        int sampleCount;
        // At 44100 only rate index 13 is accepted, and it takes frameSizes[13]. At 48000 indices 0
        // to 13 read the table directly. Any other combination gives a sample count of 0.
        if (sampleRate == 44100 && rateIndex == 13) {
            sampleCount = sizes[13];
        } else if (sampleRate == 48000 && rateIndex < 14) {
            sampleCount = sizes[rateIndex];
            // At 48000 some indices gain one sample, depending on sequenceCounter % 5. Index 8
            // gains one for remainders 1 to 4. So counter 12 (remainder 2) with index 8 gives 800
            // + 1 = 801, while counter 10 (remainder 0) leaves 800.
            switch (sequenceCounter % 5) {
                case 1:
                case 3:
                    if (rateIndex == 3 || rateIndex == 8) {
                        sampleCount++;
                    }
                    break;
                case 2:
                    if (rateIndex == 8 || rateIndex == 11) {
                        sampleCount++;
                    }
                    break;
                case 4:
                    if (rateIndex == 3 || rateIndex == 8 || rateIndex == 11) {
                        sampleCount++;
                    }
                    break;
                default:
                    break;
            }
        } else {
            sampleCount = 0;
        }
        return new AudioHeader(sampleRate, totalSize, sampleCount);
    }

    /**
     * Runs the callable with disk reads and writes allowed on top of the thread's current policy.
     * The finally block restores the previous policy even when the callable throws. Any throwable,
     * including one from the callable, is logged and reported and null is returned, so a caller
     * cannot tell a null result from a failure.
     */
    public static Object runWithLaxStrictMode(Context context, Callable callable) {
        try {
            StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
            try {
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitDiskReads().permitDiskWrites().build());
                return callable.call();
            } finally {
                StrictMode.setThreadPolicy(threadPolicy);
            }
        } catch (Throwable error) {
            Logger.error("Unexpected exception.", error);
            co.a(context).i("StrictModeUtil.runWithLaxStrictMode", error);
            return null;
        }
    }

    /**
     * Scans the array under key in order. It returns effective_ad_unit_id from the first entry
     * whose including patterns match the ad unit and whose excluding patterns do not. A null
     * config, a missing array or no matching entry gives an empty string. An entry without an
     * including array never matches, because hasAtLeastOneRegexMatch returns false for null. A
     * missing excluding array excludes nothing.
     */
    public static String getEffectiveAdUnitId(JSONObject config, String adUnitId, String key) {
        if (config == null) {
            return "";
        }
        JSONArray entries = config.optJSONArray(key);
        if (entries != null) {
            for (int index = 0; index < entries.length(); index++) {
                JSONObject entry = entries.optJSONObject(index);
                if (entry != null) {
                    JSONArray including = entry.optJSONArray("including");
                    JSONArray excluding = entry.optJSONArray("excluding");
                    if (hasAtLeastOneRegexMatch(including, adUnitId) && !hasAtLeastOneRegexMatch(excluding, adUnitId)) {
                        return entry.optString("effective_ad_unit_id", "");
                    }
                }
            }
        }
        return "";
    }

    /**
     * Linear search by exact attribute name as the parser reports it. It returns the value of the
     * first match, or null when no attribute has that name.
     */
    public static String getAttributeValue(XmlPullParser xmlPullParser, String name) {
        int attributeCount = xmlPullParser.getAttributeCount();
        int index = 0;
        while (index < attributeCount) {
            if (!xmlPullParser.getAttributeName(index).equals(name)) {
                index++;
            } else {
                return xmlPullParser.getAttributeValue(index);
            }
        }
        return null;
    }

    /**
     * Copies the keyset's annotations, every key and the primary key id into a new uv, then calls
     * its i(). The method returns nothing, so its effect on the caller is only whether it throws.
     */
    public static void checkKeyset(k11 keyset) {
        uv builder = new uv();
        c51 annotations = keyset.e;
        if ((ArrayList) builder.j == null) {
            throw new IllegalStateException("setAnnotations cannot be called after build()");
        }
        builder.k = annotations;
        Iterator iterator = keyset.a.values().iterator();
        while (iterator.hasNext()) {
            for (l11 key : (List<l11>) iterator.next()) {
                // key.h is reduced by 2, so h values 3, 4 and 5 map to e11.b, e11.c and e11.d. Any
                // other value throws IllegalStateException and stops the whole check.
                int statusIndex = key.h - 2;
                e11 status;
                if (statusIndex == 1) {
                    status = e11.b;
                } else if (statusIndex == 2) {
                    status = e11.c;
                } else if (statusIndex == 3) {
                    status = e11.d;
                } else {
                    throw new IllegalStateException("Unknown key status");
                }
                String typeUrl = key.f;
                // The 34-character prefix type.googleapis.com/google.crypto. is removed, so
                // type.googleapis.com/google.crypto.X.Key becomes X.Key. Other URLs pass through
                // unchanged.
                if (typeUrl.startsWith("type.googleapis.com/google.crypto.")) {
                    typeUrl = typeUrl.substring(34);
                }
                String encoded = ByteEncoder.encode(key.d);
                ArrayList entries = (ArrayList) builder.j;
                if (entries == null) {
                    throw new IllegalStateException("addEntry cannot be called after build()");
                }
                // Every key from every list in keyset.a is added, so duplicates in the source stay
                // duplicated.
                entries.add(new e51(status, key.e, typeUrl, encoded));
            }
        }
        l11 primaryKey = keyset.c;
        if (primaryKey != null) {
            if ((ArrayList) builder.j == null) {
                throw new IllegalStateException("setPrimaryKeyId cannot be called after build()");
            }
            builder.l = primaryKey.e;
        }
        // A GeneralSecurityException from i() is rethrown unchecked, so callers need no throws
        // clause but may still receive the failure.
        try {
            builder.i();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * True for the same reference, including when both are null; otherwise the result comes from
     * obj.equals. A null obj with a non-null string gives false.
     */
    public static boolean objectEquals(Object obj, String str) {
        return obj == str || (obj != null && obj.equals(str));
    }

    /**
     * Only a jr0 renderer is configured; a tr0 from createRenderer is returned untouched. The
     * label is passed on only when it is non-empty and matches the flag-supplied regex as a whole,
     * because Pattern.matches requires the entire string to match, and the regex is compiled on
     * each call.
     */
    public static ir0 createRendererForRequest(Context context, int type, int value, AdRequest request) {
        ir0 renderer = createRenderer(context, type);
        if (!(renderer instanceof jr0)) {
            return renderer;
        }
        renderer.e();
        renderer.a(value);
        String label = request.label;
        if (!TextUtils.isEmpty(label) && Pattern.matches((String) AdsSettings.instance.flags.a(le.v7), label)) {
            renderer.E(request.label);
        }
        return renderer;
    }

    /**
     * Advances the parser one event at a time, collecting one v0_2 per prefix:Item start tag until
     * the prefix:Directory end tag, and returns them through hx0.m. An item lacking Mime or
     * Semantic aborts the whole parse and returns cy0.m. A missing Length or Padding defaults to
     * 0, and a non-numeric one makes Long.parseLong throw. The loop ends only at the closing
     * directory tag.
     */
    public static cy0 parseDirectoryItems(XmlPullParser xmlPullParser, String directoryPrefix, String itemPrefix) throws IOException, XmlPullParserException {
        int count = 0;
        Object[] items = new Object[4];
        while (true) {
            String itemTag = directoryPrefix.concat(":Item");
            xmlPullParser.next();
            if (isStartTag(xmlPullParser, itemTag)) {
                String mimeName = itemPrefix.concat(":Mime");
                String semanticName = itemPrefix.concat(":Semantic");
                String lengthName = itemPrefix.concat(":Length");
                String paddingName = itemPrefix.concat(":Padding");
                String mime = getAttributeValue(xmlPullParser, mimeName);
                String semantic = getAttributeValue(xmlPullParser, semanticName);
                String length = getAttributeValue(xmlPullParser, lengthName);
                String padding = getAttributeValue(xmlPullParser, paddingName);
                if (mime == null || semantic == null) {
                    fx0 ignored = hx0.j;
                    return cy0.m;
                }
                v0_2 item = new v0_2(mime, length != null ? Long.parseLong(length) : 0L, padding != null ? Long.parseLong(padding) : 0L);
                int newCount = count + 1;
                int capacity = items.length;
                // The array starts with room for 4 items and grows through bx0.d when it is full,
                // so the fifth item causes the first copy.
                if (capacity < newCount) {
                    items = Arrays.copyOf(items, bx0.d(capacity, newCount));
                }
                items[count] = item;
                count = newCount;
            }
            String directoryTag = directoryPrefix.concat(":Directory");
            // Checked after every event, including item start tags. Event type 3 is END_TAG.
            if (xmlPullParser.getEventType() == 3 && xmlPullParser.getName().equals(directoryTag)) {
                return hx0.m(count, items);
            }
        }
    }

    /**
     * Chooses the second qd1 argument from the runtime: 0 when java.vm.name equals Dalvik,
     * ignoring case, and 1 otherwise. The first argument is always the simple class name.
     */
    public static qd1 createClassTag(Class cls) {
        if (System.getProperty("java.vm.name").equalsIgnoreCase("Dalvik")) {
            return new qd1(cls.getSimpleName(), 0);
        }
        return new qd1(cls.getSimpleName(), 1);
    }

    /**
     * Returns the first reason the view cannot be seen. It checks attachment, then GONE (8), then
     * INVISIBLE (4), then any other value that is not VISIBLE, then zero alpha. Null means none of
     * these apply. Parent views and on-screen bounds are not considered.
     */
    public static String getViewVisibilityReason(View view) {
        if (!view.isAttachedToWindow()) {
            return "notAttached";
        }
        int visibility = view.getVisibility();
        if (visibility == 8) {
            return "viewGone";
        }
        if (visibility == 4) {
            return "viewInvisible";
        }
        if (visibility != 0) {
            return "viewNotVisible";
        }
        if (view.getAlpha() == 0.0f) {
            return "viewAlphaZero";
        }
        return null;
    }

    /**
     * After buffer.b(7), fills the first seven bytes of buffer.a: a fixed four-byte prefix, then
     * frameSize in three bytes, most significant first. Only the low 24 bits survive, so 70000 is
     * written as 1, 17, 112.
     */
    public static void writeSyncHeader(int frameSize, lq0 buffer) {
        buffer.b(7);
        byte[] bytes = buffer.a;
        bytes[0] = -84;
        bytes[1] = 64;
        bytes[2] = -1;
        bytes[3] = -1;
        bytes[4] = (byte) ((frameSize >> 16) & 255);
        bytes[5] = (byte) ((frameSize >> 8) & 255);
        bytes[6] = (byte) (frameSize & 255);
    }

    /**
     * Builds a javascript: URL that calls omidBridge.method(args) only when window.omidBridge is
     * defined, then runs it on the WebView's thread. A null argument becomes an empty string
     * literal. A string starting with { is inserted as it is, as an object literal. Other strings
     * are wrapped in double quotes as they are. Any other object is appended through its toString.
     */
    public static void callOmidBridge(WebView webView, String method, Object... args) {
        if (webView != null) {
            StringBuilder sb = new StringBuilder(128);
            sb.append("javascript: if(window.omidBridge!==undefined){");
            sb.append("omidBridge.");
            sb.append(method);
            sb.append("(");
            int length = args.length;
            if (length > 0) {
                for (int index = 0; index < length; index++) {
                    Object arg = args[index];
                    if (arg == null) {
                        sb.append("\"\"");
                    } else if (arg instanceof String) {
                        String text = arg.toString();
                        if (text.startsWith("{")) {
                            sb.append(text);
                        } else {
                            sb.append('\"');
                            sb.append(text);
                            sb.append('\"');
                        }
                    } else {
                        sb.append(arg);
                    }
                    sb.append(",");
                }
                // Removes the comma left after the last argument. With arguments x and 3 and
                // method m, the script ends with omidBridge.m("x",3)}.
                sb.setLength(sb.length() - 1);
            }
            sb.append(")}");
            String script = sb.toString();
            Handler handler = webView.getHandler();
            // When called off the WebView's looper, loading is posted through jo0 to the view's
            // handler. When getHandler returns null, as it does for a detached view, the URL is
            // loaded directly on the calling thread.
            if (handler != null && Looper.myLooper() != handler.getLooper()) {
                handler.post(new jo0(webView, script));
            } else {
                webView.loadUrl(script);
            }
        } else {
            yr0.a.booleanValue();
        }
    }

    /**
     * Returns true as soon as any pattern matches a prefix of value, because lookingAt anchors at
     * the start but not at the end; so pattern ab matches abc. Null patterns or a null value give
     * false. Each pattern is compiled anew on every call, case-insensitively (flag 2) when the B8
     * flag is on. A pattern that fails to compile is reported and skipped, and the remaining
     * patterns are still tried.
     */
    public static boolean hasAtLeastOneRegexMatch(JSONArray patterns, String value) {
        if (!(patterns == null || value == null)) {
            for (int index = 0; index < patterns.length(); index++) {
                String patternText = patterns.optString(index);
                try {
                    Pattern pattern;
                    if (((Boolean) AdsSettings.instance.flags.a(le.B8)).booleanValue()) {
                        pattern = Pattern.compile(patternText, 2);
                    } else {
                        pattern = Pattern.compile(patternText);
                    }
                    if (pattern.matcher(value).lookingAt()) {
                        return true;
                    }
                } catch (PatternSyntaxException e) {
                    AdsGlobals.instance.errorReporter.h("RtbAdapterMap.hasAtleastOneRegexMatch", e);
                }
            }
        }
        return false;
    }

    /**
     * Adds app and instance identifiers to a URL when the id provider is active for the context,
     * the URL is non-empty and an instance id exists; otherwise the URL comes back unchanged.
     * Unless force is set, the g0 flag turns the whole method into a no-op. A URL matching the
     * first pattern records _ac and one matching the second records _ai; the first pattern is
     * checked first and wins.
     */
    public static String appendAnalyticsIds(Context context, String url, boolean force) {
        AdsSettings settings = AdsSettings.instance;
        if (((Boolean) settings.flags.a(le.g0)).booleanValue() && !force) {
            return url;
        }
        AdsGlobals globals = AdsGlobals.instance;
        if (globals.idProvider.j(context) && !TextUtils.isEmpty(url)) {
            wq idProvider = globals.idProvider;
            String instanceId = idProvider.f(context);
            if (instanceId == null) {
                return url;
            }
            ke flags = settings.flags;
            String placeholder = (String) flags.a(le.Z);
            boolean replacePlaceholder = ((Boolean) flags.a(le.Y)).booleanValue();
            PatternCache patternCache = globals.patternCache;
            // With placeholder replacement on and the placeholder present, app ids are added first
            // and then every occurrence of the placeholder is replaced by the instance id.
            // Otherwise fbs_aeid is inserted, unless the URL already contains it. When no pattern
            // matches, the URL is returned unchanged.
            if (replacePlaceholder && url.contains(placeholder)) {
                if (PatternCache.matches(url, patternCache.firstPattern, (String) settings.flags.a(le.W))) {
                    idProvider.b(context, "_ac", instanceId, null);
                    return appendAppIds(context, url).replace(placeholder, instanceId);
                }
                if (PatternCache.matches(url, patternCache.secondPattern, (String) settings.flags.a(le.X))) {
                    idProvider.b(context, "_ai", instanceId, null);
                    return appendAppIds(context, url).replace(placeholder, instanceId);
                }
            } else if (!url.contains("fbs_aeid")) {
                if (PatternCache.matches(url, patternCache.firstPattern, (String) settings.flags.a(le.W))) {
                    idProvider.b(context, "_ac", instanceId, null);
                    return addUrlParameter(appendAppIds(context, url), "fbs_aeid", instanceId).toString();
                }
                if (PatternCache.matches(url, patternCache.secondPattern, (String) settings.flags.a(le.X))) {
                    idProvider.b(context, "_ai", instanceId, null);
                    return addUrlParameter(appendAppIds(context, url), "fbs_aeid", instanceId).toString();
                }
            }
        }
        return url;
    }

    public static void putStringIfNotNull(Bundle bundle, String key, String value) {
        if (value != null) {
            bundle.putString(key, value);
        }
    }

    public static boolean isStartTag(XmlPullParser xmlPullParser, String name) throws XmlPullParserException {
        return xmlPullParser.getEventType() == 2 && xmlPullParser.getName().equals(name);
    }

    /**
     * Adds gmp_app_id and then fbs_aiid, each only when the URL does not already contain that text
     * and the id is non-empty. The check is a plain substring test, so the name appearing anywhere
     * in the URL counts. With a?x=1&adurl=z the result is a?x=1&gmp_app_id=G&fbs_aiid=I&adurl=z,
     * because each pair is inserted just before adurl.
     */
    public static String appendAppIds(Context context, String url) {
        AdsGlobals globals = AdsGlobals.instance;
        String gmpAppId = globals.idProvider.h(context);
        String appInstanceId = globals.idProvider.g(context);
        if (!url.contains("gmp_app_id") && !TextUtils.isEmpty(gmpAppId)) {
            url = addUrlParameter(url, "gmp_app_id", gmpAppId).toString();
        }
        if (url.contains("fbs_aiid") || TextUtils.isEmpty(appInstanceId)) {
            return url;
        }
        return addUrlParameter(url, "fbs_aiid", appInstanceId).toString();
    }

    /**
     * Unlike putStringIfNotNull, this also requires condition to be true. A null value is skipped
     * even when condition holds.
     */
    public static void putStringIf(Bundle bundle, String key, String value, boolean condition) {
        if (condition && value != null) {
            bundle.putString(key, value);
        }
    }

    /**
     * Writes nothing when condition is false, so an earlier value under key is kept.
     */
    public static void putBooleanIf(Bundle bundle, String key, boolean value, boolean condition) {
        if (condition) {
            bundle.putBoolean(key, value);
        }
    }

    /**
     * Circle test between the sprite's next position and the cell's position. The radius is 0.85
     * times cellSize, and both sides are compared squared so no square root is needed. With
     * cellSize 40 the radius is 34, so centres 30 apart horizontally and 16 vertically (distance
     * exactly 34) still overlap.
     */
    public static boolean overlaps(MovingSprite sprite, CounterSprite cell) {
        float dx = sprite.nextX - cell.posX;
        float dy = sprite.nextY - cell.posY;
        float radius = ((float) cellSize) * 0.85f;
        if ((dy * dy) + (dx * dx) <= radius * radius) {
            return true;
        }
        return false;
    }

    /**
     * Succeeds with probability perMille in 1000, because nextRandom(1000) returns 0 to 999. So 0
     * never succeeds and 1000 or more always does.
     */
    public static boolean rollChance(int perMille) {
        if (nextRandom(1000) < perMille) {
            return true;
        }
        return false;
    }

    /**
     * Returns 0 when granted. Returns -1 when the permission itself is denied or no package exists
     * for the uid. Returns -2 when the permission is granted but its app op is not allowed. Below
     * API 23, or for a permission with no app op, the permission check alone decides.
     */
    public static int checkSelfPermission(Context context, String permission) {
        String permissionToOp;
        int myPid = android.os.Process.myPid();
        int myUid = android.os.Process.myUid();
        String packageName = context.getPackageName();
        int checkPermission = context.checkPermission(permission, myPid, myUid);
        int opResult;
        if (checkPermission == -1) {
            return -1;
        }
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 23) {
            permissionToOp = AppOpsManager.permissionToOp(permission);
        } else {
            permissionToOp = null;
        }
        if (permissionToOp == null) {
            return 0;
        }
        // When the context reports no package name, the first package registered for this uid is
        // used instead.
        if (packageName == null) {
            String[] packagesForUid = context.getPackageManager().getPackagesForUid(myUid);
            if (packagesForUid == null || packagesForUid.length <= 0) {
                return -1;
            }
            packageName = packagesForUid[0];
        }
        if (sdkInt >= 23) {
            // noteProxyOpNoThrow records the op and returns a mode instead of throwing. Any mode
            // other than 0 (allowed) counts as denied.
            opResult = context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(permissionToOp, packageName);
        } else {
            opResult = 1;
        }
        if (opResult != 0) {
            return -2;
        }
        return 0;
    }

    /**
     * Reads the children of the current element until an end tag at or above the starting depth,
     * or the end of the document. It builds one animator for each objectAnimator, animator or set
     * tag, and nested sets recurse with their own ordering. When a parent set is given, the
     * collected children are attached to it: together for ordering 0 and one after another
     * otherwise. The return value is the last animator built at this level.
     */
    public static Animator createAnimatorFromXml(Context context, Resources resources, Resources.Theme theme, XmlResourceParser xmlResourceParser, AttributeSet attributeSet, AnimatorSet animatorSet, int ordering) throws IOException, XmlPullParserException {
        int depth = xmlResourceParser.getDepth();
        Animator animator = null;
        ArrayList childAnimators = null;
        while (true) {
            int next = xmlResourceParser.next();
            boolean isHolder = false;
            // Event 3 is END_TAG and 1 is END_DOCUMENT. The depth test keeps end tags of deeper
            // elements from ending this level.
            if (next == 3 && xmlResourceParser.getDepth() <= depth || next == 1) {
                if (animatorSet != null && childAnimators != null) {
                    Animator[] animators = new Animator[childAnimators.size()];
                    Iterator it = childAnimators.iterator();
                    int index = 0;
                    while (it.hasNext()) {
                        animators[index] = (Animator) it.next();
                        index++;
                    }
                    if (ordering == 0) {
                        animatorSet.playTogether(animators);
                    } else {
                        animatorSet.playSequentially(animators);
                    }
                }
                return animator;
            }
            if (next != 2) {
                continue;
            }
            String name = xmlResourceParser.getName();
            if (name.equals("objectAnimator")) {
                ObjectAnimator objectAnimator = new ObjectAnimator();
                loadAnimator(context, resources, theme, attributeSet, objectAnimator, xmlResourceParser);
                animator = objectAnimator;
            } else if (name.equals("animator")) {
                animator = loadAnimator(context, resources, theme, attributeSet, null, xmlResourceParser);
            } else if (name.equals("set")) {
                AnimatorSet childSet = new AnimatorSet();
                TypedArray setArray = obtainAttributes(resources, theme, attributeSet, AdUtils.animatorSetAttrs);
                // The child set reads its own ordering attribute, and the recursion consumes the
                // set's whole subtree before this loop continues.
                createAnimatorFromXml(context, resources, theme, xmlResourceParser, attributeSet, childSet, getNamedInt(setArray, xmlResourceParser, "ordering", 0, 0));
                setArray.recycle();
                animator = childSet;
            } else if (name.equals("propertyValuesHolder")) {
                AttributeSet holderAttributes = Xml.asAttributeSet(xmlResourceParser);
                ArrayList holderList = null;
                // Walks sibling elements until the enclosing end tag. Each propertyValuesHolder
                // start tag is turned into a holder, and any other event just advances the parser.
                while (true) {
                    int eventType = xmlResourceParser.getEventType();
                    if (eventType == 3 || eventType == 1) {
                        break;
                    }
                    if (eventType != 2) {
                        xmlResourceParser.next();
                        continue;
                    }
                    if (xmlResourceParser.getName().equals("propertyValuesHolder")) {
                        TypedArray holderArray = obtainAttributes(resources, theme, holderAttributes, AdUtils.propertyValuesHolderAttrs);
                        String propertyName = getNamedString(holderArray, xmlResourceParser, "propertyName", 3);
                        int valueType;
                        // declaredType keeps the raw valueType for the fallback holder built
                        // below, while valueType may be narrowed from 4 by the first keyframe.
                        int declaredType = valueType = getNamedInt(holderArray, xmlResourceParser, "valueType", 2, 4);
                        ArrayList keyframeList = null;
                        while (true) {
                            int nextEvent = xmlResourceParser.next();
                            if (nextEvent == 3 || nextEvent == 1) {
                                break;
                            }
                            if (xmlResourceParser.getName().equals("keyframe")) {
                                int[] attrs = AdUtils.keyframeAttrs;
                                // With the undecided type 4, the first keyframe decides for the
                                // whole holder: a colour value makes it 3 and anything else makes
                                // it 0. Later keyframes see the narrowed type.
                                if (valueType == 4) {
                                    TypedArray typeArray = obtainAttributes(resources, theme, Xml.asAttributeSet(xmlResourceParser), attrs);
                                    TypedValue peekValue = !hasAttribute(xmlResourceParser, "value") ? null : typeArray.peekValue(0);
                                    if ((peekValue != null) && isColorType(peekValue.type)) {
                                        valueType = 3;
                                    } else {
                                        valueType = 0;
                                    }
                                    typeArray.recycle();
                                }
                                TypedArray keyframeArray = obtainAttributes(resources, theme, Xml.asAttributeSet(xmlResourceParser), attrs);
                                // A missing fraction is stored as -1. That marks the keyframe for
                                // the even spreading done after all keyframes are read.
                                float fraction = getNamedFloat(keyframeArray, xmlResourceParser, "fraction", 3, -1.0f);
                                TypedValue peekValue = !hasAttribute(xmlResourceParser, "value") ? null : keyframeArray.peekValue(0);
                                boolean hasValue = peekValue != null;
                                int keyframeType;
                                if (valueType == 4) {
                                    if (hasValue && isColorType(peekValue.type)) {
                                        keyframeType = 3;
                                    } else {
                                        keyframeType = 0;
                                    }
                                } else {
                                    keyframeType = valueType;
                                }
                                Keyframe keyframe;
                                // Type 0 gives float keyframes, and types 1 and 3 give int
                                // keyframes. Without a value attribute the keyframe holds only its
                                // fraction.
                                if (hasValue) {
                                    if (keyframeType != 0) {
                                        if (keyframeType != 1 && keyframeType != 3) {
                                            keyframe = null;
                                        } else {
                                            keyframe = Keyframe.ofInt(fraction, getNamedInt(keyframeArray, xmlResourceParser, "value", 0, 0));
                                        }
                                    } else {
                                        keyframe = Keyframe.ofFloat(fraction, getNamedFloat(keyframeArray, xmlResourceParser, "value", 0, 0.0f));
                                    }
                                } else if (keyframeType == 0) {
                                    keyframe = Keyframe.ofFloat(fraction);
                                } else {
                                    keyframe = Keyframe.ofInt(fraction);
                                }
                                int interpolatorId;
                                if (!hasAttribute(xmlResourceParser, "interpolator")) {
                                    interpolatorId = 0;
                                } else {
                                    interpolatorId = keyframeArray.getResourceId(1, 0);
                                }
                                if (interpolatorId > 0) {
                                    keyframe.setInterpolator(App.loadInterpolator(context, interpolatorId));
                                }
                                keyframeArray.recycle();
                                if (keyframe != null) {
                                    if (keyframeList == null) {
                                        keyframeList = new ArrayList();
                                    }
                                    keyframeList.add(keyframe);
                                }
                                xmlResourceParser.next();
                            }
                        }
                        int size;
                        PropertyValuesHolder holder;
                        // The keyframes are padded so they span 0 to 1. A last fraction below 0
                        // (unset) is set to 1, and one between 0 and 1 gets a copy at 1 appended.
                        // The first keyframe is likewise set to 0 or preceded by a copy at 0. For
                        // fractions 0.2 and 0.6 the result is 0, 0.2, 0.6, 1.
                        if (keyframeList != null && (size = keyframeList.size()) > 0) {
                            Keyframe firstKeyframe = (Keyframe) keyframeList.get(0);
                            Keyframe lastKeyframe = (Keyframe) keyframeList.get(size - 1);
                            float lastFraction = lastKeyframe.getFraction();
                            if (lastFraction < 1.0f) {
                                if (lastFraction < 0.0f) {
                                    lastKeyframe.setFraction(1.0f);
                                } else {
                                    keyframeList.add(keyframeList.size(), createKeyframe(lastKeyframe, 1.0f));
                                    size++;
                                }
                            }
                            float firstFraction = firstKeyframe.getFraction();
                            if (firstFraction != 0.0f) {
                                if (firstFraction < 0.0f) {
                                    firstKeyframe.setFraction(0.0f);
                                } else {
                                    keyframeList.add(0, createKeyframe(firstKeyframe, 0.0f));
                                    size++;
                                }
                            }
                            Keyframe[] keyframes = new Keyframe[size];
                            keyframeList.toArray(keyframes);
                            // Keyframes without a fraction are spread evenly between their known neighbours.
                            for (int index = 0; index < size; index++) {
                                Keyframe current = keyframes[index];
                                if (current.getFraction() < 0.0f) {
                                    if (index == 0) {
                                        current.setFraction(0.0f);
                                    } else {
                                        int lastIndex = size - 1;
                                        if (index == lastIndex) {
                                            current.setFraction(1.0f);
                                        } else {
                                            int endIndex = index;
                                            for (int scan = index + 1; scan < lastIndex && !(keyframes[scan].getFraction() >= 0.0f); scan++) {
                                                endIndex = scan;
                                            }
                                            // A run of unset fractions is filled linearly between
                                            // its known neighbours. With fractions 0, -1, -1, 0.9,
                                            // 1 the run covers indices 1 and 2, and the step is
                                            // (0.9 - 0) / 3 = 0.3, giving 0, 0.3, 0.6, 0.9, 1.
                                            float step = (keyframes[endIndex + 1].getFraction() - keyframes[index - 1].getFraction()) / (endIndex - index + 2);
                                            for (int fill = index; fill <= endIndex; fill++) {
                                                keyframes[fill].setFraction(keyframes[fill - 1].getFraction() + step);
                                            }
                                        }
                                    }
                                }
                            }
                            holder = PropertyValuesHolder.ofKeyframe(propertyName, keyframes);
                            // Colour-typed holders interpolate through ArgbEvaluator rather than
                            // as plain integers.
                            if (valueType == 3) {
                                holder.setEvaluator(new ArgbEvaluator());
                            }
                        } else {
                            holder = null;
                        }
                        if (holder == null) {
                            // With no usable keyframes, the holder falls back to valueFrom and
                            // valueTo in slots 0 and 1, using the declared type before any
                            // narrowing.
                            holder = getPropertyValuesHolder(holderArray, declaredType, 0, 1, propertyName);
                        }
                        if (holder != null) {
                            if (holderList == null) {
                                holderList = new ArrayList();
                            }
                            holderList.add(holder);
                        }
                        holderArray.recycle();
                    }
                    xmlResourceParser.next();
                }
                PropertyValuesHolder[] holders;
                if (holderList != null) {
                    int size = holderList.size();
                    holders = new PropertyValuesHolder[size];
                    for (int index = 0; index < size; index++) {
                        holders[index] = (PropertyValuesHolder) holderList.get(index);
                    }
                } else {
                    holders = null;
                }
                // The holders replace the values of the most recently built animator. If that
                // animator is not a ValueAnimator, or none has been built yet, the holders are
                // dropped.
                if (holders != null && animator instanceof ValueAnimator) {
                    ((ValueAnimator) animator).setValues(holders);
                }
                isHolder = true;
            } else {
                // Any other tag name aborts inflation.
                throw new RuntimeException("Unknown animator name: " + xmlResourceParser.getName());
            }
            if (animatorSet != null && !isHolder) {
                if (childAnimators == null) {
                    childAnimators = new ArrayList();
                }
                childAnimators.add(animator);
            }
        }
    }

    /**
     * Makes a keyframe with no value, of the same primitive kind, at the given fraction. The
     * padding above uses it to create the keyframes at 0 and 1.
     */
    public static Keyframe createKeyframe(Keyframe keyframe, float fraction) {
        return keyframe.getType() == Float.TYPE ? Keyframe.ofFloat(fraction) : keyframe.getType() == Integer.TYPE ? Keyframe.ofInt(fraction) : Keyframe.ofObject(fraction);
    }

    // Breadth-first search over occupied neighbours of the same colour; true when at least three are connected.
    public static boolean findConnected(CounterSprite start, int color, ArrayList result) {
        queue.clear();
        visited.clear();
        queue.add(start);
        // The start is marked and added to result before the loop, so it counts toward the three.
        visited.mark(start.countA, start.countB);
        result.add(start);
        while (true) {
            Queue pending = queue;
            int writeIndex = pending.writeIndex;
            int readIndex = pending.readIndex;
            if (writeIndex == readIndex) {
                break;
            }
            // Reads directly from the queue's backing array at readIndex and advances that index
            // by hand to dequeue the item.
            CounterSprite current = ((CounterSprite[]) pending.items)[readIndex];
            readIndex++;
            pending.readIndex = readIndex;
            for (int index = 0; index < current.children.size(); index++) {
                CounterSprite neighbour = (CounterSprite) current.children.get(index);
                // A neighbour is added only if its falling flag is set, it has not been visited
                // and its frame equals color. It is marked afterwards whatever the outcome, so a
                // rejected neighbour is not tested again during this search.
                if (neighbour.falling && visited.isUnmarked(neighbour.countA, neighbour.countB) && neighbour.frame == color) {
                    queue.add(neighbour);
                    result.add(neighbour);
                }
                visited.mark(neighbour.countA, neighbour.countB);
            }
        }
        // result is appended to and never cleared, so callers should pass an empty list if the
        // count is to reflect this search alone.
        return result.size() >= 3;
    }

    /**
     * Returns a value from 0 to bound - 1. bound must be positive, or Random.nextInt throws.
     */
    public static int nextRandom(int bound) {
        return random.nextInt(bound);
    }

    /**
     * Both ends are included: min 3 and max 5 give nextRandom(3) + 3, which is 3, 4 or 5.
     */
    public static int nextRandomInRange(int min, int max) {
        return nextRandom((max - min) + 1) + min;
    }

    /**
     * Converts a whole-degree pick to radians by multiplying by pi/180, so the results are
     * whole-degree steps. A pick of 90 gives about 1.5708.
     */
    public static float nextRandomAngle(int minDegrees, int maxDegrees) {
        return (float) (((double) nextRandomInRange(minDegrees, maxDegrees)) * 0.017453292519943295d);
    }

    /**
     * A direct colour value (types 28 to 31) becomes a plain ComplexColor holding that colour. Any
     * other value is taken as a resource id and inflated as a ComplexColor. A missing attribute,
     * an inflation that returns null, or one that throws all yield a ComplexColor holding 0.
     */
    public static ComplexColor getNamedComplexColor(TypedArray typedArray, XmlPullParser xmlPullParser, Resources.Theme theme, String name, int index) {
        ComplexColor complexColor;
        if (hasAttribute(xmlPullParser, name)) {
            TypedValue typedValue = new TypedValue();
            typedArray.getValue(index, typedValue);
            int type = typedValue.type;
            if (type < 28 || type > 31) {
                Resources resources = typedArray.getResources();
                int resourceId = typedArray.getResourceId(index, 0);
                try {
                    complexColor = ComplexColor.inflate(resources, resourceId, theme);
                } catch (Exception e) {
                    Log.e("ComplexColorCompat", "Failed to inflate ComplexColor.", e);
                    complexColor = null;
                }
                if (complexColor != null) {
                    return complexColor;
                }
            } else {
                int data = typedValue.data;
                return new ComplexColor(null, null, data);
            }
        }
        return new ComplexColor(null, null, 0);
    }

    /**
     * Like getNamedInt and getNamedString, this reads the typed array only when the
     * android-namespace attribute is literally present on the current element. A value that only a
     * theme or style would supply is ignored, and defaultValue is returned.
     */
    public static float getNamedFloat(TypedArray typedArray, XmlPullParser xmlPullParser, String name, int index, float defaultValue) {
        if (!hasAttribute(xmlPullParser, name)) {
            return defaultValue;
        }
        return typedArray.getFloat(index, defaultValue);
    }

    public static int getNamedInt(TypedArray typedArray, XmlPullParser xmlPullParser, String name, int index, int defaultValue) {
        if (!hasAttribute(xmlPullParser, name)) {
            return defaultValue;
        }
        return typedArray.getInt(index, defaultValue);
    }

    public static String getNamedString(TypedArray typedArray, XmlResourceParser xmlResourceParser, String name, int index) {
        if (!hasAttribute(xmlResourceParser, name)) {
            return null;
        }
        return typedArray.getString(index);
    }

    /**
     * Builds a holder from the from and to slots of the typed array. Type 4 is first resolved to 3
     * when either end is a colour, and to 0 otherwise. Type 2 morphs between path strings, type 0
     * builds float holders, and types 1 and 3 build int holders, with 3 also getting an
     * ArgbEvaluator. In the int branch, a missing from and to value gives null.
     */
    public static PropertyValuesHolder getPropertyValuesHolder(TypedArray typedArray, int valueType, int fromIndex, int toIndex, String propertyName) {
        TypedValue fromValue = typedArray.peekValue(fromIndex);
        boolean hasFrom = fromValue != null;
        int fromType = hasFrom ? fromValue.type : 0;
        TypedValue toValue = typedArray.peekValue(toIndex);
        boolean hasTo = toValue != null;
        int toType = hasTo ? toValue.type : 0;
        if (valueType == 4) {
            if (hasFrom && isColorType(fromType) || hasTo && isColorType(toType)) {
                valueType = 3;
            } else {
                valueType = 0;
            }
        }
        boolean isFloat = valueType == 0;
        PropertyValuesHolder holder = null;
        if (valueType == 2) {
            String fromPath = typedArray.getString(fromIndex);
            String toPath = typedArray.getString(toIndex);
            PathData[] fromNodes = MiscUtils.parsePathData(fromPath);
            PathData[] toNodes = MiscUtils.parsePathData(toPath);
            // Two paths must have the same shape to be morphed, or InflateException is thrown. A
            // single path yields a one-value holder.
            if (fromNodes != null || toNodes != null) {
                if (fromNodes != null) {
                    PathEvaluator evaluator = new PathEvaluator();
                    if (toNodes != null) {
                        if (!MiscUtils.pathsSameShape(fromNodes, toNodes)) {
                            throw new InflateException(" Can't morph from " + fromPath + " to " + toPath);
                        }
                        holder = PropertyValuesHolder.ofObject(propertyName, evaluator, fromNodes, toNodes);
                    } else {
                        holder = PropertyValuesHolder.ofObject(propertyName, evaluator, new Object[]{fromNodes});
                    }
                } else if (toNodes != null) {
                    holder = PropertyValuesHolder.ofObject(propertyName, new PathEvaluator(), new Object[]{toNodes});
                }
            }
        } else {
            ArgbEvaluator evaluator;
            if (valueType == 3) {
                evaluator = new ArgbEvaluator();
            } else {
                evaluator = null;
            }
            if (isFloat) {
                if (hasFrom) {
                    float fromFloat;
                    // Type 5 (dimension) values are converted to pixels through getDimension;
                    // other values are read as floats.
                    if (fromType == 5) {
                        fromFloat = typedArray.getDimension(fromIndex, 0.0f);
                    } else {
                        fromFloat = typedArray.getFloat(fromIndex, 0.0f);
                    }
                    holder = hasTo
                            ? PropertyValuesHolder.ofFloat(propertyName, fromFloat,
                            toType == 5 ? typedArray.getDimension(toIndex, 0.0f) : typedArray.getFloat(toIndex, 0.0f))
                            : PropertyValuesHolder.ofFloat(propertyName, fromFloat);
                } else {
                    // A missing to value reads as 0 here, so the float branch produces a holder
                    // even when both ends are absent.
                    holder = PropertyValuesHolder.ofFloat(propertyName,
                            toType == 5 ? typedArray.getDimension(toIndex, 0.0f) : typedArray.getFloat(toIndex, 0.0f));
                }
            } else if (hasFrom) {
                // Int values come from getDimension truncated toward zero for dimensions, from
                // getColor for colour types, and from getInt otherwise.
                int fromInt;
                if (fromType == 5) {
                    fromInt = (int) typedArray.getDimension(fromIndex, 0.0f);
                } else if (isColorType(fromType)) {
                    fromInt = typedArray.getColor(fromIndex, 0);
                } else {
                    fromInt = typedArray.getInt(fromIndex, 0);
                }
                if (hasTo) {
                    holder = PropertyValuesHolder.ofInt(propertyName, fromInt,
                            toType == 5 ? (int) typedArray.getDimension(toIndex, 0.0f)
                            : isColorType(toType) ? typedArray.getColor(toIndex, 0) : typedArray.getInt(toIndex, 0));
                } else {
                    holder = PropertyValuesHolder.ofInt(propertyName, fromInt);
                }
            } else if (hasTo) {
                holder = PropertyValuesHolder.ofInt(propertyName,
                        toType == 5 ? (int) typedArray.getDimension(toIndex, 0.0f)
                        : isColorType(toType) ? typedArray.getColor(toIndex, 0) : typedArray.getInt(toIndex, 0));
            }
            if (holder != null && evaluator != null) {
                holder.setEvaluator(evaluator);
            }
        }
        return holder;
    }

    /**
     * Tries the platform's parent intent first, then falls back to the manifest lookup. A parent
     * that has no parent of its own gets a main-activity intent; otherwise the result is a plain
     * component intent. A bad parent name in the manifest is logged and gives null, while failing
     * to look up this activity itself becomes an IllegalArgumentException.
     */
    public static Intent getParentActivityIntent(Activity activity) {
        Intent parentActivityIntent = activity.getParentActivityIntent();
        if (parentActivityIntent != null) {
            return parentActivityIntent;
        }
        try {
            String parentName = getParentActivityName(activity, activity.getComponentName());
            if (parentName == null) {
                return null;
            }
            ComponentName componentName = new ComponentName(activity, parentName);
            try {
                if (getParentActivityName(activity, componentName) == null) {
                    return Intent.makeMainActivity(componentName);
                }
                return new Intent().setComponent(componentName);
            } catch (PackageManager.NameNotFoundException unused) {
                Log.e("NavUtils", "getParentActivityIntent: bad parentActivityName '" + parentName + "' in manifest");
                return null;
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Resolves the parent the same way for any component, in that component's package. Here
     * NameNotFoundException propagates to the caller.
     */
    public static Intent getParentIntent(Context context, ComponentName componentName) throws PackageManager.NameNotFoundException {
        String parentName = getParentActivityName(context, componentName);
        if (parentName == null) {
            return null;
        }
        ComponentName parentComponent = new ComponentName(componentName.getPackageName(), parentName);
        if (getParentActivityName(context, parentComponent) == null) {
            return Intent.makeMainActivity(parentComponent);
        }
        return new Intent().setComponent(parentComponent);
    }

    /**
     * Takes the parent from the activity info's parentActivityName first, then from the
     * android.support.PARENT_ACTIVITY meta-data. The lookup flags depend on the API level and are
     * passed to getActivityInfo unchanged.
     */
    public static String getParentActivityName(Context context, ComponentName componentName) throws PackageManager.NameNotFoundException {
        int flags;
        PackageManager packageManager = context.getPackageManager();
        if (Build.VERSION.SDK_INT >= 29) {
            flags = 269222528;
        } else if (Build.VERSION.SDK_INT >= 24) {
            flags = 787072;
        } else {
            flags = 640;
        }
        ActivityInfo activityInfo = packageManager.getActivityInfo(componentName, flags);
        String parentName = activityInfo.parentActivityName;
        if (parentName != null) {
            return parentName;
        }
        Bundle bundle = activityInfo.metaData;
        if (bundle == null) {
            return null;
        }
        String string = bundle.getString("android.support.PARENT_ACTIVITY");
        if (string == null) {
            return null;
        }
        // A name starting with a dot is relative and is prefixed with this context's package name,
        // so .Main in package example.app becomes example.app.Main.
        if (string.charAt(0) != '.') {
            return string;
        }
        return context.getPackageName() + string;
    }

    /**
     * Only attributes in the android namespace count. An attribute written without that namespace
     * is reported as absent.
     */
    public static boolean hasAttribute(XmlPullParser xmlPullParser, String name) {
        if (xmlPullParser.getAttributeValue("http://schemas.android.com/apk/res/android", name) != null) {
            return true;
        }
        return false;
    }

    /**
     * On the first call, creates the ACRA-INSTALLATION file in the app's files directory holding a
     * random UUID. Every call reads the file back through InstallationFile, so the id stays the
     * same until the file is deleted. The static lock keeps concurrent callers in this process
     * from racing on the first write. On an I/O or runtime failure a warning is logged, and a
     * fixed message string is returned in place of an id.
     */
    public static synchronized String getInstallationId(Context context) {
        File file = new File(context.getFilesDir(), "ACRA-INSTALLATION");
        try {
            if (!file.exists()) {
                App.writeFile(file, UUID.randomUUID().toString());
            }
            return new InstallationFile(file).read();
        } catch (IOException | RuntimeException e) {
            LogSink log = ACRA.log;
            String tag = ACRA.LOG_TAG;
            String message = "Couldn't retrieve InstallationId for " + context.getPackageName();
            ((sk) log).getClass();
            Log.w(tag, message, e);
            return "Couldn't retrieve InstallationId";
        }
    }

    /**
     * TypedValue types 28 to 31 are the colour-int range.
     */
    public static boolean isColorType(int type) {
        return type >= 28 && type <= 31;
    }

    /**
     * Physical width in inches is widthPixels divided by the horizontal dpi, and anything wider
     * than 3 inches counts as large. With 1080 pixels at 400 dpi the width is 2.7 inches, so the
     * result is false. The current orientation's width is used, so rotating the device can change
     * the answer.
     */
    public static boolean isLargeScreen() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        global_platform.instance.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return ((float) displayMetrics.widthPixels) / displayMetrics.xdpi > 3.0f;
    }

    /**
     * Fills the given ObjectAnimator, or a new ValueAnimator when null is passed, from the
     * animator attributes. Duration defaults to 300, start offset to 0, repeat count to 0 and
     * repeat mode to 1. From and to values are applied only when both valueFrom and valueTo are
     * present.
     */
    public static ValueAnimator loadAnimator(Context context, Resources resources, Resources.Theme theme, AttributeSet attributeSet, ObjectAnimator objectAnimator, XmlResourceParser xmlResourceParser) {
        TypedArray array = obtainAttributes(resources, theme, attributeSet, AdUtils.animatorAttrs);
        TypedArray pathArray = obtainAttributes(resources, theme, attributeSet, AdUtils.propertyAnimatorAttrs);
        ValueAnimator animator;
        if (objectAnimator == null) {
            animator = new ValueAnimator();
        } else {
            animator = objectAnimator;
        }
        long duration = getNamedInt(array, xmlResourceParser, "duration", 1, 300);
        int interpolatorId = 0;
        long startOffset = getNamedInt(array, xmlResourceParser, "startOffset", 2, 0);
        // valueType 4 means undecided. It is narrowed here from slots 5 and 6 before
        // getPropertyValuesHolder is called.
        int valueType = getNamedInt(array, xmlResourceParser, "valueType", 7, 4);
        if (hasAttribute(xmlResourceParser, "valueFrom") && hasAttribute(xmlResourceParser, "valueTo")) {
            if (valueType == 4) {
                TypedValue fromValue = array.peekValue(5);
                boolean hasFrom = fromValue != null;
                int fromType = hasFrom ? fromValue.type : 0;
                TypedValue toValue = array.peekValue(6);
                boolean hasTo = toValue != null;
                int toType = hasTo ? toValue.type : 0;
                if (hasFrom && isColorType(fromType) || hasTo && isColorType(toType)) {
                    valueType = 3;
                } else {
                    valueType = 0;
                }
            }
            PropertyValuesHolder holder = getPropertyValuesHolder(array, valueType, 5, 6, "");
            if (holder != null) {
                animator.setValues(holder);
            }
        }
        animator.setDuration(duration);
        animator.setStartDelay(startOffset);
        animator.setRepeatCount(getNamedInt(array, xmlResourceParser, "repeatCount", 3, 0));
        animator.setRepeatMode(getNamedInt(array, xmlResourceParser, "repeatMode", 4, 1));
        if (pathArray != null) {
            ObjectAnimator pathAnimator = (ObjectAnimator) animator;
            // A pathData attribute moves the x and y properties through points sampled along the
            // path. Without pathData, the plain propertyName attribute is set instead.
            String pathData = getNamedString(pathArray, xmlResourceParser, "pathData", 1);
            if (pathData != null) {
                String propertyXName = getNamedString(pathArray, xmlResourceParser, "propertyXName", 2);
                String propertyYName = getNamedString(pathArray, xmlResourceParser, "propertyYName", 3);
                // At least one of propertyXName and propertyYName must be given, or inflation
                // fails.
                if (propertyXName == null && propertyYName == null) {
                    throw new InflateException(pathArray.getPositionDescription() + " propertyXName or propertyYName is needed for PathData");
                }
                Path path = MiscUtils.createPath(pathData);
                PathMeasure pathMeasure = new PathMeasure(path, false);
                ArrayList contourEnds = new ArrayList();
                contourEnds.add(Float.valueOf(0.0f));
                // contourEnds holds cumulative lengths starting at 0, so entry i is where contour
                // i begins along the whole path.
                float totalLength = 0.0f;
                do {
                    totalLength += pathMeasure.getLength();
                    contourEnds.add(Float.valueOf(totalLength));
                } while (pathMeasure.nextContour());
                PathMeasure walker = new PathMeasure(path, false);
                // Points are spaced about 0.5 units apart, up to 100 points. A path 20 long gives
                // 41 points with step 0.5. A path 200 long gives 100 points with step 200/99.
                int count = Math.min(100, ((int) (totalLength / 0.5f)) + 1);
                float[] xValues = new float[count];
                float[] yValues = new float[count];
                float[] position = new float[2];
                float step = totalLength / ((float) (count - 1));
                int contour = 0;
                float distance = 0.0f;
                for (int pointIndex = 0; pointIndex < count; pointIndex++) {
                    // The distance is converted to an offset within the current contour by
                    // subtracting that contour's start. The walker moves to the next contour once
                    // the distance passes the current contour's end.
                    walker.getPosTan(distance - ((Float) contourEnds.get(contour)).floatValue(), position, null);
                    xValues[pointIndex] = position[0];
                    yValues[pointIndex] = position[1];
                    distance += step;
                    int nextContour = contour + 1;
                    if (nextContour < contourEnds.size() && distance > ((Float) contourEnds.get(nextContour)).floatValue()) {
                        walker.nextContour();
                        contour = nextContour;
                    }
                }
                PropertyValuesHolder xHolder = null;
                PropertyValuesHolder yHolder = null;
                if (propertyXName != null) {
                    xHolder = PropertyValuesHolder.ofFloat(propertyXName, xValues);
                }
                if (propertyYName != null) {
                    yHolder = PropertyValuesHolder.ofFloat(propertyYName, yValues);
                }
                // When only one property name was given, only that holder is set.
                if (xHolder == null) {
                    PropertyValuesHolder[] holders = new PropertyValuesHolder[1];
                    holders[0] = yHolder;
                    pathAnimator.setValues(holders);
                } else if (yHolder == null) {
                    pathAnimator.setValues(xHolder);
                } else {
                    pathAnimator.setValues(xHolder, yHolder);
                }
            } else {
                pathAnimator.setPropertyName(getNamedString(pathArray, xmlResourceParser, "propertyName", 0));
            }
        }
        if (hasAttribute(xmlResourceParser, "interpolator")) {
            interpolatorId = array.getResourceId(0, 0);
        }
        if (interpolatorId > 0) {
            animator.setInterpolator(App.loadInterpolator(context, interpolatorId));
        }
        // Both typed arrays are recycled before returning, so none of their values may be read
        // after this point.
        array.recycle();
        if (pathArray != null) {
            pathArray.recycle();
        }
        return animator;
    }

    /**
     * Without a theme, attributes resolve against the resources alone, so theme references stay
     * unresolved. With a theme, styled values come from the theme, with no default style attribute
     * or resource.
     */
    public static TypedArray obtainAttributes(Resources resources, Resources.Theme theme, AttributeSet attributeSet, int[] attrs) {
        if (theme == null) {
            return resources.obtainAttributes(attributeSet, attrs);
        }
        return theme.obtainStyledAttributes(attributeSet, attrs, 0, 0);
    }

    /**
     * Reads the level asset named by mode, stage and level into App.dataBuffer with a single read
     * call, and passes the byte count to MiscUtils.processBlocks. It then decodes little-endian
     * ints into App.limits and loads board cells from them. A missing asset or a read error leaves
     * the board untouched.
     */
    public static void loadTableFromAssets(int mode, int stage, int level) {
        int bytesRead;
        byte[] buffer = App.dataBuffer;
        int valueIndex = 0;
        String path = App.levelFileName(mode, stage, level);
        try (InputStream in = global_platform.instance.getAssets().open(path)) {
            bytesRead = in.read(buffer);
        } catch (IOException e) {
            e.printStackTrace();
            bytesRead = 0;
        }
        if (bytesRead > 0) {
            MiscUtils.processBlocks(bytesRead);
            ByteBuffer wrap = ByteBuffer.wrap(buffer, 0, bytesRead);
            wrap.order(ByteOrder.LITTLE_ENDIAN);
            int index = 0;
            int[] values;
            while (true) {
                // Trailing bytes that do not fill a whole int are ignored, so 70 bytes give 17
                // ints.
                int intCount = bytesRead / 4;
                values = App.limits;
                if (index >= intCount) {
                    break;
                }
                values[index] = wrap.getInt();
                index++;
            }
            BoardGrid board = AdGlobalsHolder.currentGrid();
            board.resetCells();
            // values[1] is the column count and values[2] is the row count. Cell data begins at
            // values[16].
            int columnCount = values[1];
            int rowCount = values[2];
            // Columns are filled from the right, stopping two columns short of the last visible
            // one. With 11 visible columns and 4 columns in the file, columns 8 down to 5 are
            // filled.
            int column = (board.visibleColumns - 1) - 2;
            int firstColumn = (column - columnCount) + 1;
            board.lastColumn = column;
            board.firstColumn = firstColumn;
            // Cell values start at index 16 and run on across columns.
            for (; column >= firstColumn; column--) {
                int cellCount = board.columnHeight(column);
                for (int row = 1; row <= rowCount; row++) {
                    // Every row slot consumes a value even when the column is shorter than
                    // rowCount. So the file keeps a fixed stride of rowCount values per column.
                    if (row <= cellCount) {
                        int cellValue = values[valueIndex + 16];
                        board.getCellAt(column, row).unpackState(cellValue);
                    }
                    valueIndex++;
                }
            }
        }
    }

    /**
     * Returns a new Gauge on each call, holding the default display's current width and height in
     * pixels.
     */
    public static Gauge getScreenSize() {
        Gauge size = new Gauge();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        global_platform.instance.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        size.width = displayMetrics.widthPixels;
        size.height = displayMetrics.heightPixels;
        return size;
    }

    /**
     * The only abstract member, so each concrete subclass must supply the ServiceClient built from
     * these arguments.
     */
    public abstract ServiceClient createClient(Context context, Looper looper, ConnectionCallbacks connectionCallbacks, ClientConfig clientConfig, ClientOptions imAdManagerClientOptions, ClientListener clientListener);
}
