package ru.belrolia.exoplayer.external;

import com.DelegatingPlayer;
import kotlin.jvm.internal.Intrinsics;
import com.PlaybackPlayer;

/**
 * Player wrapper that hides queue navigation when the queue has at most one item.
 */
public final class MusicService$1 extends DelegatingPlayer {
    public final PlaybackPlayer $player;

    public MusicService$1(PlaybackPlayer player) {
        this.$player = player;
        super(player);
    }

    // commands 7 and 9 are removed unless the player holds more than one item
    @Override
    public PlaybackPlayer.CommandSet getAvailableCommands() {
        PlaybackPlayer.CommandSet.Builder builder = super.getAvailableCommands().toBuilder();
        Intrinsics.checkNotNullExpressionValue(builder, "buildUpon(...)");
        // With zero or one item, commands 7 and 9 are removed so controllers do not offer them. A
        // queue of two or more keeps the full set.
        if (this.$player.getMediaItemCount() > 1) {
            PlaybackPlayer.CommandSet commands = builder.build();
            Intrinsics.checkNotNull(commands);
            return commands;
        }
        PlaybackPlayer.CommandSet reducedCommands = builder.remove(7).remove(9).build();
        Intrinsics.checkNotNull(reducedCommands);
        return reducedCommands;
    }
}
