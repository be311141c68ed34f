// Stand-in for ExoPlayer's Ac4Util.SyncFrameInfo, from the ads SDK's copy of ExoPlayer.
package audio;

public final class AudioHeader {
    public final int sampleRate;
    public final int frameSize;
    public final int sampleCount;

    public AudioHeader(int sampleRate, int frameSize, int sampleCount) {
        this.sampleRate = sampleRate;
        this.frameSize = frameSize;
        this.sampleCount = sampleCount;
    }
}
