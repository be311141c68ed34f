/*
 * Builds ten y positions above a base line, each a fixed multiple of the bottom margin higher. All
 * ten are then lifted by the same extra amount when laneCount is small relative to the margin.
 */
package app.game;

public final class LaneOffsets {

    public final float[] offsets;

    /**
     * Kind 1 gets the ten slots that computeOffsets fills; any other kind gets eleven.
     */
    public LaneOffsets(int kind) {
        if (kind != 1) {
            offsets = new float[11];
            return;
        }
        offsets = new float[10];
    }

    public static LaneOffsets computeOffsets(float baseY, float laneCount) {
        LaneOffsets result = new LaneOffsets(1);

        int margin = ScreenMetrics.getBottomMargin();

        // Each product is truncated to int before it is subtracted, so the steps from baseY are
        // whole pixels.
        float y9f = baseY - (int)(margin * 16.13);
        float y8f = baseY - (int)(margin * 13.44);
        float y7f = baseY - (int)(margin * 11.43);
        float y6f = baseY - (int)(margin * 9.41);
        float y5f = baseY - (int)(margin * 8.06);
        float y4f = baseY - (int)(margin * 6.72);
        float y3f = baseY - (int)(margin * 5.38);
        float y2f = baseY - (int)(margin * 4.03);
        float y1f = baseY - (int)(margin * 2.42);
        float y0f = baseY - (int)(margin * 1.075);


        // 동적 오프셋 적용
        float ratio = laneCount / margin;

        // Example: margin 40 and laneCount 400 give ratio 10 and scale 0.2267, so every offset
        // moves up about 9.07; a ratio of 13.4 or more adds nothing.
        float scale = ratio < 13.4f ? (13.4f - ratio) / 15.0f : 0.0f;
        float dynamicOffset = margin * scale;


        result.offsets[9] = y9f - dynamicOffset;
        result.offsets[8] = y8f - dynamicOffset;
        result.offsets[7] = y7f - dynamicOffset;
        result.offsets[6] = y6f - dynamicOffset;
        result.offsets[5] = y5f - dynamicOffset;
        result.offsets[4] = y4f - dynamicOffset;
        result.offsets[3] = y3f - dynamicOffset;
        result.offsets[2] = y2f - dynamicOffset;
        result.offsets[1] = y1f - dynamicOffset;
        result.offsets[0] = y0f - dynamicOffset;

        return result;
    }

}
