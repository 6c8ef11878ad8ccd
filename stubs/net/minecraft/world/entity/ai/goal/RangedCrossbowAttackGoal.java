// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.CrossbowAttackMob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.item.Items;

/** With a crossbow in hand: charges it (25 ticks) while seeing the target, waits a moment, fires. */
public class RangedCrossbowAttackGoal<T extends Monster & RangedAttackMob & CrossbowAttackMob> extends Goal {
    private enum State { UNCHARGED, CHARGING, CHARGED, READY }

    private final T mob;
    private final double speed;
    private final float rangeSqr;
    private State state = State.UNCHARGED;
    private int seeTime, charge, delay;

    public RangedCrossbowAttackGoal(T mob, double speed, float range) {
        this.mob = mob;
        this.speed = speed;
        this.rangeSqr = range * range;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity t = mob.m_5448_();
        return t != null && t.m_6084_() && mob.m_21055_(Items.f_42717_);
    }

    @Override
    public void m_8056_() { mob.m_21561_(true); }

    @Override
    public void m_8041_() {
        mob.m_21561_(false);
        seeTime = 0;
        if (mob.m_6117_()) mob.m_5810_();
        mob.m_6136_(false);
        state = State.UNCHARGED;
    }

    @Override
    public void m_8037_() {
        LivingEntity t = mob.m_5448_();
        if (t == null) return;
        boolean sees = mob.m_21574_().m_148306_(t);
        seeTime = sees ? seeTime + 1 : 0;
        if (mob.m_20280_(t) > rangeSqr || seeTime < 5)
            mob.m_21573_().m_5624_(t, state == State.UNCHARGED ? speed : speed * 0.5);
        else mob.m_21573_().m_26573_();
        mob.m_21563_().m_24960_(t, 30.0f, 30.0f);
        switch (state) {
            case UNCHARGED -> {
                if (sees) {
                    // Always uses the main hand, unlike Minecraft, which uses whichever hand holds
                    // the crossbow.
                    mob.m_6672_(InteractionHand.MAIN_HAND);
                    mob.m_6136_(true);
                    charge = 0;
                    state = State.CHARGING;
                }
            }
            case CHARGING -> {
                if (++charge >= 25) {
                    mob.m_5810_();
                    mob.m_6136_(false);
                    delay = 20 + mob.m_217043_().m_188503_(20);
                    state = State.CHARGED;
                }
            }
            case CHARGED -> {
                if (--delay <= 0) state = State.READY;
            }
            case READY -> {
                if (sees) {
                    mob.m_6504_(t, 1.0f);
                    state = State.UNCHARGED;
                }
            }
        }
    }
}
