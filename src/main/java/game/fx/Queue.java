package game.fx;

import app.game.CounterSprite;

/**
 * Two roles in one class. Queue(1) is the breadth-first queue of the match search
 * (AdUtils.findConnected): items is the backing CounterSprite array, big enough for every board
 * cell, read from readIndex and written at writeIndex. Queue(sampleRate, channels, mimeType) is
 * the AAC configuration that MiscUtils.parseAacConfig returns to the media parser.
 */
public final class Queue {
    public Object items;
    public int readIndex;
    public int writeIndex;

    public Queue(int kind) {
        items = new CounterSprite[120 * 14];
    }

    public Queue(int sampleRate, int channelCount, String mimeType) {
    }

    public final void add(CounterSprite cell) {
        ((CounterSprite[]) items)[writeIndex++] = cell;
    }

    public final void clear() {
        readIndex = 0;
        writeIndex = 0;
    }
}
