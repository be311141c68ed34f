package com.google.android.gms.internal.ads;

import java.util.ArrayList;

import app.game.Flyer;
import core.App;

/**
 * Game holders, told apart by the number given to the constructor. 4 is the list of bonus flyers:
 * k holds the live Flyers and j the score multiplier they give. 5 is the buffer of up to 300
 * candidate cells for the idle wobble: k is the CounterSprite array and j how many are filled.
 */
public final class fm0 {
    public final int kind;
    public Object k;
    public int j;

    public fm0(int kind) {
        this.kind = kind;
        if (kind == 5) {
            k = new app.game.CounterSprite[300];
        }
    }

    /**
     * Spreads the live flyers evenly round their circle, keeping the first one where it is.
     */
    public final void i() {
        ArrayList flyers = (ArrayList) k;
        int count = flyers.size();
        for (int index = 1; index < count; index++) {
            Flyer flyer = (Flyer) flyers.get(index);
            flyer.angle = ((Flyer) flyers.get(0)).angle + index * 360.0f / count;
            flyer.update();
        }
    }

    /**
     * Puts every flyer back in the pool and takes its sprite off the screen.
     */
    public final void j() {
        ArrayList flyers = (ArrayList) k;
        int index = flyers.size();
        while (--index >= 0) {
            Flyer flyer = (Flyer) flyers.get(index);
            flyers.remove(index);
            flyer.sprite.update();
            App.flyerPool.add(flyer);
        }
        j = 1;
    }

    /**
     * True while a flyer of the given kind is alive.
     */
    public final boolean a(int kind) {
        ArrayList flyers = (ArrayList) k;
        for (int index = 0; index < flyers.size(); index++) {
            Flyer flyer = (Flyer) flyers.get(index);
            if (flyer.kind == kind && !flyer.finished) {
                return true;
            }
        }
        return false;
    }
}
