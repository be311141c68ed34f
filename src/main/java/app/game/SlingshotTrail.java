/*
 * Draws a band stretched between an anchor point and the touch point as one filled seven-point
 * polygon. updateTrail turns the touch into the seven corner points by chaining computeEndpoint
 * calls, each shifting a point along or across the drag direction. drawBand outlines those points
 * in a fixed order onto the shared canvas, but only while dragging and visible are both set. The
 * scratch objects are reused on every call, and releaseResources nulls them, after which neither
 * method may run.
 */
package app.game;

import android.graphics.Paint;
import android.graphics.Path;

import com.calnoria.eggshoot.global_platform;

import core.App;
import game.fx.Level2;

public final class SlingshotTrail extends Level2 {
	   public boolean visible;
	   public float maxPower;
	   public float tipX;
	   public float tipY;
	   public float angle;
	   public Paint paint;
	   public Gauge pointLeftTop;
	   public Path path;
	   public PointState scratchInput;
	   public Gauge pointRightTop;
	   public float stretch;
	   public Gauge pointBase;
	   public float anchorY;
	   public Gauge pointRightEnd;
	   public Gauge pointLeftEnd;
	   public boolean dragging;
	   public float power;
	   public Gauge pointLeftBottom;
	   public float anchorX;
	   public TouchPoints scratchOutput;
	   public Gauge pointRightBottom;

	   public SlingshotTrail() {
	      super(12, 0);
	      this.pointLeftTop = new Gauge();
	      this.pointLeftBottom = new Gauge();
	      this.pointRightTop = new Gauge();
	      this.pointRightBottom = new Gauge();
	      this.pointLeftEnd = new Gauge();
	      this.pointRightEnd = new Gauge();
	      this.pointBase = new Gauge();
	      this.paint = new Paint();
	      this.path = new Path();
	      this.scratchInput = new PointState();
	      this.scratchOutput = new TouchPoints();
	   }

	   /**
	    * The corner order is left top, right top, left end, base, right end, right bottom, left
	    * bottom, then closed. The points are whatever the last updateTrail left.
	    */
	   public final void drawBand() {
	      if(this.dragging && this.visible) {
	         this.path.reset();
	         Path bandPath = this.path;
	         Gauge leftTop = this.pointLeftTop;
	         bandPath.moveTo(leftTop.amount, leftTop.rate);
	         bandPath = this.path;
	         Gauge rightTop = this.pointRightTop;
	         bandPath.lineTo(rightTop.amount, rightTop.rate);
	         bandPath = this.path;
	         Gauge leftEnd = this.pointLeftEnd;
	         bandPath.lineTo(leftEnd.amount, leftEnd.rate);
	         bandPath = this.path;
	         Gauge base = this.pointBase;
	         bandPath.lineTo(base.amount, base.rate);
	         bandPath = this.path;
	         Gauge rightEnd = this.pointRightEnd;
	         bandPath.lineTo(rightEnd.amount, rightEnd.rate);
	         bandPath = this.path;
	         Gauge rightBottom = this.pointRightBottom;
	         bandPath.lineTo(rightBottom.amount, rightBottom.rate);
	         bandPath = this.path;
	         Gauge leftBottom = this.pointLeftBottom;
	         bandPath.lineTo(leftBottom.amount, leftBottom.rate);
	         this.path.close();
	         global_platform.canvas.drawPath(this.path, this.paint);
	      }

	   }

	   // Offsets (dx, dy) by radius along the direction (x, y); the mode in index picks the side
	   public final TouchPoints computeEndpoint(PointState state) {
	      // Each shift is the unit vector (x/length, y/length) times radius. Mode 1 never moves
	      // toward larger x, mode 2 never toward smaller x, mode 3 never toward larger y and mode
	      // 4 never toward smaller y, whatever the vector's sign. When x is nonzero, mode 5 puts
	      // start on the smaller-x side and end on the larger-x side. Other modes leave
	      // scratchOutput as it was. Example: mode 3, (3, 4), radius 10 at (100, 100) gives (94,
	      // 92). If x and y are both 0, the divisions give NaN and the int casts make each
	      // coordinate 0.
	      float x = state.x;
	      float y = state.y;
	      float length = (float)Math.sqrt((double)(x * x + y * y));
	      switch(state.index) {
	      case 1:
	         if(state.x > 0.0F) {
	            this.scratchOutput.startX = (int)(state.dx - state.x * state.radius / length);
	            this.scratchOutput.startY = (int)(state.dy - state.y * state.radius / length);
	         } else {
	            this.scratchOutput.startX = (int)(state.dx + state.x * state.radius / length);
	            this.scratchOutput.startY = (int)(state.dy + state.y * state.radius / length);
	         }
	         break;
	      case 2:
	         if(state.x > 0.0F) {
	            this.scratchOutput.startX = (int)(state.dx + state.x * state.radius / length);
	            this.scratchOutput.startY = (int)(state.dy + state.y * state.radius / length);
	         } else {
	            this.scratchOutput.startX = (int)(state.dx - state.x * state.radius / length);
	            this.scratchOutput.startY = (int)(state.dy - state.y * state.radius / length);
	         }
	         break;
	      case 3:
	         if(state.y > 0.0F) {
	            this.scratchOutput.startX = (int)(state.dx - state.x * state.radius / length);
	            this.scratchOutput.startY = (int)(state.dy - state.y * state.radius / length);
	         } else {
	            this.scratchOutput.startX = (int)(state.dx + state.x * state.radius / length);
	            this.scratchOutput.startY = (int)(state.dy + state.y * state.radius / length);
	         }
	         break;
	      case 4:
	         if(state.y > 0.0F) {
	            this.scratchOutput.startX = (int)(state.dx + state.x * state.radius / length);
	            this.scratchOutput.startY = (int)(state.dy + state.y * state.radius / length);
	         } else {
	            this.scratchOutput.startX = (int)(state.dx - state.x * state.radius / length);
	            this.scratchOutput.startY = (int)(state.dy - state.y * state.radius / length);
	         }
	         break;
	      case 5:
	         if(state.x > 0.0F) {
	            this.scratchOutput.startX = (int)(state.dx - state.x * state.radius / length);
	            this.scratchOutput.startY = (int)(state.dy - state.y * state.radius / length);
	            this.scratchOutput.endX = (int)(state.dx + state.x * state.radius / length);
	            this.scratchOutput.endY = (int)(state.dy + state.y * state.radius / length);
	         } else {
	            this.scratchOutput.startX = (int)(state.dx + state.x * state.radius / length);
	            this.scratchOutput.startY = (int)(state.dy + state.y * state.radius / length);
	            this.scratchOutput.endX = (int)(state.dx - state.x * state.radius / length);
	            this.scratchOutput.endY = (int)(state.dy - state.y * state.radius / length);
	         }
	      }

	      // The returned object is the shared scratchOutput, so each result must be read out
	      // before the next call, as updateTrail does.
	      return this.scratchOutput;
	   }

	   /**
	    * After this, drawBand and updateTrail would dereference null fields, so call it only once
	    * the trail is no longer used.
	    */
	   public final void releaseResources() {
	      this.pointLeftTop = null;
	      this.pointLeftBottom = null;
	      this.pointRightTop = null;
	      this.pointRightBottom = null;
	      this.pointLeftEnd = null;
	      this.pointRightEnd = null;
	      this.pointBase = null;
	      this.paint = null;
	      this.path = null;
	      this.scratchInput = null;
	      this.scratchOutput = null;
	   }

	   /**
	    * Stores 1 or 0 under the key depending on dragging, then saveSettings persists it.
	    */
	   public final void saveState() {
	      if(this.dragging) {
	         App.putInt("s2_1_new", 1);
	      } else {
	         App.putInt("s2_1_new", 0);
	      }

	      App.saveSettings();
	   }

	   /**
	    * Example: anchor (500, 1500), touch (500, 1700), power 50, maxPower 30 and stretch 20 give
	    * tip (500, 1650), base (500, 1620), right top (480, 1650) and right bottom (520, 1650).
	    */
	   public final void updateTrail(float touchX, float touchY) {
	      float offsetX = touchX - this.anchorX;
	      float offsetY = touchY - this.anchorY;
	      this.scratchInput.x = offsetX;
	      this.scratchInput.y = offsetY;
	      this.scratchInput.dx = touchX;
	      this.scratchInput.dy = touchY;
	      this.scratchInput.radius = this.power;
	      this.scratchInput.index = 3;
	      this.scratchOutput = this.computeEndpoint(this.scratchInput);
	      this.tipX = this.scratchOutput.startX;
	      this.tipY = this.scratchOutput.startY;
	      this.scratchInput.dx = this.tipX;
	      this.scratchInput.dy = this.tipY;
	      this.scratchInput.radius = this.maxPower;
	      this.scratchInput.index = 3;
	      this.scratchOutput = this.computeEndpoint(this.scratchInput);
	      Gauge base = this.pointBase;
	      base.amount = this.scratchOutput.startX;
	      base.rate = this.scratchOutput.startY;
	      PointState input = this.scratchInput;
	      // (-offsetY, offsetX) is the drag direction turned a quarter turn, so mode 5 places
	      // pairs of points across the band. The two calls after this one keep that vector and
	      // change only the centre and radius, so this assignment must come first.
	      input.x = -offsetY;
	      input.y = offsetX;
	      input.dx = this.tipX;
	      input.dy = this.tipY;
	      input.radius = this.stretch;
	      input.index = 5;
	      this.scratchOutput = this.computeEndpoint(this.scratchInput);
	      Gauge rightTop = this.pointRightTop;
	      rightTop.amount = this.scratchOutput.startX;
	      rightTop.rate = this.scratchOutput.startY;
	      Gauge rightBottom = this.pointRightBottom;
	      rightBottom.amount = this.scratchOutput.endX;
	      rightBottom.rate = this.scratchOutput.endY;
	      input = this.scratchInput;
	      input.dx = this.tipX;
	      input.dy = this.tipY;
	      input.radius = this.angle;
	      input.index = 5;
	      this.scratchOutput = this.computeEndpoint(this.scratchInput);
	      Gauge leftEnd = this.pointLeftEnd;
	      leftEnd.amount = this.scratchOutput.startX;
	      leftEnd.rate = this.scratchOutput.startY;
	      Gauge rightEnd = this.pointRightEnd;
	      rightEnd.amount = this.scratchOutput.endX;
	      rightEnd.rate = this.scratchOutput.endY;
	      // The anchor-side pair uses stretch just like the tip-side pair, so the band is equally
	      // wide at both ends. Only the end points around the tip use angle.
	      input = this.scratchInput;
	      input.dx = this.anchorX;
	      input.dy = this.anchorY;
	      input.radius = this.stretch;
	      input.index = 5;
	      this.scratchOutput = this.computeEndpoint(this.scratchInput);
	      Gauge leftTop = this.pointLeftTop;
	      leftTop.amount = this.scratchOutput.startX;
	      leftTop.rate = this.scratchOutput.startY;
	      Gauge leftBottom = this.pointLeftBottom;
	      leftBottom.amount = this.scratchOutput.endX;
	      leftBottom.rate = this.scratchOutput.endY;
	   }
	}
