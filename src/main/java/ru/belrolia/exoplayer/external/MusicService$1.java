/*
 * Wraps a Player so that every call passes through to it, overriding only the set of commands it
 * advertises. MusicService hands this wrapper to its media session instead of the raw player.
 */
package ru.belrolia.exoplayer.external;

import androidx.media3.common.ForwardingPlayer;
import androidx.media3.common.Player;
import kotlin.jvm.internal.Intrinsics;

public final class MusicService$1 extends ForwardingPlayer {
    /**
     * This is the same player given to super, kept so that the item count can be read.
     */
    public final Player $player;

    public MusicService$1(Player player) {
        super(player);
        this.$player = player;
    }

    // commands 7 and 9 are removed unless the player holds more than one item
    @Override
    public Player.Commands getAvailableCommands() {
        Player.Commands.Builder builder = super.getAvailableCommands().buildUpon();
        Intrinsics.checkNotNullExpressionValue(builder, "buildUpon(...)");
        // With zero or one item the reduced set is returned; a one-item queue, for example, loses
        // both commands.
        if (this.$player.getMediaItemCount() > 1) {
            Player.Commands commands = builder.build();
            Intrinsics.checkNotNull(commands);
            return commands;
        }
        Player.Commands reducedCommands = builder.remove(7).remove(9).build();
        Intrinsics.checkNotNull(reducedCommands);
        return reducedCommands;
    }
}
