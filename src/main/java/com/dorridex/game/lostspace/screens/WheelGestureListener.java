/*
 * Turns drags on the plane wheel into rotation and, on release, snaps the wheel to the nearest of
 * five plane slots. pan spins the wheel directly through rotateWheel. touchUp picks the new
 * pendingPlaneId and hands the final motion to wheelRotateAction, and the screen's buttons and
 * weapon demo stay idle until planeId catches up. Every handler returns early while wheelGroup
 * still has actions, so new touches cannot interrupt the intro fade-in or a snap spin.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.dorridex.game.lostspace.data.GameState;
import com.dorridex.game.lostspace.data.GuiTools;
import com.dorridex.game.lostspace.purchase.SoundPlayer;

final class WheelGestureListener extends ActorGestureListener {

    final PlaneSelectScreen2 screen;

    WheelGestureListener(PlaneSelectScreen2 screen) {
        super();
        this.screen = screen;
    }

    @Override
    public final void fling(InputEvent event, float velocityX, float velocityY, int button) {
        super.fling(event, velocityX, velocityY, button);
    }

    @Override
    public final void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
        if (this.screen.wheelGroup.getActions().size > 0) {
            return;
        }
        // Vertical drag drives the spin: a deltaY of 10 turns the wheel back 10 degrees. The hub
        // and the lock highlight stay hidden until touchUp restores them.
        this.screen.rotateWheel(PlaneSelectScreen2.wheelAngle - deltaY);
        this.screen.panX = x;
        this.screen.hubImage.setScale(0.0F);
        this.screen.selectedHighlight.setColor(1.0F, 1.0F, 1.0F, 0.0F);
        super.pan(event, x, y, deltaX, deltaY);
    }

    @Override
    public final void touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (this.screen.wheelGroup.getActions().size > 0) {
            return;
        }
        if (this.screen.chooseText != null) {
            this.screen.chooseText.clear();
        }
        super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        if (this.screen.wheelGroup.getActions().size > 0) {
            return;
        }
        // Snap to the plane whose slot angle lies closest to the current wheel angle.
        int targetAngle = 0;
        float bestDelta = 360F;
        int slotAngle = 90;
        int index = 0;
        // Slot k sits at 90 + 72k degrees (90, 162, 234, 306, 18), the angle at which rotateWheel
        // brings icon k to the front. With wheelAngle 100 the distances are 10, 62, 134, 154 and
        // 82, so plane 0 wins with target 90.
        do {
            if (index >= 5) {
                ScaleToAction appearAction = Actions.scaleTo(1.0F, 1.0F, 0.2F);
                this.screen.hubImage.addAction(appearAction);
                // A locked plane other than 3 or 4 shows the lock highlight and the rank text for
                // its id; the checks below handle planes 3 and 4 instead.
                if (GameState.isShipLocked(PlaneSelectScreen2.pendingPlaneId) && PlaneSelectScreen2.pendingPlaneId != 3 && PlaneSelectScreen2.pendingPlaneId != 4) {
                    this.screen.selectedHighlight.addAction(Actions.fadeIn(0.3F));
                    GuiTools.showTip(this.screen.rankLabels[PlaneSelectScreen2.pendingPlaneId]);
                }
                if (PlaneSelectScreen2.pendingPlaneId == 3 && !PlaneSelectScreen2.isPlaneAvailable(PlaneSelectScreen2.pendingPlaneId)) {
                    if (GameState.getDay() > 1) {
                        GuiTools.showSupplyPanel(1);
                    } else {
                        GuiTools.showTip(this.screen.rankLabels[PlaneSelectScreen2.pendingPlaneId]);
                    }
                }
                if (PlaneSelectScreen2.pendingPlaneId == 4 && GameState.isShipLocked(PlaneSelectScreen2.pendingPlaneId)) {
                    GuiTools.showSupplyPanel(2);
                }
                if (PlaneSelectScreen2.pendingPlaneId == 4) {
                    this.screen.specialBadge.setVisible(true);
                } else {
                    this.screen.specialBadge.setVisible(false);
                }
                this.screen.wheelGroup.addAction(this.screen.wheelRotateAction((float) targetAngle));
                SoundPlayer.play("select.ogg");
                super.touchUp(event, x, y, pointer, button);
                return;
            }
            float delta = PlaneSelectScreen2.angleDelta(PlaneSelectScreen2.wheelAngle, slotAngle);
            if (Math.abs(delta) < Math.abs(bestDelta)) {
                PlaneSelectScreen2.pendingPlaneId = index;
                targetAngle = slotAngle;
            } else {
                delta = bestDelta;
            }
            slotAngle += 72;
            slotAngle %= 360;
            index++;
            // bestDelta keeps only the smallest distance seen, because a losing slot copies
            // bestDelta back into delta first.
            bestDelta = delta;
        } while (true);
    }
}
