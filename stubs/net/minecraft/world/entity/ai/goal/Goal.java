// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

/** One behaviour of a mob, run by a GoalSelector; the flags say what it takes control of. */
public abstract class Goal {
    private EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

    public abstract boolean m_8036_(); // canUse: may this goal start now

    public boolean m_8045_() { return m_8036_(); } // canContinueToUse: keep running

    public void m_8056_() {} // start

    public void m_8041_() {} // stop

    public void m_8037_() {} // tick (each tick while running)

    public void m_7021_(EnumSet<Flag> flags) { this.flags = EnumSet.copyOf(flags); } // setFlags

    public EnumSet<Flag> hostFlags() { return flags; }

    public enum Flag { MOVE, LOOK, JUMP, TARGET }
}
