package com.km.totalrecall.recording;

import android.os.Binder;

/**
 * A local binder giving access to the player service instance.
 */
public class PlayerBinder extends Binder {
    final Player player;

    public PlayerBinder(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

}
