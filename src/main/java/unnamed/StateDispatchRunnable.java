/*
 * Runnable that delivers one captured player state to the player's listener when it runs.
 */
package unnamed;

class StateDispatchRunnable implements Runnable {
    final BasePlayer player;
    final PlayerState state;

    StateDispatchRunnable(BasePlayer player, PlayerState state) {
        this.player = player;
        this.state = state;
    }

    @Override
    public void run() {
        // The listener is read at run time, so if it is cleared before the runnable executes, the
        // state is dropped.
        BasePlayer.PlayerListener listener = player.listener;
        if(listener != null) {
            listener.onStateChanged(state);
            // The state is logged only when a listener received it.
            BasePlayer.LOG.debug("setState : " + state);
        }

    }
}
