package app.game;

public final class SampleBuffer {
	public final float[] samples;	// 샘플 저장 배열
	public int index;				// 현재 인덱스
	public float lastSample;		// 마지막 샘플 값


	public SampleBuffer() {
		this.samples = new float[20];
	}


	// 새 샘플 추가
	public final void addSample(float sample) {
		// Ring of 20 slots: after slot 19 the index wraps to 0 and the oldest sample is
		// overwritten. lastSample is never set here.
		samples[index] = sample;
		if (index + 1 < 20) {
			index++;
		} else {
			index = 0;
		}
	}
}
