/*
 * Decides whether a moving sprite gets a bonus and which one, using difficulty tables from two
 * shared contexts and the bonuses already falling on the board. chooseMove first rolls a weighted
 * chance for bonus type 4. If that fails, it rolls a second chance built from three tables and, on
 * success, picks a type from 1 to 3 that favours types not yet present. The tables, context, rng
 * and candidates fields must be set before chooseMove is called.
 */
package app.game;

import app.ads.AdUtils;
import com.google.android.gms.internal.ads.fm0;
import moves.MoveContext;
import search.SearchContext;
import select.SelectorBase;

import java.util.ArrayList;

public final class MoveSelector extends SelectorBase {
    public MoveContext tables;
    public SearchContext context;
    public fm0 rng;
    public boolean hasMoveA;
    public boolean hasMoveB;
    public boolean hasMoveC;
    public ArrayList candidates;

    public MoveSelector(){
        super(null);
    }

    @Override
    public final void chooseMove(MovingSprite movingSprite) {
        MoveContext moveContext = this.tables;
        Ball ball = (Ball) moveContext.ball;
        int misses = ball.combo;
        // Each table index is capped at its last entry: combo uses entry 19 from 20 up, while
        // bricks and spawnRow use entry 9 from 10 up; the three entries are summed into
        // spawnChance.
        int baseChance = misses < 20 ? ((int[]) moveContext.missTable)[misses] : ((int[]) moveContext.missTable)[19];
        int bricks = ball.bricks;
        int brickChance = baseChance + (bricks < 10 ? ((int[]) moveContext.brickTable)[bricks] : ((int[]) moveContext.brickTable)[9]);
        int spawnRow = ((EndlessGamePlayScreen) moveContext.screen).board.spawnRow;
        int spawnChance = brickChance + (spawnRow < 10 ? ((int[]) moveContext.rowTable)[spawnRow] : ((int[]) moveContext.rowTable)[9]);
        SearchContext searchContext = this.context;
        Ball contextBall = (Ball) searchContext.ball;
        int contextBricks = contextBall.bricks;
        // Brick counts 0 to 4 map to 1.0, 1.05, 1.1, 1.15 and 1.4, and each brick above 4 adds
        // 0.05, so 6 bricks give 1.5.
        float multiplier = contextBricks != 0 ? (contextBricks != 1 ? (contextBricks != 2 ? (contextBricks != 3 ? (contextBricks != 4 ? (1.4f + ((float)(contextBricks - 4) * 0.05f)) : 1.4f) : 1.15f) : 1.1f) : 1.05f) : 1.0f;
        int contextMisses = contextBall.combo;
        int points;
        if(contextMisses < 20){
            points = ((int[]) searchContext.pointsTable)[contextMisses];
        }else{
            points = ((int[]) searchContext.pointsTable)[19];
        }
        // For example 100 points with 2 bricks weigh 110; at level index 0 this becomes 143, and
        // with the wave enabled the roll uses 257 after truncation.
        float weight = ((float) points) * multiplier;
        if(((EndlessGamePlayScreen) searchContext.gameState).getLevelIndex() <= 0) {
            weight *= 1.3f;
        }

        if(!AdUtils.rollChance((int) (((WaveController) this.context.wave).enabled ? weight * 1.8f : weight))) {
            if(AdUtils.rollChance(spawnChance)) {
                this.hasMoveA = false;
                this.hasMoveB = false;
                this.hasMoveC = false;

                // Each of the three flags can start true from the rng; the board scan below can
                // only add to them.
                if(this.rng.a(1)){
                    this.hasMoveA=true;
                }

                if(this.rng.a(2)){
                    this.hasMoveB=true;
                }

                if(this.rng.a(3)){
                    this.hasMoveC=true;
                }

                this.candidates.clear();
                ArrayList eggs = this.candidates;
                // Scans the shared grid for falling eggs that carry a bonus; the loop's upper
                // bound is stored in the shared AdUtils.defaultCount before the loop starts.
                BoardGrid grid = AdUtils.sharedBuffer;
                int column = grid.firstColumn;
                AdUtils.defaultCount = grid.lastColumn;
                for(; column <= AdUtils.defaultCount; ++column) {
                    int row = 1;
                    int height = AdUtils.sharedBuffer.columnHeight(column);
                    while(row <= height) {
                        Egg egg = AdUtils.sharedBuffer.getCell(column, row);
                        if(egg.falling) {
                            if(egg.bonusActive){
                                eggs.add(egg);
                            }
                        }

                        ++row;
                    }
                }

                if(this.candidates.size() > 0) {
                    int index = 0;
                    while(index < this.candidates.size()) {
                        switch(((CounterSprite) this.candidates.get(index)).bonusType) {
                            case 1: {
                                this.hasMoveA = true;
                                break;
                            }
                            case 2: {
                                this.hasMoveB = true;
                                break;
                            }
                            case 3: {
                                this.hasMoveC = true;
                                break;
                            }
                        }

                        ++index;
                    }
                }

                int move = -1;
                if(this.hasMoveA || (this.hasMoveB) || (this.hasMoveC)) {
                    // In this branch the types not yet present are pushed into the shared
                    // ShuffleBag and one is popped; when all three are present the bag stays empty
                    // and a random type is used instead.
                    if(AdUtils.rollChance(((int)400f))) {
                        ShuffleBag.count = 0;
                        if(!this.hasMoveA) {
                            ShuffleBag.push(1);
                        }

                        if(!this.hasMoveB) {
                            ShuffleBag.push(2);
                        }

                        if(!this.hasMoveC) {
                            ShuffleBag.push(3);
                        }

                        if(ShuffleBag.count >= 1) {
                            move = ShuffleBag.pop();
                        }

                        if(move == -1) {
                            move = AdUtils.nextRandomInRange(1, 3);
                        }
                    }
                    else {
                        move = AdUtils.nextRandomInRange(1, 3);
                    }
                }
                else {
                    move = AdUtils.nextRandomInRange(1, 3);
                }

                // Reached only when the weighted roll failed and the spawnChance roll succeeded;
                // if both rolls fail, no bonus is set.
                movingSprite.setBonusType(move);
            }
        }
        else {
            movingSprite.setBonusType(4);
        }
    }
}
