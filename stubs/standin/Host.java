// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package standin;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;

/** What a player (or the console) does in the game, done the way the game would do it. */
public final class Host {
    private static final java.util.Map<ServerPlayer, AbstractContainerMenu> OPEN = new java.util.WeakHashMap<>();

    private Host() {}

    /** One server tick, then (with a client) one client tick. */
    public static void tick(MinecraftServer server) {
        server.hostTick();
        if (Loader.client()) ClientHost.tick();
    }

    /** A player joins: placed on the surface at (x, z) of the overworld. */
    public static ServerPlayer join(MinecraftServer server, String name, int x, int z) {
        ServerLevel level = server.m_129783_();
        ServerPlayer player = new ServerPlayer(server, level, name);
        player.hostSetPos(x + 0.5, level.hostHeight(Heightmap.Types.MOTION_BLOCKING, x, z), z + 0.5);
        level.m_7967_(player);
        return player;
    }

    public static ServerPlayer join(MinecraftServer server, String name) {
        return join(server, name, 0, 0);
    }

    public static void leave(ServerPlayer player) {
        closeContainer(player);
        player.m_146870_();
    }

    /** Right-click on an entity: EntityInteract (cancel stops it), then interact on the server
     *  entity, then on its client mirror when a client runs. */
    public static InteractionResult rightClick(ServerPlayer player, Entity target) {
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, target))) {
            return InteractionResult.PASS;
        }
        InteractionResult result = target.hostInteract(player, InteractionHand.MAIN_HAND);
        if (Loader.client()) ClientHost.interactMirror(player, target);
        return result;
    }

    /** Uses the main-hand item on the top face of a block. */
    public static InteractionResult useItemOn(ServerPlayer player, BlockPos pos) {
        ItemStack stack = player.m_21120_(InteractionHand.MAIN_HAND);
        if (stack.m_41619_()) return InteractionResult.PASS;
        // The item's useOn runs directly with no RightClickBlock event, unlike the game, which
        // posts that event first.
        return stack.m_41720_().m_6225_(new UseOnContext(player, InteractionHand.MAIN_HAND, pos, Direction.UP));
    }

    /** Uses the main-hand item in the air; the hand then holds what the use gave back. */
    public static InteractionResultHolder<ItemStack> useItem(ServerPlayer player) {
        ItemStack stack = player.m_21120_(InteractionHand.MAIN_HAND);
        if (stack.m_41619_()) return new InteractionResultHolder<>(InteractionResult.PASS, stack);
        // No RightClickItem event is posted, unlike the game, which posts one before the item's
        // use.
        InteractionResultHolder<ItemStack> result = stack.m_41720_().m_7203_(player.m_9236_(), player, InteractionHand.MAIN_HAND);
        player.m_8061_(EquipmentSlot.MAINHAND, result.object);
        return result;
    }

    /** Left-click on a block's top face; false when a listener cancelled it. */
    public static boolean leftClickBlock(ServerPlayer player, BlockPos pos) {
        return !MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(player, pos, Direction.UP));
    }

    /** Breaks a block: BreakEvent, then the block becomes air unless cancelled. */
    public static boolean breakBlock(ServerPlayer player, BlockPos pos) {
        ServerLevel level = player.m_284548_();
        BlockState state = level.m_8055_(pos);
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player))) return false;
        // The block just becomes air, with no drops, unlike the game's player break, which drops
        // the block.
        return level.m_46597_(pos, Blocks.f_50016_.m_49966_());
    }

    /** Opens the container block at pos (PlayerContainerEvent.Open); null if there is none. */
    @Nullable
    public static AbstractContainerMenu openContainer(ServerPlayer player, BlockPos pos) {
        if (!(player.m_9236_().m_7702_(pos) instanceof RandomizableContainerBlockEntity box)) return null;
        AbstractContainerMenu menu = AbstractContainerMenu.hostOf(box, box.hostItems.size(), box.hostItems::get, player);
        OPEN.put(player, menu);
        MinecraftForge.EVENT_BUS.post(new PlayerContainerEvent.Open(player, menu));
        return menu;
    }

    /** Closes the open container or trading menu (PlayerContainerEvent.Close). */
    public static void closeContainer(ServerPlayer player) {
        AbstractContainerMenu menu = OPEN.remove(player);
        if (menu == null) menu = MerchantMenu.hostOpen.remove(player);
        if (menu instanceof MerchantMenu trade) trade.merchant.m_7189_(null); // the merchant has no trader any more
        if (menu != null) MinecraftForge.EVENT_BUS.post(new PlayerContainerEvent.Close(player, menu));
    }

    /** Runs a command line for the player; returns the replies it got. */
    public static List<Component> runCommand(ServerPlayer player, String line) {
        return run(player.hostServer, new CommandSourceStack(player.m_284548_(), player.m_20182_(), player), line);
    }

    /** Runs a command line from the console (at the world origin of the overworld). */
    public static List<Component> runCommand(MinecraftServer server, String line) {
        return run(server, new CommandSourceStack(server.m_129783_(), new Vec3(0, 0, 0), null), line);
    }

    private static List<Component> run(MinecraftServer server, CommandSourceStack source, String line) {
        try {
            server.hostCommands().execute(line, source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237113_(e.getMessage()));
        }
        return source.hostReplies;
    }

    /** Completes a trade with the merchant whose menu the player has open: pays the cost from the
     *  inventory, takes the result, and the merchant is notified. False if it can't be paid. */
    public static boolean completeTrade(ServerPlayer player, int offerIndex) {
        MerchantMenu menu = MerchantMenu.hostOpen.get(player);
        if (menu == null) return false;
        Merchant merchant = menu.merchant;
        MerchantOffer offer = merchant.m_6616_().get(offerIndex);
        Inventory inv = player.m_150109_();
        int have = 0;
        for (int i = 0; i < inv.m_6643_(); i++) {
            if (inv.m_8020_(i).m_150930_(offer.cost.m_41720_())) have += inv.m_8020_(i).m_41613_();
        }
        if (offer.isOutOfStock() || have < offer.cost.m_41613_()) return false;
        // Only this one cost stack is paid, although a game offer can also ask for a second cost.
        int due = offer.cost.m_41613_();
        for (int i = 0; i < inv.m_6643_() && due > 0; i++) {
            ItemStack s = inv.m_8020_(i);
            if (s.m_150930_(offer.cost.m_41720_())) {
                int take = Math.min(due, s.m_41613_());
                s.m_41774_(take);
                due -= take;
            }
        }
        inv.hostAdd(offer.result.hostCopy());
        merchant.m_6996_(offer); // the merchant counts the use
        return true;
    }

    // --- world setup ---

    /** Places a start of the registered structure with this box in the level (as worldgen would). */
    public static StructureStart placeStructure(ServerLevel level, ResourceLocation id, BoundingBox box) {
        Structure structure = level.m_9598_().<Structure>m_175515_(Registries.f_256944_).m_7745_(id);
        if (structure == null) throw new IllegalArgumentException("No structure registered as " + id);
        StructureStart start = new StructureStart(structure, box);
        level.m_215010_().hostAdd(start);
        return start;
    }
}
