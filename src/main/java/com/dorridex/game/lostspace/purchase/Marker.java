/*
 * Declares no methods, so implementing it adds no behaviour.
 */
package com.dorridex.game.lostspace.purchase;

public interface Marker {
}
