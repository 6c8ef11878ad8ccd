// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * A player: name, inventory (hands read from it), abilities, spectator and sneaking flags, and the
 * messages it was shown. Creative players take no damage; a player who dies is restored to full
 * health where it stands (no respawn screen here).
 */
public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();
    public boolean hostSpectator;
    private boolean sneaking;
    public final List<Component> hostMessages = new ArrayList<>();
    @Nullable public Component hostActionBar;

    protected Player(Level level, String name) {
        super(EntityType.HOST_PLAYER, level);
        this.name = name;
    }

    public String hostName() { return name; }

    @Override public Component m_5446_() { return Component.m_237113_(name); } // getDisplayName

    public Inventory m_150109_() { return inventory; } // getInventory

    public Abilities m_150110_() { return abilities; } // getAbilities

    public boolean m_7500_() { return abilities.f_35937_; } // isCreative

    public boolean m_5833_() { return hostSpectator; } // isSpectator

    public boolean m_6144_() { return sneaking; } // isShiftKeyDown (sneaking)

    public void hostSetSneaking(boolean sneaking) { this.sneaking = sneaking; } // setShiftKeyDown

    public void m_5661_(Component message, boolean actionBar) { // displayClientMessage
        if (actionBar) hostActionBar = message;
        else hostMessages.add(message);
    }

    public void hostSendMessage(Component message) { hostMessages.add(message); } // sendSystemMessage

    @Override
    public ItemStack hostItemBySlot(EquipmentSlot slot) { return inventory.m_8020_(slotIndex(slot)); } // getItemBySlot

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { inventory.hostSet(slotIndex(slot), stack); } // setItemSlot

    private int slotIndex(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.hostSelected;
            case OFFHAND -> Inventory.OFFHAND;
            default -> 36 + slot.ordinal() - EquipmentSlot.FEET.ordinal();
        };
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) { return !m_7500_() && super.m_6469_(source, amount); } // hurt

    @Override
    public void m_6667_(DamageSource source) { // die: back to full health in place
        m_21153_(m_21233_());
        hostEffects.values().forEach(e -> e.hostApply(this, false));
        hostEffects.clear();
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128359_("Name", name);
    }

    @Override public String toString() { return "Player " + name + "#" + m_19879_(); }
}
