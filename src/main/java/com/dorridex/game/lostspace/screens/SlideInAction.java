/*
 * A per-frame updater that reveals a ClipGroup by growing its clip over duration seconds while an
 * ActiveEffect follows the moving edge. It reads fillRatio and writes energyEffect, bannerImage
 * and planeIconGroup on the owning MagicPlaneScreen. When time runs out, it removes the energy
 * effect and adds a banner that fades in and then runs magicFlyAction.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.dorridex.game.lostspace.engine.actors.effects.ActiveEffect;
import com.dorridex.game.lostspace.actions.ActorUpdater;
import com.dorridex.game.lostspace.purchase.ClipGroup;

final class SlideInAction implements ActorUpdater {
    float elapsed;
    final MagicPlaneScreen owner;
    private final boolean vertical;
    private final ClipGroup target;
    private final float startX, startY, duration, width, targetY;
    private final ActiveEffect image;

    SlideInAction(final MagicPlaneScreen screen,
            final boolean vertical,
            final ClipGroup group,
            final float x, final float y, final float time,
            final float width,
            final ActiveEffect img,
            final float targetY) {
        this.owner = screen;
        this.vertical = vertical;
        this.target = group;
        this.startX = x;
        this.startY = y;
        this.duration = time;
        this.width = width;
        this.image = img;
        this.targetY = targetY;
    }

    @Override
    public final boolean update(final float delta, final Actor ref) {
        if (this.vertical) {
            // The clip's bottom edge moves from startY down to startY * fillRatio. For example,
            // startY 400, fillRatio 0.25, duration 2 and elapsed 1 give 400 - 300 / 2 = 250.
            this.target.setClip(startX, startY - this.elapsed * (startY - startY * owner.fillRatio) / duration, width, startY);
            // The effect sits at the clip's horizontal centre, on the moving edge, offset by the
            // group's position.
            this.image.setPosition(this.target.getX() + this.width / 2f, this.target.getY() + this.startY - this.elapsed * (this.startY - this.startY * owner.fillRatio) / this.duration);
        } else {
            // The width grows linearly and is clamped to at least 1. With width 300 and duration
            // 1.5, elapsed 0 gives 0, which becomes 1, and elapsed 0.75 gives 150.
            float elw = this.elapsed * this.width / this.duration;
            if (elw <= 1f) {
                elw = 1f;
            }
            // In this direction startY serves as the clip height and targetY as the clip y.
            this.target.setClip(this.startX, this.targetY, elw, this.startY);
            // The effect follows the unclamped right edge, vertically centred on the clip.
            this.image.setPosition(this.startX + this.elapsed * this.width / this.duration, this.targetY + this.startY / 2f);
        }
        // Runs only on the first call, because elapsed is added after the clip is set.
        if (this.elapsed == 0f) {
            this.target.addAction(Actions.visible(true));
        }
        this.elapsed += delta;
        if (this.elapsed >= this.duration) {
            if (this.owner.energyEffect != null) {
                this.owner.energyEffect.remove();
            }
            // selectedIndex + 2 must be a valid index into iconRegions.
            this.owner.bannerImage = new Image(this.owner.bgAtlas.findRegion(this.owner.iconRegions[this.owner.selectedIndex + 2]));
            this.owner.bannerImage.setPosition(35f, 130f);
            this.owner.bannerImage.setColor(1f, 1f, 1f, 0f);
            // The banner starts fully transparent, fades in over 0.8 s, then runs magicFlyAction
            // aimed at its own centre.
            this.owner.bannerImage.addAction(Actions.sequence(Actions.fadeIn(0.8f), owner.magicFlyAction(this.owner.bannerImage.getX() + this.owner.bannerImage.getWidth() / 2f,
                                                                                                     this.owner.bannerImage.getY() + this.owner.bannerImage.getHeight() / 2f)));
            this.owner.planeIconGroup.addActor(this.owner.bannerImage);
            // true stops the updates; false keeps them running.
            return true;
        }
        return false;
    }
}
