/*
 * Reads a 32-bit MPEG audio frame header into version, sample rate, samples per frame, bitrate,
 * frame size and channel count. parse checks the sync bits and rejects reserved or unusable field
 * values before writing any field, so a false result leaves the object unchanged. Bitrate and the
 * frame data value come from lookup tables in t81, chosen by version and layer.
 */
package app.game;

import com.google.android.gms.internal.ads.t81;

public final class Mp3FrameHeader {
    public int version;
    public int frameSize;
    public int sampleRate;
    public int channelMode;
    public int bitrate;
    public int samplesPerFrame;
    public Object frameData;
    // Arcade's score bar (ArcadeGamePlay) keeps the drawn width of its fill here.
    public int fill;

    public Mp3FrameHeader() {}

    public Mp3FrameHeader(int version, int frameSize, int sampleRate, int channelMode, int bitrate, int samplesPerFrame, byte[] frameData) {
        this.version = version;
        this.frameSize = frameSize;
        this.sampleRate = sampleRate;
        this.channelMode = channelMode;
        this.bitrate = bitrate;
        this.samplesPerFrame = samplesPerFrame;
        this.frameData = frameData;
    }
	
	public final boolean parse(int header) {
        // The mask keeps the top 11 bits, which must all be set for a frame sync.
        if ((header & -2097152) != -2097152) return false;

        int mpegVersion = header >>> 19 & 3;
        // Version code 1 is reserved. Code 3 is MPEG-1, 2 is MPEG-2 and 0 is MPEG-2.5, which is
        // why the base sample rate is halved or quartered.
        if (mpegVersion == 1) return false;

        // Layer codes run backwards: 3 is Layer I, 2 is Layer II and 1 is Layer III.
        int layer = header >>> 17 & 3;
        if (layer == 0) return false;

        int bitrateIndex = header >>> 12 & 15;
        // Bitrate indexes 0 and 15 are rejected, and the tables are read at the index minus one.
        if (bitrateIndex != 0 && bitrateIndex != 15) {
            int sampleRateIndex = header >>> 10 & 3;
            if (sampleRateIndex == 3) return false;

            version = mpegVersion;
            frameData = t81.b[3 - layer];

            sampleRate = t81.c[sampleRateIndex];
            if (version == 2) {
                sampleRate /= 2;
            } else if (version == 0) {
                sampleRate /= 4;
            }

            int padding = header >>> 9 & 1;
            switch (layer) {
                case 1:
                    samplesPerFrame = version == 3 ? 1152 : 576;
                    break;
                case 2:
                    samplesPerFrame = 1152;
                    break;
                default:
                    samplesPerFrame = 384;
                    break;
            }

            if (layer == 3) {
                if (version == 3) bitrate = t81.d[bitrateIndex - 1];
                else bitrate = t81.e[bitrateIndex - 1];

                frameSize = (12 * bitrate / sampleRate + padding) * 4;
            } else {
                if (version == 3) {
                    if (layer == 2) bitrate = t81.f[bitrateIndex - 1];
                    else bitrate = t81.g[bitrateIndex - 1];

                    // Example: a bitrate of 128000 and a sampleRate of 44100 give 144 * 128000 /
                    // 44100 = 417 bytes, or 418 with padding.
                    frameSize = 144 * bitrate / sampleRate + padding;
                } else {
                    bitrate = t81.h[bitrateIndex - 1];
                    frameSize = (layer == 1 ? 72 : 144) * bitrate / sampleRate + padding;
                }
            }

            // Channel mode 3 means one channel; every other mode counts as two.
            channelMode = (header >> 6 & 3) == 3 ? 1 : 2;
            return true;
        }
        return false;
    }
}
