/*
 * Shows a paged grid of level buttons. Each button is drawn as a small hexagonal preview of the
 * level's cells, with up to three stars, its number and a lock overlay. initState sizes the page
 * grid once into the static sharedLayout, rebuilds the per-slot preview measurements and bitmaps,
 * and creates and positions every slot sprite. refreshPage then fills the slots of pageIndex from
 * the level asset files and the saved star counts, and places the page markers. onExit turns touch
 * phases into a highlight and, on release over an unlocked slot, into a key of 200 plus the level
 * index; handleKey acts on that key and on keys 50 to 52, which go back or change page. columns
 * must be set by initState before onEnter, refreshPage or handleKey divide by it.
 */
package app.game;

import android.graphics.Bitmap;

import com.calnoria.eggshoot.R;
import com.calnoria.eggshoot.global_platform;

import globals.AdGlobalsHolder;
import core.App;
import game.fx.GameController;
import game.fx.Level2;
import game.fx.TextPaintHolder;
import app.util.ByteEncoder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public final class LevelSelectScreen extends SceneBase {

    /**
     * Static and only built when null, so every later instance reuses the page grid, arrow bitmaps
     * and page-marker bitmaps measured the first time.
     */
    public static TileSprite sharedLayout = null;
    /**
     * Sized for the largest page of 5 by 5; only the first columns entries are created and used.
     */
    public final Button2[] slots = new Button2[25];
    /**
     * One marker per possible page; all 25 are created, and refreshPage shows only the first
     * pageCount.
     */
    public final ImageSprite[] pageMarkers = new ImageSprite[25];
    /**
     * Number of slots per page (rows times the page's row count), not a column count; level and
     * page indexes are divided by it.
     */
    public int columns;
    /**
     * Slots per row of the page grid, taken from sharedLayout.top; slot i sits in grid row i /
     * rows and column i % rows.
     */
    public int rows;
    /**
     * Slot under the current touch, highlighted with updateIcon(true); cleared when the touch
     * leaves every slot or the release is handled.
     */
    public Button2 selectedSlot;
    public int pageCount;
    /**
     * Zero-based page on screen; its first slot shows level pageIndex * columns.
     */
    public int pageIndex;

    @Override
    public final void drawScene() {
        // Draw order sets the layering: layers and title first, then per slot the border, cells,
        // stars, lock overlay and number, with page markers and items last.
        super.updateTopLayer();
        super.updateBottomLayers();
        cachedImage.draw();

        for (int i = 0; i < this.columns; i++) {
            Button2 slot = this.slots[i];

            slot.background.draw();

            int rowsInGrid = 14;
            int colsInGrid = 11;

            for (int row = 0; row < rowsInGrid; row++) {
                // Even rows hold 11 cells and odd rows 10, giving offset hexagon rows; the
                // eleventh sprite of an odd row is created but never drawn.
                int columns = (row % 2 == 0) ? colsInGrid : colsInGrid - 1;
                for (int col = 0; col < columns; col++) {
                    slot.cells[row][col].draw();
                }
            }

            for (int j = 0; j < 3; j++) {
                slot.slots[j].draw();
            }

            slot.overlay.draw();
            slot.pose.draw();
        }

        for (int i = 0; i < this.pageCount; i++) {
            this.pageMarkers[i].draw();
        }

        super.updateItems();
    }

    @Override
    public final void initState() {
        super.initState();
        
        // The page geometry depends only on the screen, so it is computed once; the GridLayout and
        // PreviewCache values further down are rebuilt on every call.
        if (LevelSelectScreen.sharedLayout == null) {
            LevelSelectScreen.sharedLayout = new TileSprite();

            TileSprite layout = LevelSelectScreen.sharedLayout;
            layout.point = new Gauge();
            layout.style = ViewportInfo.getInstance();

            layout.cols = ViewportInfo.getInstance().extra;

            layout.pad = layout.style.height;

            // The default is 5 columns by 4 rows. Density above 1.5 gives 4 columns, with 5 rows
            // only when height / width exceeds 1.6. Density from 1.35 up to and including 1.5
            // gives 5 by 5. Lower density keeps 5 by 4. A page therefore holds 16, 20 or 25 slots.
            int columns = 5;
            int gridRows = 4;

            // grid dimensions depend on screen density and aspect ratio
            if (App.density > 1.5f) {
                int screenHeight = App.screenHeight;
                int screenWidth = App.screenWidth;
                float compareValue = screenHeight / (float) screenWidth;

                if (compareValue > 1.6) {
                    gridRows = 5;
                }
                columns = 4;
            } else if (!(App.density < 1.35)) {
                gridRows = 5;
            }

            // left holds the row count and top the column count; the code below reads them under
            // those names.
            layout.left = gridRows;
            layout.top = columns;

            SharedBitmaps bitmaps = App.sharedBitmaps;

            int someValue1 = bitmaps.cornerLeft.getWidth();
            int someValue2 = bitmaps.cornerRight.getWidth();
            int someValue3 = layout.style.getCenterX();
            // The width is what lies between the two corner bitmaps; the height is layout.cols
            // minus one and a half pads and the style's getCenterX value.
            int availableWidth = App.screenWidth - someValue1 - someValue2;
            int availableHeight = layout.cols - (layout.pad / 2) - someValue3 - layout.pad;

            // Each column needs one slot plus 0.3 of a slot as gap, so the divisor is 1.3 times
            // the column count: 5 columns and 650 free pixels give 650 / 6.5 = 100. Rows use a 0.5
            // gap, so 4 rows divide the height by 6.
            float artificialFloat1 = layout.top + ((layout.top - 1) * 0.3f) + 0.3f;
            int elementSize1 = (int) (availableWidth / artificialFloat1);

            float artificialFloat2 = layout.left + ((layout.left - 1) * 0.5f) + 0.5f;
            int elementSize2 = (int) (availableHeight / artificialFloat2);

            int elementSize3;
            // The smaller size is taken so the square slots fit in both directions.
            if (elementSize1 <= elementSize2) {
                elementSize3 = elementSize1;
            } else {
                elementSize3 = elementSize2;
            }

            // The divisor simplifies to twice the count, so this is half a gap per slot, in
            // integer arithmetic: 650 wide with 5 slots of 100 gives (650 - 500) / 10 = 15, and
            // spacingX becomes 30.
            float spacing1 = (availableWidth - (layout.top * elementSize3)) / ((layout.top - 1) * 2 + 2);
            float spacing2 = (availableHeight - (layout.left * elementSize3)) / ((layout.left - 1) * 2 + 2);

            layout.size = elementSize3;
            layout.spacingX = spacing1 * 2.0f;
            layout.spacingY = spacing2 * 2.0f;

            // Centre of the first slot is the left corner width plus half a gap plus half a slot:
            // with a 20-pixel corner, 20 + 15 + 50 = 85.
            layout.offsetX = (int) (someValue1 + spacing1 + (float) (elementSize3 / 2));
            layout.offsetY = (int) (someValue3 + spacing2 + (float) (elementSize3 / 2));

            double pad = layout.pad;
            layout.width = layout.cols - ((int) ByteEncoder.scaleOf(pad, pad, pad, pad, 1.2d));

            int buttonHeight = (int) ByteEncoder.scaleOfFive(pad, pad, pad, pad, pad, 0.8d);
            Bitmap leftButton = MiscUtils.loadBitmapByHeight("level_btn_left_up", buttonHeight);
            layout.backBitmap = leftButton;

            Bitmap rightButton = MiscUtils.loadBitmapByHeight("level_btn_right_up", buttonHeight);
            layout.frontBitmap = rightButton;

            layout.shadowBitmap = MiscUtils.renderLabelAlt(App.getString(R.string.STR_LEVEL_MENU));
            // Horizontal screen centre, used below as the title label's x.
            layout.count = App.screenWidth / 2;

            Gauge point = layout.computePosition(0, 0);
            layout.point = point;

            // gap is the left edge of the top-left slot plus half the back-arrow width, and stride
            // mirrors it from the right screen edge: 85 - 50 + 20 = 55 for a 40-pixel arrow, and
            // 665 on a 720-pixel screen.
            layout.gap = ((int) (point.amount - (layout.size / 2))) + (layout.backBitmap.getWidth() / 2);
            layout.stride = App.screenWidth - layout.gap;

            // Page markers are a tenth of a slot, so a slot of 100 gives 10-pixel markers.
            layout.height = (int) (layout.size * 0.1f);

            Bitmap pointBitmap = MiscUtils.loadBitmapByWidth("level_page_point0", layout.height);
            layout.maskBitmap = pointBitmap;

            Bitmap retryBitmap = MiscUtils.loadBitmapByWidth("level_page_point1", layout.height);
            layout.glowBitmap = retryBitmap;
        }

        // Every value below is an offset from a slot centre scaled to the slot size. With a slot
        // of 120, cellHeight and padding are 10, originY and rowOrigin are -50, evenOffset is -45,
        // oddOffset and marginLeft are 15, and rowSpan and marginRight are 75.
        GridLayout grid = GridLayout.getInstance();

        int prevHeight = LevelSelectScreen.sharedLayout.size;
        grid.left = prevHeight;

        int prevWidth = prevHeight;
        grid.top = prevWidth;

        int cellHeight = prevWidth / 12;
        grid.cellHeight = cellHeight;

        int cellWidth = cellHeight;
        grid.padding = cellWidth;
        double cellSize = cellWidth;
        grid.cellWidth = (int) ByteEncoder.scaleOf(cellSize, cellSize, cellSize, cellSize, 0.8d);

        int yStart = (-prevWidth) / 2;
        int yPadding = cellWidth / 2;
        int offsetY = yPadding + yStart;

        grid.originY = offsetY + yPadding;

        // Half of what 11 cells leave of the slot is added as a margin, so the widest rows sit
        // centred.
        int evenRowOffset = (prevWidth - (11 * cellWidth)) / 2;
        grid.rowOrigin = evenRowOffset + offsetY;
        grid.evenOffset = yPadding + grid.rowOrigin;

        int gridHeight = (int) (prevWidth * 0.125f);
        grid.oddOffset = gridHeight;
        double gridSize = gridHeight;
        // rowCount and oddOffset size the star bitmap; rowCount also sets the step between stars.
        grid.rowCount = (int) ByteEncoder.scaleOf(gridSize, gridSize, gridSize, gridSize, 1.1d);

        int yMidpoint = prevWidth / 2;
        int yMax = yMidpoint + gridHeight;
        grid.rowSpan = yMax;

        double fullSize = prevWidth;
        // columnSpan is the x offset of the first star inside the slot's right half, and rowSpan,
        // half a slot plus gridHeight, is the y offset of all stars.
        grid.columnSpan = yMidpoint - ((int) ByteEncoder.scaleOf(fullSize, fullSize, fullSize, fullSize, 0.07d));

        // marginLeft is the digit text size; marginTop and marginRight place the level number
        // relative to the slot centre.
        grid.marginLeft = gridHeight;

        grid.marginTop = -((int) ByteEncoder.scaleOf(fullSize, fullSize, fullSize, fullSize, 0.45d));

        grid.marginRight = yMax;

        int xSize = (int) ByteEncoder.scaleOf(fullSize, fullSize, fullSize, fullSize, 0.35d);
        // marginBottom and gapSize are the width and height of the lock bitmap.
        grid.marginBottom = xSize;
        grid.gapSize = xSize;

        PreviewCache cache = PreviewCache.getInstance();
        cache.getClass();

        GridLayout layout = GridLayout.getInstance();
        PreviewCache.gridLayout = layout;

        int xPosition = layout.cellHeight;
        int yPosition = layout.padding;
        AssetCache assets = AssetCache.getInstance();

        ((ArrayList) cache.previews).clear();

        // The list was cleared just above, so indexes 0 to 14 hold freshly scaled bitmaps; slots
        // copy exactly the first 15, so older entries left at the front would be used instead.
        for (int k = 0; k < 15; k++) {
            Bitmap source = assets.getBitmap(k);

            GridLayout sizes = PreviewCache.gridLayout;
            Bitmap bitmap = MiscUtils.scaleBitmap(source, sizes.cellHeight, sizes.padding);

            ((ArrayList) cache.previews).add(bitmap);
        }

        // The two special cell images are scaled to the cell size; refreshPage shows
        // unlockedPreview for power type 1 and lockedPreview for power type 2.
        Bitmap lockedSource = (Bitmap) assets.listeners;
        Bitmap bitmapScaled1 = MiscUtils.scaleBitmap(lockedSource, xPosition, yPosition);
        cache.lockedPreview = bitmapScaled1;

        Bitmap unlockedSource = (Bitmap) assets.bitmapH;
        Bitmap bitmapScaled2 = MiscUtils.scaleBitmap(unlockedSource, xPosition, yPosition);
        cache.unlockedPreview = bitmapScaled2;

        GridLayout borderGrid = PreviewCache.gridLayout;
        Bitmap borderBitmap = MiscUtils.loadBitmapSized(borderGrid.left, borderGrid.top, "preview_map_border");
        cache.border = borderBitmap;

        GridLayout selectedGrid = PreviewCache.gridLayout;
        Bitmap selectedState = MiscUtils.loadBitmapSized(selectedGrid.left, selectedGrid.top, "preview_map_border_selected");
        cache.selectedBorder = selectedState;

        GridLayout lockerGrid = PreviewCache.gridLayout;
        Bitmap lockerBitmap = MiscUtils.loadBitmapSized(lockerGrid.marginBottom, lockerGrid.gapSize, "locker");
        cache.locker = lockerBitmap;

        GridLayout starSizeGrid = PreviewCache.gridLayout;
        Bitmap levelStarOn = MiscUtils.loadBitmapSized(starSizeGrid.rowCount, starSizeGrid.oddOffset, "level_star_on");
        cache.star = levelStarOn;

        int digitSize = PreviewCache.gridLayout.marginLeft;
        // Digits are drawn white at marginLeft size into cache.digits, which is emptied first so
        // buildDigitBitmaps starts from an empty list.
        TextPaintHolder paint = new TextPaintHolder(6, 0);
        paint.setTextSize(digitSize);
        paint.setColor(255, 255, 255);

        double digitBase = digitSize;
        int textSize = (int) ByteEncoder.scaleOfFive(digitBase, digitBase, digitBase, digitBase, digitBase, 0.2d);

        ((ArrayList) cache.digits).clear();
        MiscUtils.buildDigitBitmaps(paint, textSize, textSize, (ArrayList) cache.digits);

        super.createTopLayer();
        super.createBottomLayers();

        cachedImage = MiscUtils.createLabelSprite(this, App.getString(R.string.STR_SCREEN_TITLE_LEVEL_SHORT));

        // With 5 columns and 4 rows on the page, rows is 5 and columns is 20.
        rows = LevelSelectScreen.sharedLayout.top;
        columns = LevelSelectScreen.sharedLayout.left * this.rows;

        // Every slot shares the GridLayout and PreviewCache singletons and gets its own Level2
        // tint; sprites are first built around the origin and moved to the slot centre further
        // down.
        for (int i = 0; i < this.columns; i++) {
            Button2 slot = new Button2();
            this.slots[i] = slot;

            slot.size = GridLayout.getInstance();

            PreviewCache psprite = slot.skin = PreviewCache.getInstance();
            Level2 tint = slot.tint = new Level2(12, 0);

            slot.background = new ImageSprite();
            slot.background.setImageAndReset((Bitmap) psprite.border);
            slot.background.tick(tint);

            slot.pose = new NumberDisplay();
            slot.pose.load(1, (ArrayList) psprite.digits);
            slot.pose.setColor(tint);

            GridLayout slotGrid = slot.size;
            int b = slotGrid.marginTop;
            float firstValue = (float) (slotGrid.marginRight);
            slot.pose.setPosition((float) b, firstValue);

            float delta = 0.0f;

            slot.overlay = ImageSprite.createAt((Bitmap) psprite.locker, 0.0f, 0.0f);
            slot.overlay.setPosition(delta, delta);
            slot.overlay.tick(tint);

            ArrayList rec = (ArrayList) psprite.previews;
            // Each slot keeps its own array of the 15 cell images, indexed by the frame decoded
            // from a level file.
            for (int j = 0; j < 15; j++) {
                slot.icons[j] = (Bitmap) rec.get(j);
            }

            Bitmap[] iconsArray = slot.icons;

            // All 14 by 11 cell sprites exist and start with image 0; the offsets set here are
            // replaced by absolute positions below.
            for (int row = 0; row < 14; row++) {
                for (int col = 0; col < 11; col++) {
                    ImageSprite cell = slot.cells[row][col] = new ImageSprite();

                    cell.setImageAndReset(iconsArray[0]);

                    Gauge position = slot.size.computePosition(row, col);
                    cell.setPosition(position.amount, position.rate);

                    cell.tick(tint);
                }
            }

            // Stars step left from columnSpan by rowCount plus a third of it: columnSpan 50 and
            // rowCount 16 give 50, 29 and 8. grid.starPosition is one shared Gauge rewritten on
            // each step.
            for (int k = 0; k < 3; k++) {
                ImageSprite s = new ImageSprite();

                s.setImageAndReset((Bitmap) psprite.star);
                s.tick(tint);

                Gauge starPos = slotGrid.starPosition;
                s.setPosition(
                        starPos.amount = (slotGrid.columnSpan - (slotGrid.rowCount + (slotGrid.rowCount / 3)) * k),
                        starPos.rate = slotGrid.rowSpan);

                slot.slots[k] = s;
            }

            // The counter is the slot's decoder: refreshPage unpacks each cell value into it and
            // reads active, frame and powerType.
            CounterSprite counter = new CounterSprite();
            slot.screen = counter;
            counter.createMainSprite();

            tint.getClass();

            int number = this.rows;

            // Maps the slot index to a page grid cell: with 5 per row, slot 7 is row 1, column 2.
            int rowp = i / number;
            int colp = i % number;

            Gauge pos = LevelSelectScreen.sharedLayout.computePosition(rowp, colp);

            // ss is the slot just created; from here each sprite gets an absolute position, the
            // slot centre plus its grid offset.
            Button2 ss = this.slots[i];

            float x1 = pos.amount;
            ss.centerX = x1;
            float y1 = pos.rate;
            ss.centerY = y1;

            ss.background.setPosition(x1 + 0.0f, y1 + 0.0f);

            grid = GridLayout.getInstance();

            float slotX = ss.centerX;
            float cellX, cellY, slotLeft, slotTop;
            for (int row = 0; row < 14; row++) {
                // Only the cells that are drawn are moved, matching the 11/10 pattern in
                // drawScene.
                for (int col = 0; col < (row % 2 == 0 ? 11 : 10); col++) {
                    pos = grid.computePosition(row, col);

                    cellX = slotX + pos.amount;
                    cellY = ss.centerY + pos.rate;

                    ss.cells[row][col].setPosition(cellX, cellY);
                }
            }

            grid = GridLayout.getInstance();

            // The star offsets are computed as above and are now added to the slot centre.
            for (int k5 = 0; k5 < 3; k5++) {
                Gauge starPos = grid.starPosition;
                float starX = starPos.amount = (grid.columnSpan - (grid.rowCount + (grid.rowCount / 3)) * k5);
                float starY = starPos.rate = grid.rowSpan;
                ss.slots[k5].setPosition(ss.centerX + starX, ss.centerY + starY);
            }

            grid = GridLayout.getInstance();
            slotLeft = ss.centerX;
            slotTop = ss.centerY;
            ss.pose.setPosition((float) (slotLeft + (grid.marginTop)), (float) (slotTop + (grid.marginRight)));

            ss.overlay.setPosition(slotLeft + delta, slotTop + delta);

            ss.tint.getClass();
        }

        // All 25 markers start with the unselected image; refreshPage positions them and swaps
        // their images.
        for (int i = 0; i < 25; i++) {
            Bitmap maskBitmap = LevelSelectScreen.sharedLayout.maskBitmap;

            ImageSprite sprite = ImageSprite.createAt(maskBitmap, 0.0f, 0.0f);

            sprite.tick(this);

            this.pageMarkers[i] = sprite;
        }

        TileSprite layout7 = LevelSelectScreen.sharedLayout;
        // The back arrow goes at gap, the forward arrow at stride and the title at the screen
        // centre, all at height cols; the ids 52, 51 and 50 are the keys handleKey acts on.
        MiscUtils.addSpriteWithBody(this, layout7.backBitmap, layout7.gap, layout7.cols, 52);

        TileSprite layout8 = LevelSelectScreen.sharedLayout;
        MiscUtils.addSpriteWithBody(this, layout8.frontBitmap, layout8.stride, layout8.cols, 51);

        TileSprite layout9 = LevelSelectScreen.sharedLayout;
        MiscUtils.addSpriteWithBody(this, layout9.shadowBitmap, layout9.count, layout9.cols, 50);
    }

    @Override
    public final boolean handleKey(int key) {
        // Every key is reported as handled by returning true, including unknown ones below 200.
        switch (key) {
            case 50:
                App.controller.goBack();
                break;

            case 51:
                int value = App.gameMode;
                int egg = App.stage;
                int singleEgg = MiscUtils.selectBitrate(value, egg);
                int b = this.columns;
                // The last page index is (total - 1) / columns in integer arithmetic: 45 levels at
                // 20 per page give 2, so pages 0 to 2.
                float res = (float) ((singleEgg - 1) / b);

                int max = (int) Math.floor(res);
                int currentPage = this.pageIndex;

                if (currentPage < max) {
                    this.pageIndex = currentPage + 1;
                    this.refreshPage();
                }
                break;

            case 52:
                // Going back stops at page 0.
                int page = this.pageIndex;

                if (page > 0) {
                    int prevPage = page - 1;
                    this.pageIndex = prevPage;
                    this.refreshPage();
                }
                break;

            default:
                // keys from 200 upwards select a level
                if (key >= 200) {
                    // key - 200 is the zero-based level index.
                    int row = key - 200;

                    GameController controller = App.controller;
                    controller.getClass();

                    int localWorld = App.gameMode;

                    // Only game modes 1 and 3 start a level from here; in other modes the key is
                    // ignored.
                    boolean isAllowed = (localWorld == 3 || localWorld == 1);

                    if (isAllowed) {
                        // Storing the index also makes onEnter reopen this level's page later.
                        App.currentIndex = row;

                        ((FlyEggManager) controller.extra).resetGame();
                        ((FlyEggManager) controller.extra).restart();

                        // After the game is reset and restarted, inGame is set on the controller's
                        // GameContext payload.
                        GameContext launcher = (GameContext) controller.payload;
                        launcher.getClass();
                        FlyEggManager session = AdGlobalsHolder.getGame();
                        launcher.currentScreen.getClass();
                        session.getClass();
                        launcher.inGame = true;
                    }
                }
                break;
        }

        return true;
    }

    @Override
    public final void onEnter() {
        // The screen opens on the page holding the last selected level. For example, level 23 with
        // 20 per page opens page 1. The stage may have changed on the difficulty screen, so the
        // level count and the last unlocked level are loaded for it here.
        App.prepareLevel();
        this.pageIndex = App.currentIndex / this.columns;
        this.refreshPage();
    }

    @Override
    public final void onExit() {
        // Processes the pending touch: phase 0 or 2 highlights the slot under it, phase 1 launches
        // that slot, and the touch is then marked finished so it is not handled twice.
        this.handleTouch();
        if (!App.touchState.finished) {
            int w = App.gameMode;
            int s = App.stage;
            int totalLevels = MiscUtils.selectBitrate(w, s);

            boolean swiped = false;
            if (!App.touchState.finished) {
                int phase = App.touchState.phase;
                if (phase == 2 || phase == 0) {
                    swiped = true;
                }
            }

            if (swiped) {
                boolean found = false;
                // Only slots holding a real level on this page are tested; locked slots can still
                // be highlighted.
                for (int i = 0; i < this.columns; i++) {
                    int level = (this.pageIndex * this.columns) + i;

                    Button2 slot = slots[i];

                    if (level < totalLevels) {
                        TouchState t = App.touchState;
                        if (slot.hitTest(t.start, t.position)) {
                            // The old highlight is removed before the new slot gets one, so at
                            // most one slot is highlighted.
                            if (this.selectedSlot != null) {
                                this.selectedSlot.updateIcon(false);
                                this.selectedSlot = null;
                            }
                            this.selectedSlot = slot;
                            slot.updateIcon(true);
                            found = true;
                            break;
                        }
                    }
                }

                // Moving off every slot drops the highlight.
                if (!found && this.selectedSlot != null) {
                    this.selectedSlot.updateIcon(false);
                    this.selectedSlot = null;
                }
            }

            boolean released = false;
            if (!App.touchState.finished) {
                int phase = App.touchState.phase;
                if (phase == 1) {
                    released = true;
                }
            }

            // A release launches only if it ends over the highlighted slot and that slot is not
            // pressed, which refreshPage sets for locked levels; row holds the level index, so 200
            // plus it is the level key.
            if (released && this.selectedSlot != null) {
                TouchState t = App.touchState;
                if (this.selectedSlot.hitTest(t.start, t.position) && !this.selectedSlot.pressed) {
                    this.handleKey((this.selectedSlot.row) + 200);
                    this.selectedSlot.updateIcon(false);
                    this.selectedSlot = null;
                }
            }

            App.touchState.finished = true;
        }
    }

    public final void refreshPage() {
        byte[] buffer = App.dataBuffer;
        int w = App.gameMode;
        int s = App.stage;
        int totalLevels = MiscUtils.selectBitrate(w, s);

        // Ceiling division: 45 levels at 20 per page give 44 / 20 + 1 = 3 pages; zero levels still
        // give one page, because (-1) / 20 is 0 in Java.
        this.pageCount = ((totalLevels - 1) / this.columns) + 1;

        TileSprite layout = LevelSelectScreen.sharedLayout;
        layout.rows = this.pageCount;
        // The gap between markers equals the marker size.
        layout.scale = layout.height;

        int slotSize = layout.size;
        // The marker row's y is halfway between the bottom of the last slot row and cols, the
        // height of the arrows and title.
        Gauge lastRowPos = layout.computePosition(layout.left - 1, 0);

        float lastRowY = lastRowPos.rate;
        float halfSize = slotSize / 2;
        int lastRowBottom = (int) (lastRowY + halfSize);
        TileSprite layout2 = LevelSelectScreen.sharedLayout;
        int ptCount = layout2.cols;

        layout2.width = (int) ((ptCount + lastRowBottom) / 2);

        int pages = layout2.rows;
        int spriteHeight = layout2.height;
        int scale = layout2.scale;
        // The markers and gaps are centred: 3 pages of 12-pixel markers need 3 * 12 + 2 * 12 = 60
        // pixels, so on a 720-pixel screen frame is 330 + 6 = 336 and the markers sit at 336, 360
        // and 384.
        float gapsWidth = (pages - 1) * scale;
        float markersWidth = (pages * spriteHeight) + gapsWidth;
        int totalWidth = (int) markersWidth;

        int freeWidth = App.screenWidth - totalWidth;
        TileSprite layout3 = LevelSelectScreen.sharedLayout;
        int halfHeight = layout3.height;

        layout3.frame = (freeWidth / 2) + (halfHeight / 2);

        for (int i = 0; i < this.pageCount; i++) {
            TileSprite layout5 = LevelSelectScreen.sharedLayout;

            float frame = layout5.frame;
            int markerHeight = layout5.height;
            int scale5 = layout5.scale;
            float markerOffset = i * (markerHeight + scale5);
            float markerX = frame + markerOffset;
            int markerLeft = (int) markerX;

            // layout.point is overwritten here; its top-left-slot value was only read for gap in
            // initState.
            Gauge pos = layout5.point;
            pos.amount = markerLeft;
            float markerTop = layout5.width;
            pos.rate = markerTop;

            this.pageMarkers[i].setPosition((float) markerLeft, markerTop);
        }

        int w2 = App.gameMode;
        int s2 = App.stage;
        int totalLevels2 = MiscUtils.selectBitrate(w2, s2);
        int lastUnlocked = MiscUtils.index;

        // Slot i shows level pageIndex * columns + i; levels past the total deactivate the slot.
        for (int i = 0; i < this.columns; i++) {
            int level = (this.pageIndex * this.columns) + i;
            Button2 button = slots[i];

            if (level < totalLevels2) {
                button.setActive(true);

                // Levels after MiscUtils.index are locked: pressed blocks launching in onExit, the
                // lock overlay shows, and the cells and stars are hidden.
                boolean isLocked = level > lastUnlocked;
                button.pressed = isLocked;

                button.overlay.setHidden(!isLocked);

                ImageSprite[] icons = button.slots;
                if (isLocked) {
                    button.hideAllCells();

                    for (int k = 0; k < 3; k++) {
                        icons[k].setHidden(true);
                    }
                }

                // row keeps the absolute level index, used for the file name, the star key and the
                // launch key.
                button.row = level;

                if (!button.pressed) {
                    // Unlocked slots start with every cell hidden; only cells decoded from the
                    // file are shown again.
                    button.hideAllCells();

                    int world = App.gameMode;
                    String fileName = App.levelFileName(world, App.stage, button.row);

                    int result = 0;
                    // The level asset is read with one read call into the shared App.dataBuffer;
                    // on IOException, result stays 0 and the slot is deactivated below.
                    try (InputStream in = global_platform.context.getAssets().open(fileName)) {
                        result = in.read(buffer);
                    } catch (IOException exception) {
                        exception.printStackTrace();
                    }

                    int[] intBuffer = App.limits;

                    int ok = 0;
                    if (result > 0) {
                        // processBlocks runs on the raw bytes before they are decoded into
                        // App.limits as little-endian ints; trailing bytes past a multiple of 4
                        // are not decoded.
                        MiscUtils.processBlocks(result);

                        ByteBuffer byteBuffer = ByteBuffer.wrap(buffer, 0, result);
                        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

                        for (int i2 = 0; i2 < result / 4; i2++) {
                            intBuffer[i2] = byteBuffer.getInt();
                        }
                        ok = 1;
                    }

                    if (ok != 0) {
                        // the second int holds the number of rows, the cells start at index 16
                        int rawRows = intBuffer[1];

                        // Rows are capped at 14, the size of the cells array.
                        int cappedRows = rawRows;
                        if (rawRows > 14) {
                            cappedRows = 14;
                        }
                        button.column = cappedRows;

                        // bufIndex advances 11 per row whatever its parity, so each row takes 11
                        // ints and odd rows skip their eleventh: row 1, column 0 reads
                        // intBuffer[27].
                        int bufIndex = 0;
                        for (int row = 0; row < button.column; row++) {
                            int colCount = (row % 2 == 0) ? 11 : 10;

                            for (int col = 0; col < 11; col++) {
                                if (col < colCount) {
                                    int value = intBuffer[bufIndex + 16];
                                    ImageSprite[][] cells = button.cells;

                                    // 12345678 marks an empty cell
                                    if (value != 12345678) {
                                        button.screen.unpackState(value);

                                        Egg origEgg = button.screen;

                                        boolean hasPowerType = origEgg.active;

                                        // Plain cells use the image at the decoded frame; power
                                        // cells use the special images for types 1 and 2.
                                        if (!hasPowerType) {
                                            cells[row][col].setBitmapOnly(button.icons[origEgg.frame]);
                                        } else {
                                            int mappedPower = origEgg.powerType;

                                            if (mappedPower == 1) {
                                                cells[row][col].setBitmapOnly((Bitmap) button.skin.unlockedPreview);
                                            } else if (mappedPower == 2) {
                                                cells[row][col].setBitmapOnly((Bitmap) button.skin.lockedPreview);
                                            }
                                        }

                                        cells[row][col].setHidden(false);
                                    } else {
                                        ImageSprite sprite = cells[row][col];
                                        sprite.setHidden(true);
                                    }
                                }
                                bufIndex++;
                            }
                        }

                        int starWorld = App.gameMode;
                        int starStage = App.stage;
                        int starLevel = button.row;
                        String key = AdGlobalsHolder.buildStarKey(starWorld, starStage, starLevel);

                        boolean has = App.hasKey(key);
                        if (has) {
                            App.putInt(key, 0);
                        }

                        // Stars are capped at 3; all three are hidden, then the first starsCapped
                        // are shown, so a count of 0 or less shows none.
                        int stars = App.readInt(key);
                        int starsCapped = stars;
                        if (stars > 3) {
                            starsCapped = 3;
                        }

                        for (int k = 0; k < 3; k++) {
                            icons[k].setHidden(true);
                        }

                        for (int k = 0; k < starsCapped; k++) {
                            icons[k].setHidden(false);
                        }
                    } else {
                        button.setActive(false);
                    }
                }

                NumberDisplay pose = button.pose;
                // The displayed number is 1-based and is set for locked and unlocked slots alike.
                pose.setValue(level + 1);
            } else {
                button.setActive(false);
            }
        }

        // The current page's marker gets the glow image and the other pages the plain one; markers
        // past pageCount are hidden.
        for (int i = 0; i < 25; i++) {
            if (i < this.pageCount) {
                if (i != this.pageIndex) {
                    Bitmap maskBitmap = LevelSelectScreen.sharedLayout.maskBitmap;
                    ImageSprite img = this.pageMarkers[i];
                    img.setBitmapOnly(maskBitmap);
                } else {
                    Bitmap glowBitmap = LevelSelectScreen.sharedLayout.glowBitmap;
                    ImageSprite img = this.pageMarkers[this.pageIndex];
                    img.setBitmapOnly(glowBitmap);
                }

                this.pageMarkers[i].setHidden(false);
            } else {
                ImageSprite marker = this.pageMarkers[i];
                marker.setHidden(true);
            }
        }
    }
}
