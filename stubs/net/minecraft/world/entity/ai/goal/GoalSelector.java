// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Prioritised goals (lower number = more important). Each tick: running goals that can't continue
 * stop; then each idle goal whose flags are free, or held only by less important running goals,
 * starts if it can (those holders stop first); then every running goal ticks.
 */
public class GoalSelector {
    private final List<Wrapped> goals = new ArrayList<>();
    private final Map<Goal.Flag, Wrapped> locks = new EnumMap<>(Goal.Flag.class);

    private static final class Wrapped {
        final int priority;
        final Goal goal;
        boolean running;

        Wrapped(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }

    public void m_25352_(int priority, Goal goal) { // addGoal
        goals.add(new Wrapped(priority, goal));
        goals.sort(Comparator.comparingInt(w -> w.priority)); // stable: equal priorities keep their order
    }

    public void m_25363_(Goal goal) { m_262460_(g -> g == goal); } // removeGoal (stopped first if running)

    public void m_262460_(Predicate<Goal> filter) { // removeAllGoals matching the filter
        for (Wrapped w : List.copyOf(goals)) {
            if (filter.test(w.goal)) {
                stop(w);
                goals.remove(w);
            }
        }
    }

    private void stop(Wrapped w) {
        if (!w.running) return;
        w.running = false;
        locks.values().removeIf(h -> h == w);
        w.goal.m_8041_();
    }

    public void hostTick() {
        List<Wrapped> all = List.copyOf(goals);
        for (Wrapped w : all)
            if (w.running && goals.contains(w) && !w.goal.m_8045_()) stop(w);
        next:
        for (Wrapped w : all) {
            if (w.running || !goals.contains(w)) continue;
            for (Goal.Flag f : w.goal.hostFlags()) {
                Wrapped holder = locks.get(f);
                if (holder != null && holder.priority <= w.priority) continue next;
            }
            if (!w.goal.m_8036_()) continue;
            for (Goal.Flag f : w.goal.hostFlags()) {
                Wrapped holder = locks.get(f);
                if (holder != null) stop(holder);
                locks.put(f, w);
            }
            w.running = true;
            w.goal.m_8056_();
        }
        for (Wrapped w : List.copyOf(goals))
            if (w.running) w.goal.m_8037_();
    }
}
