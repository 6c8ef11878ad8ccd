/*
 * Registers the /wflocate command with fort, graveyard and tavern subcommands, each passing a
 * WarData landmark type, a structure id in the ixneria namespace and a display label to locate.
 * locate asks two sources for a position, the WarData landmark record and findGenerated's worldgen
 * search, and closer keeps the nearer one. The reply shows clickable coordinates that suggest a
 * teleport, the distance, and whether the spot came from the landmark record.
 */
package com.ixneria.event;

import com.ixneria.war.WarData;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "ixneria", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class WFCommands {

    private WFCommands() {}

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.m_82127_("wflocate")
                .then(Commands.m_82127_("fort").executes(ctx -> locate(ctx.getSource(),
                        WarData.TYPE_FORT, "hedgeknight_fort", "fort")))
                .then(Commands.m_82127_("graveyard").executes(ctx -> locate(ctx.getSource(),
                        WarData.TYPE_GRAVEYARD, "graveyard", "graveyard")))
                .then(Commands.m_82127_("tavern").executes(ctx -> locate(ctx.getSource(),
                        WarData.TYPE_TAVERN, "hedge_tavern", "tavern"))));
    }

    /**
     * The return value is the command result: 1 when something was found, 0 when both searches
     * came back empty.
     */
    private static int locate(CommandSourceStack source, int landmarkType, String structureId, String label) {
        ServerLevel level = source.m_81372_();
        BlockPos origin = BlockPos.m_274446_(source.m_81371_());

        // Two sources, merged by whichever is closer: the landmarks recorded in
        // WarData and a worldgen structure placement search.
        BlockPos fromRegistry = WarData.get(level).nearestLandmark(level, origin, landmarkType);
        BlockPos fromWorldgen = findGenerated(level, origin, structureId);
        // Either source may be null; closer returns null only when both are, which is the failure
        // path below.
        BlockPos best = closer(origin, fromRegistry, fromWorldgen);

        if (best == null) {
            source.m_81352_(Component.m_237113_("No " + label + " found. None recorded yet, and no worldgen placement within ~1600 blocks."));
            return 0;
        }

        // Distance is measured from the command source's block position: the square root of
        // m_123331_, passed through Mth.m_14107_. closer compares the same m_123331_, so the shown
        // distance and the choice agree.
        int dist = Mth.m_14107_(Math.sqrt(origin.m_123331_(best)));
        String coords = best.m_123341_() + " " + best.m_123342_() + " " + best.m_123343_();
        // True whenever best equals the landmark result, including a tie where the worldgen search
        // returned the very same position.
        boolean known = best.equals(fromRegistry);

        Component msg = Component.m_237113_("Nearest " + label + ": ")
                .m_7220_(Component.m_237113_("[" + coords + "]").m_130938_(style -> style
                        .m_131140_(ChatFormatting.GREEN)
                        .m_131142_(new ClickEvent(
                                ClickEvent.Action.SUGGEST_COMMAND,
                                "/tp @s " + best.m_123341_() + " " + (best.m_123342_() + 1) + " " + best.m_123343_()))))
                .m_7220_(Component.m_237113_(" (" + dist + " blocks away" + (known ? ", already standing" : ", not yet generated") + ")"));
        // Sent through a supplier so the message is only built into the source's output when it is
        // delivered; the component itself is already assembled above.
        source.m_288197_(() -> msg, false);
        return 1;
    }

    /** Searches worldgen structure placements up to 100 chunks away for the nearest instance of a structure. */
    @Nullable
    private static BlockPos findGenerated(ServerLevel level, BlockPos origin, String structureId) {
        // Looks up the structure by key in the level's structure registry; a missing key returns
        // null, so that subcommand falls back to the WarData landmark alone.
        Registry<Structure> registry = level.m_9598_().m_175515_(Registries.f_256944_);
        Optional<Holder.Reference<Structure>> holder = registry.m_203636_(
                ResourceKey.m_135785_(Registries.f_256944_, new ResourceLocation("ixneria", structureId)));
        if (holder.isEmpty()) {
            return null;
        }
        // Wraps the single holder because the placement search takes a set of structures.
        HolderSet<Structure> holderSet = HolderSet.m_205809_(holder.get());
        // 100 chunks ~= 1600 blocks.
        var result = level.m_7726_().m_8481_().m_223037_(level, holderSet, origin, 100, false);
        // The search result is a pair; only its first element, the position, is used.
        return result == null ? null : result.getFirst();
    }

    @Nullable
    private static BlockPos closer(BlockPos origin, @Nullable BlockPos a, @Nullable BlockPos b) {
        // Null-tolerant pick: with one side null the other is returned as is.
        if (a == null) {
            return b;
        }
        if (b == null) {
            return a;
        }
        // Ties go to a. With a landmark at 30 blocks and a worldgen hit also at 30, the landmark
        // is kept and the reply reads "already standing".
        return origin.m_123331_(a) <= origin.m_123331_(b) ? a : b;
    }
}
