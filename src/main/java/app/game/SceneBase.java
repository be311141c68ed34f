/*
 * Keeps a list of touchable EggSprite items and turns a press, drag and release on one of them
 * into a handleKey call with that item's grid slot. initState must run before handleTouch, addItem
 * or releaseState, since it creates pathState and activeItems. pathState carries the gesture
 * between calls: the item hit, whether a drag is in progress and the slot picked on release. The
 * create methods build the optional top and corner layers and set the flags that the update
 * methods check before drawing.
 */
package app.game;

import java.util.ArrayList;

import core.App;
import game.fx.Level2;

/**
 * Base class for scenes: keeps the touchable items, runs their commands
 * and draws the optional background layers.
 */
abstract public class SceneBase extends Level2 {
	/**
	 * Every item must be an EggSprite, because handleTouch, updateItems and releaseState cast to
	 * it.
	 */
	public ArrayList activeItems;
	public PanelState pathState;
	public ImageSprite cachedImage;
    public ImageSprite topLayer;
    public ImageSprite bottomLayerB;
    public ImageSprite bottomLayerA;
    public boolean hasTopLayer;
    public boolean hasBottomLayer;

    public SceneBase() {
        super(12, 0);
    }
	
    public final void updateTopLayer() {
        if (this.hasTopLayer) {
            this.topLayer.draw();
        }
    }

    public final void updateBottomLayers() {
        if (this.hasBottomLayer) {
            this.bottomLayerA.draw();
            this.bottomLayerB.draw();
        }
    }

    public abstract boolean handleKey(int keyCode);
	public abstract void drawScene();

	public void initState() {
		pathState = new PanelState();
		
		pathState.visible = false;
		pathState.dragging = false;
		pathState.locked = false;
		pathState.index = -1;
		
		activeItems = new ArrayList();
	}
	
    public void releaseState() {
		pathState = null;
		
		if (cachedImage != null) {
			cachedImage.release();
			cachedImage = null;
		}
		
		// Removing from the front until the list is empty releases each item's image once.
		// activeItems is null afterwards, so initState must run again before reuse.
		while (!activeItems.isEmpty()) {
			EggSprite sprite = (EggSprite) activeItems.get(0);
			
			sprite.imageSprite.release();
			sprite.imageSprite = null;
			sprite.bitmap = null;
			
			activeItems.remove(0);
		}
		activeItems = null;
		
		if (topLayer != null) {
			topLayer.release();
			topLayer = null;
		}
		if (bottomLayerA != null) {
			bottomLayerA.release();
			bottomLayerA = null;
		}
		if (bottomLayerB != null) {
			bottomLayerB.release();
			bottomLayerB = null;
		}
		
    }

	public void onExit() {}
	public void onEnter() {}
	
	/**
	 * An item not in the list is left alone, and its image is not updated.
	 */
	public final void removeItem(EggSprite sprite) {
		int index = activeItems.indexOf(sprite);
				
		if (index != -1) {
            activeItems.remove(index);
            sprite.imageSprite.update();
        }
	}
	
    public final void addItem(EggSprite sprite) {
        activeItems.add(sprite);
        sprite.imageSprite.tick(this);
    }
	
	/**
	 * Returns true and marks the touch finished while an item is held, so callers such as
	 * GameLevel.updateAim ignore touches that belong to an item.
	 */
	public boolean handleTouch() {
		TouchState animState = App.touchState;
		PanelState pathState = this.pathState;
		if (animState.finished) return false;
		
		float x = animState.speed;
		float y = animState.elapsed;
		
		ArrayList items = this.activeItems;
		
		// Only the first call of a gesture hit-tests, at the speed and elapsed fields, and it
		// picks the first matching item in list order.
		if (!pathState.dragging) {
			pathState.visible = false;
			
			if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    EggSprite sprite = (EggSprite) items.get(i);

                    if (sprite.containsPoint(x, y)) {
                        pathState.visible = true;
                        pathState.target = sprite;

                        sprite.setPressed(true);

                        break;
                    }
                }
            }
			
			pathState.dragging = true;
		}
				
		x = animState.start;
        y = animState.position;

		// Phase 2 keeps the item pressed only while the point stays inside it. Phase 1 ends the
		// gesture and locks in the item's grid slot.
		if (animState.phase != 1) {
			if (animState.phase == 2) {
				if (pathState.visible) {					
					if (pathState.target.containsPoint(x, y)) {
                        pathState.target.setPressed(true);

					} else {
                        pathState.target.setPressed(false);

					}
				}
			}
		
		} else {
			if (pathState.visible) {
				EggSprite sprite = pathState.target;

				pathState.index = sprite.gridSlot;
				pathState.locked = true;

				sprite.setPressed(false);
				
				pathState.target = null;
			}

			pathState.dragging = false;
		}
				
        if (!pathState.visible) return false;
        else {
            if (pathState.locked) {
                // A slot of -1 sends no command and leaves visible set until the next gesture
                // clears it.
                int index = pathState.index;

                if (index != -1) {
                    SoundManager player = App.soundManager;
                    // The sound plays before handleKey and the state resets after it, so the
                    // command sees pathState as the release left it.
                    player.playSound(player.selectButtonSoundId);

                    handleKey(index);

                    pathState.visible = false;
                    pathState.dragging = false;
                    pathState.locked = false;
                    pathState.index = -1;
                }
            }

            App.touchState.finished = true;
            return true;
        }
	}
	
	public final void createTopLayer() {
		ImageSprite sprite = ImageSprite.createWithAlpha(App.sharedBitmaps.menuBackground, 0);
		
		topLayer = sprite;
		
		int alignValue = App.screenWidth;
		int valignValue = App.screenHeight;
		
		float start = 0;
		sprite.left = start;
		sprite.top = start;
		float right = sprite.right = alignValue;
		float bottom = valignValue;
		sprite.bottom = bottom;
		float width = right - start;
		// Rescale the bitmap only when the covered area changed size.
		if (width != sprite.width || bottom - start != sprite.height) {
			float newWidth = sprite.width = (int) width;
			float newHeight = sprite.height = (int) (bottom - start);
			sprite.image = MiscUtils.scaleBitmap(sprite.image, (int) newWidth, (int) newHeight);
		}
		
		// Horizontal align 0 centres, 1 uses the left edge and 2 the right edge; other values
		// leave centerX as it was.
		int horizontal = sprite.horizontalAlign;
		if (horizontal != 0) {
			if (horizontal != 1) {
				if (horizontal == 2) {
					sprite.centerX = sprite.right;
				}
			} else {
				sprite.centerX = sprite.left;
			}
		} else {
			float left = sprite.left;
			sprite.centerX = sprite.width / 2.0F + left;
		}
		
		// Vertical align uses 3 for centre, 4 for top and 5 for bottom, with the same fallback.
		int vertical = sprite.verticalAlign;
		if (vertical != 3) {
			if (vertical != 4) {
				if (vertical == 5) {
					sprite.centerY = sprite.bottom;
				}
			} else {
				sprite.centerY = sprite.top;
			}
		} else {
			float top = sprite.top;
			sprite.centerY = sprite.height / 2.0F + top;
		}
		
		topLayer.tick(this);
		
		hasTopLayer = true;
	}
	
	public final void createBottomLayers() {
		SharedBitmaps resources = App.sharedBitmaps;
				
		bottomLayerA = ImageSprite.createWithAlpha(resources.cornerLeft, 0);		
		bottomLayerA.tick(this);
		
		// The right corner sits flush with the right edge: a 64-pixel-wide image on a 480-pixel
		// screen starts at 416.
		int offsetX = App.screenWidth - resources.cornerRight.getWidth();
		
		bottomLayerB = ImageSprite.createWithAlpha(resources.cornerRight, offsetX);
		bottomLayerB.tick(this);
				
		hasBottomLayer = true;
	}
	
	public final void updateItems() {
		for (int i = 0; i < activeItems.size(); i++) {
			EggSprite sprite = (EggSprite) activeItems.get(i);
			
			// Only items whose enabled flag is false are drawn here.
			if (!sprite.enabled) sprite.imageSprite.draw();
		}
	}
	
}
