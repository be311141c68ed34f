package app.game;

public final class GridLayout {
	public static GridLayout instance;

	public int oddOffset;
	public int evenOffset;
	public int originY;
	public int cellWidth;
	public int cellHeight;
	public Gauge point = new Gauge();

	public int gapSize;
	public int marginLeft;
	public int marginTop;
	public int marginRight;
	public int marginBottom;
	// x of the first cell of an even preview row, relative to the slot centre.
	public int rowOrigin;
	// Reused for each star of a slot: its offset from the slot centre.
	public Gauge starPosition = new Gauge();
	public int rowCount;
	public int colCount;
	public int padding;
	public int left;
	public int top;
	public int rowSpan;
	public int columnSpan;

	public static GridLayout getInstance() {
		if (instance == null) {
			instance = new GridLayout();
		    instance.point = new Gauge();
		}
		return instance;
	}

	/**
	 * Even rows start at rowOrigin and odd rows at evenOffset. posX comes from the column and posY
	 * from the row. For example, row 1, col 2, evenOffset 5 and cellHeight 20 give posX 45.
	 */
	public final Gauge computePosition(int rowIndex, int colIndex) {
		int px = originY + rowIndex * cellWidth; // 시작 위치 + 행 단위 누적
		int py;
		if (rowIndex % 2 == 0) {
			py = rowOrigin + colIndex * cellHeight;
		} else {
			py = evenOffset + colIndex * cellHeight;
		}
		point.amount = py;
		point.rate = px;
		return point;
	}
}
