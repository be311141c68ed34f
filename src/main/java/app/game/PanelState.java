package app.game;

/***
 * panel 상태
 ***/
public final class PanelState {
	/***
	 * 상태 변수
 	***/
	public boolean visible;		// panel 가시성
	public boolean dragging;	// 드래그 여부
	public boolean locked;		// 고정 여부
	public int index;			// panel 위치 index
	/**
	 * Starts null. Nothing in this class sets it.
	 */
	public EggSprite target;
}
