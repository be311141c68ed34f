/*
 * Base for an on-screen box stored as an anchor point plus a size; layout derives the four edges
 * from these.
 */
package app.game;

public abstract class GameObject {
	
	public float left;
	   public float top;

	   public float bottom;

	   public float right;

	   public float width;

	   public float height;

	   public float centerX;

	   public float centerY;

	   public int state;

	   public int horizontalAlign;

	   public int verticalAlign;

	   public boolean enabled;

	   /**
	    * Horizontal codes 0, 1 and 2 put the anchor at the centre, left or right edge. Vertical
	    * codes 3, 4 and 5 put it at the centre, top or bottom. Any other code leaves those edges
	    * as they were. Width 100, centerX 50 and code 0 give left 0 and right 100.
	    */
	   public void layout() {
	      switch(this.horizontalAlign) {
	      case 0:
	         this.left = this.centerX - this.width / 2.0F;
	         this.right = this.centerX + this.width / 2.0F;
	         break;
	      case 1:
	         this.left = this.centerX;
	         this.right = this.centerX + this.width;
	         break;
	      case 2:
	         this.left = this.centerX - this.width;
	         this.right = this.centerX;
	      }

	      switch(this.verticalAlign) {
	      case 3:
	         this.top = this.centerY - this.height / 2.0F;
	         this.bottom = this.centerY + this.height / 2.0F;
	         return;
	      case 4:
	         this.top = this.centerY;
	         this.bottom = this.centerY + this.height;
	         return;
	      case 5:
	         this.top = this.centerY - this.height;
	         this.bottom = this.centerY;
	         return;
	      default:
	      }
	   }
}
