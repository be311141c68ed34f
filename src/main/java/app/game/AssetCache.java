/*
 * Holds three separate kinds of state in one set of Object-typed fields, and what each field holds
 * depends on how the instance was made. The getInstance singleton keeps game images: loadImages
 * fills lists of eggs, egg quarters and overlays, and getBitmap looks eggs up through
 * Frames.frameIndex. The (c6, zn) constructor builds a request queue: enqueue numbers each q5 and
 * puts it on requestQueue, and restartWorkers starts one g5 thread and four m5 threads over the
 * queues. The eleven-argument constructor backs buildSignals, and the four-argument constructor
 * wires providers into fields. Each method casts fields to the types its own constructor stored,
 * so it only works on an instance made that way.
 */
package app.game;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.ads.c6;
import com.google.android.gms.internal.ads.cs;
import com.google.android.gms.internal.ads.fa0;
import com.google.android.gms.internal.ads.fe1;
import com.google.android.gms.internal.ads.g5;
import com.google.android.gms.internal.ads.ip0;
import com.google.android.gms.internal.ads.j50;
import com.google.android.gms.internal.ads.k9;
import com.google.android.gms.internal.ads.kw;
import com.google.android.gms.internal.ads.l5;
import com.google.android.gms.internal.ads.m5;
import com.google.android.gms.internal.ads.o01;
import com.google.android.gms.internal.ads.oq0;
import com.google.android.gms.internal.ads.q5;
import com.google.android.gms.internal.ads.t81;
import com.google.android.gms.internal.ads.tq0;
import com.google.android.gms.internal.ads.ud1;
import com.google.android.gms.internal.ads.vq0;
import com.google.android.gms.internal.ads.ww;
import com.google.android.gms.internal.ads.xd1;
import com.google.android.gms.internal.ads.ym0;
import com.google.android.gms.internal.ads.zd1;
import com.google.android.gms.internal.ads.zn;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import app.client.ClientInfo;
import app.format.Format;
import app.frames.Frames;
import globals.AdGlobalsHolder;
import app.request.RequestParams;
import app.util.ByteEncoder;

public final class AssetCache {
    /**
     * Bonus marks half an egg square, set by loadImages; static, so shared by every instance.
     */
    public static Bitmap bitmapA;
    public static Bitmap bitmapB;
    public static Bitmap bitmapC;
    public static Bitmap bitmapD;
    public static Bitmap bitmapE;

    public Object bitmaps;
    public Object pendingSet;
    public Object requestQueue;
    public Object dispatchQueue;
    public Object cacheOwner;
    public Object contextHolder;
    public Object workers;
    public Object dispatcher;
    public Object frames;
    public Object listeners;
    public Object listeners2;
    public Object bonusBitmap;
    public Object bitmapH;
    public Object shadowImage;
    public Object bubbleImage;

    public static AssetCache instance;

    /**
     * Made on the first call with the no-argument constructor; the five lists start empty, so
     * getBitmap fails until loadImages has run.
     */
    public static AssetCache getInstance() {
        if (instance == null) {
            instance = new AssetCache();
            instance.bitmaps = new ArrayList();
            instance.pendingSet = new ArrayList();
            instance.requestQueue = new ArrayList();
            instance.dispatchQueue = new ArrayList();
            instance.cacheOwner = new ArrayList();
            instance.frames = Frames.createDefault();

        }
        return instance;
    }

    /**
     * Frames.frameIndex turns the requested number into a position in bitmaps, whose layout
     * loadImages fixes as set*15 + colour.
     */
    public Bitmap getBitmap(int i) {
        int i2 = Frames.frameIndex(i);
        return (Bitmap) ((ArrayList) this.bitmaps).get(i2);
    }

    /**
     * Loads the game's images at the egg size: the 15 eggs of each of the three sets into bitmaps,
     * the four quarters of each egg (the shell pieces of a broken egg) into dispatchQueue,
     * cacheOwner, pendingSet and requestQueue, then the egg overlays (the bonus marks at half an
     * egg) and the piece effects.
     */
    public void loadImages() {
        int size = ScreenMetrics.getGridSpacing();
        // Quarters use the integer half: for size 41, half is 20, so the four 20-by-20 crops leave
        // out the egg's last row and column.
        int half = size / 2;
        // A new start of the activity loads them again, at its screen size.
        ((ArrayList) bitmaps).clear();
        ((ArrayList) dispatchQueue).clear();
        ((ArrayList) cacheOwner).clear();
        ((ArrayList) pendingSet).clear();
        ((ArrayList) requestQueue).clear();
        // The loop order fixes the index: egg (set, colour) lands at set*15 + colour in all five
        // lists, e.g. set 1, colour 4 at 19. Without the clears above, a reload would append from
        // 45 onward and lookups would still find the old-size images.
        for (int set = 0; set < 3; set++) {
            for (int colour = 0; colour < 15; colour++) {
                Bitmap egg = MiscUtils.loadSquareBitmap(MiscUtils.formatString("egg%d_%d", set, colour), size);
                ((ArrayList) bitmaps).add(egg);
                ((ArrayList) dispatchQueue).add(MiscUtils.cropBitmap(egg, 0, 0, half, half));
                ((ArrayList) cacheOwner).add(MiscUtils.cropBitmap(egg, half, 0, half, half));
                ((ArrayList) pendingSet).add(MiscUtils.cropBitmap(egg, 0, half, half, half));
                ((ArrayList) requestQueue).add(MiscUtils.cropBitmap(egg, half, half, half, half));
            }
        }
        bonusBitmap = MiscUtils.loadSquareBitmap("egg_bonus", size);
        listeners = MiscUtils.loadSquareBitmap("egg_shield", size);
        listeners2 = MiscUtils.loadSquareBitmap("egg_fast", size);
        bitmapH = MiscUtils.loadSquareBitmap("level_open", size);
        bitmapA = MiscUtils.loadSquareBitmap("bonus_a", half);
        bitmapB = MiscUtils.loadSquareBitmap("bonus_b", half);
        bitmapC = MiscUtils.loadSquareBitmap("bonus_c", half);
        bitmapD = MiscUtils.loadSquareBitmap("bonus_d", half);
        bitmapE = MiscUtils.loadSquareBitmap("bonus_e", half);
        shadowImage = MiscUtils.loadSquareBitmap("piece_shadow", half);
        bubbleImage = MiscUtils.loadSquareBitmap("piece_bubble", half);
    }

    /**
     * Needs the (c6, zn) constructor, which makes pendingSet a HashSet, bitmaps an AtomicInteger
     * and requestQueue a PriorityBlockingQueue. The request joins pendingSet under that set's
     * lock, gets the next sequence number (1 for the first, since the counter starts at 0), and
     * then goes on requestQueue, which restartWorkers hands to the g5 thread.
     */
    public void enqueue(q5 q5Var) {
        q5Var.p = this;
        synchronized (this.pendingSet) {
            ((Set) this.pendingSet).add(q5Var);
        }
        q5Var.o = ((AtomicInteger) this.bitmaps).incrementAndGet();
        q5Var.d("add-to-queue");
        drainListeners();
        ((PriorityBlockingQueue) this.requestQueue).add(q5Var);
    }

    /**
     * Needs the eleven-argument constructor, where bitmaps is the vq0, listeners the ym0 and
     * workers the ud1. SIGNALS is chained on what ym0.e returns for a new empty Bundle;
     * REQUEST_PARCEL then takes those signals with the o01 from workers.c(), and a k9 with code 3
     * gets this and the signals.
     */
    public oq0 buildSignals() {
        vq0 queue = (vq0) this.bitmaps;
        tq0 stage = tq0.SIGNALS;
        oq0 signals = Format.chainStage(((ym0) this.listeners).e(new Bundle()), stage, queue).e();
        return ((vq0) this.bitmaps).a(tq0.REQUEST_PARCEL, signals, (o01) ((ud1) this.workers).c()).q(new k9(3, this, signals)).e();
    }

    public void drainListeners() {
        synchronized (this.listeners2) {
            Iterator it = ((List) this.listeners2).iterator();
            if (it.hasNext()) {
                ByteEncoder.consume(it.next());
                throw null;
            }
        }
    }

    /**
     * Needs the (c6, zn) constructor, whose workers array has four slots. Any running threads are
     * first marked with l = true and interrupted. Then one new g5 over requestQueue and
     * dispatchQueue and four new m5 over dispatchQueue start, all sharing cacheOwner and frames.
     */
    public void restartWorkers() {
        if (this.dispatcher != null) {
            g5 g5Var = (g5) this.dispatcher;
            g5Var.l = true;
            g5Var.interrupt();
        }

        for (int i = 0; i < 4; i++) {
            if (((m5[]) this.workers)[i] != null) {
                m5 m5Var = ((m5[]) this.workers)[i];
                m5Var.l = true;
                m5Var.interrupt();
            }
        }

        this.dispatcher = new g5((PriorityBlockingQueue) this.requestQueue, (PriorityBlockingQueue) this.dispatchQueue, (c6) this.cacheOwner, (ww) this.frames);
        ((g5) this.dispatcher).start();
        for (int i2 = 0; i2 < 4; i2++) {
            m5 m5Var2 = new m5((PriorityBlockingQueue) this.dispatchQueue, (l5) this.contextHolder, (c6) this.cacheOwner, (ww) this.frames);
            ((m5[]) this.workers)[i2] = m5Var2;
            m5Var2.start();
        }
    }

    public AssetCache() {
    }

    /**
     * Builds the queue form that enqueue and restartWorkers use; no thread starts until
     * restartWorkers runs, and the ww wraps a Handler on the main Looper.
     */
    public AssetCache(c6 cache, zn network) {
        ww delivery = new ww(new Handler(Looper.getMainLooper()));
        this.bitmaps = new AtomicInteger();
        this.pendingSet = new HashSet();
        this.requestQueue = new PriorityBlockingQueue();
        this.dispatchQueue = new PriorityBlockingQueue();
        this.listeners = new ArrayList();
        this.listeners2 = new ArrayList();
        this.cacheOwner = cache;
        this.contextHolder = network;
        this.workers = new m5[4];
        this.frames = delivery;
    }

    public AssetCache(vq0 vq0, cs csVar, ApplicationInfo applicationInfo,
                      String str, ArrayList arrayList, PackageInfo packageInfo,
                      ud1 ud1Var, ClientInfo clientInfo, String str2, ym0 ym0,
                      ip0 ip0) {
        // Field names do not describe what they get here: str2 goes into dispatcher, clientInfo
        // into listeners2 and ip0 into frames. buildSignals reads only bitmaps, listeners and
        // workers.
        this.bitmaps = vq0;
        this.pendingSet = csVar;
        this.requestQueue = applicationInfo;
        this.dispatchQueue = str;
        this.cacheOwner = arrayList;
        this.contextHolder = packageInfo;
        this.workers = ud1Var;
        this.dispatcher = str2;
        this.listeners = ym0;
        this.listeners2 = clientInfo;
        this.frames = ip0;
    }

    /**
     * cacheOwner points back at this instance. context and params are wrapped with zd1.a, and the
     * j50, fallback and default providers with xd1.b, before the fa0 is built, because fa0 takes
     * them as arguments. c and b are the same objects stored in dispatcher and listeners2.
     */
    public AssetCache(kw kwVar, Context context, String str, RequestParams params) {
        this.cacheOwner = this;
        this.dispatchQueue = kwVar;
        this.bitmaps = context;
        this.pendingSet = params;
        this.requestQueue = str;
        this.contextHolder = zd1.a(context);
        this.workers = zd1.a(params);
        fe1 c = xd1.b(new j50(((kw) this.dispatchQueue).g, 20));
        this.dispatcher = c;
        this.listeners = xd1.b(AdGlobalsHolder.fallbackProvider);
        fe1 b = xd1.b(AdGlobalsHolder.defaultProvider);
        this.listeners2 = b;
        this.frames = xd1.b(
                new fa0((fe1) this.contextHolder, ((kw) this.dispatchQueue).h, (fe1) this.workers, ((kw) this.dispatchQueue).y, (fe1) c, (fe1) this.listeners, t81.q, b, 2));
    }
}
