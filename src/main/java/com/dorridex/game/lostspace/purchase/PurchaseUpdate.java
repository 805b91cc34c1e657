/*
 * Turns the pendingAction left by scheduleSuccess or scheduleFailure into a grant or failure call,
 * then resets it to -1; act always returns false.
 */
package com.dorridex.game.lostspace.purchase;

final class PurchaseUpdate implements FrameListener {
    @Override
    public final boolean act(float dt) {
        switch (PurchaseFlow.pendingAction) {
            case 1:
                PurchaseFlow.grantPurchase();
                break;
            case 0:
                PurchaseFlow.handlePurchaseFailure();
                break;
        }
        PurchaseFlow.pendingAction = -1;
        return false;
    }
}
