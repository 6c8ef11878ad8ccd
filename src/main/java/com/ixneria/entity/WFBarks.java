/*
 * Holds the NPC dialogue as fixed string pools, with one helper that draws a random line from a
 * pool. Each one-dimensional array is a flat pool whose every entry is an equal candidate for
 * pick. Each two-dimensional array is a list of topic rows: index 0 of a row is the question and
 * indices 1 to length minus 1 are its answers, so a row's answers must be read from index 1 on.
 * Passing a whole row to pick can return the question itself, because pick draws over every index
 * of the array it gets. There is no instance state; all members are static. The final modifier
 * fixes only each array reference, not its elements, so writing into an element changes that line
 * for every later reader.
 */
package com.ixneria.entity;

import net.minecraft.util.RandomSource;

/**
 * Shared dialogue pools for the IxneRia NPCs.
 *
 * In the two-dimensional pools each row starts with the topic question,
 * followed by the possible answers.
 */
public final class WFBarks {

    /**
     * Together with the final class modifier, this keeps the pools reachable only through the
     * static members, with no instances and no subclasses.
     */
    private WFBarks() {
        // constant holder only — not instantiable
    }

    // ── KNIGHT ───────────────────────────────────────────────────────────────
    public static final String[] KNIGHT_FRIENDLY = {
            "Good colors on you.",
            "Stay behind the line and you'll be fine.",
            "The enemy's around here somewhere. They always are.",
            "You fight? We could use the sword.",
            "Keep your head down when the arrows start.",
            "This war's older than anyone remembers.",
            "The Leader keeps us fed. The war keeps us busy.",
            "Seen the enemy camp? Don't. It's ugly over there.",
            "I had a farm once. Then I had a sword. Funny how that goes.",
            "You hear the horns last night? Somebody bought reinforcements.",
            "The medic stitched me up four times this week. I owe her my life. Four of them.",
            "Guard duty again. The fire's warm at least.",
            "My brother fights for the other side. We don't talk about it.",
            "One more battle. That's what I said a hundred battles ago.",
            "If I fall, tell the Quartermaster I never returned that shovel."
    };

    /**
     * Six lines, so pick draws an index from 0 to 5. Adding or removing a line needs no other
     * change, because pick reads the bound from the array length.
     */
    public static final String[] PATROL_TALK = {
            "Just passing through.",
            "We always remember a face. Now get lost.",
            "The road's long and you're in the middle of it.",
            "No quarrel with you today. Keep it that way.",
            "Patrol business. Move along.",
            "You didn't see us, we didn't see you."
    };

    /**
     * Five lines. Every entry is a complete remark with no leading question, so this array can go
     * straight to pick, unlike a row of the two-dimensional pools.
     */
    public static final String[] KNIGHT_BUSY = {
            "Not now. Fighting.",
            "Little busy!",
            "Talk after the battle. If I'm alive.",
            "Does it LOOK like a good time?",
            "Duck first, questions later!"
    };

    // ── MEDIC ────────────────────────────────────────────────────────────────
    public static final String[] MEDIC_FRIENDLY = {
            "Try not to bleed on my boots.",
            "Three seconds of my time and you're good as new. Soldiers, anyway.",
            "I patch them up, they run right back in. Every time.",
            "The bandages don't heal the armor. Nothing heals the armor.",
            "Stay out of the arrows and we won't have to meet professionally.",
            "I've lost count of how many I've stitched back together.",
            "The Leader never needs me. That worries me more than the wounds do.",
            "Drink water. Sleep when you can. Don't get shot. Medical advice, free of charge.",
            "They call it a healing touch. It's mostly thread and stubbornness.",
            "I've saved men from both sides, you know. Out here nobody asks.",
            "The worst part isn't the blood. It's that they apologize for it."
    };

    // ── LEADER ───────────────────────────────────────────────────────────────
    public static final String[][] LEADER_TALK = {
            {
                    "The war",
                    "This war ends when the other side stops existing. Simple.",
                    "We were here before them. Or they were here before us. Doesn't matter now.",
                    "Every battle we grow stronger. Every kill sharpens me.",
                    "Peace? I've heard of it. Sounds like losing slowly.",
                    "They say the first battle was over a river. Nobody remembers which one."
            },
            {
                    "This camp",
                    "The fire stays lit as long as I'm breathing.",
                    "We march, we camp, we fight. That's the whole life.",
                    "My soldiers wear the ground down to dirt. Good. Means they're moving.",
                    "Every camp is temporary. Every grave is not.",
                    "The Quartermaster runs the stores. I run everything that bleeds."
            },
            {
                    "You and me",
                    "You wear our colors, you walk safe. Remove them, and we'll see.",
                    "I don't trust anyone who isn't bleeding for a side.",
                    "Stay useful. Or stay gone.",
                    "Bring me enemy dead and the Quartermaster opens his crates. That's how trust works here.",
                    "You want my respect? It's buried in the enemy camp. Go dig."
            },
            {
                    "The enemy",
                    "Their leader is strong. Mine is stronger. I checked.",
                    "They fight like us, march like us, camp like us. Kill them anyway.",
                    "Their archers overdraw. Half a second slow. It's how we win.",
                    "I've killed a dozen of their champions. They keep making new ones."
            },
            {
                    "The hedgeknights",
                    "The gray ones? They fight the dark and leave us to our war. Fair terms.",
                    "No banner, no side, no problem. The moment that changes, it changes.",
                    "Their quartermaster sells to both armies. War makes strange shopkeepers."
            }
    };

    /**
     * The three lines rise in severity from a warning to an order to kill. pick ignores that order
     * and gives each line the same one-in-three chance, so any use that depends on the escalation
     * must index the array by position.
     */
    public static final String[] LEADER_WARNINGS = {
            "Watch your mouth. That's the only warning you get for free.",
            "Say that again and colors won't save you.",
            "ENOUGH. Kill this one. Kill them EVERY time you see them!"
    };

    /**
     * Five lines, each with a one-in-five chance from pick; the array holds only answers, with no
     * question at index 0.
     */
    public static final String[] PROVOKED = {
            "YOU. The Leader wants you dead.",
            "There's no color that saves you here.",
            "We remember you.",
            "You should have kept your mouth shut.",
            "The whole camp knows your face now."
    };

    /**
     * Five flat lines, so pick draws indices 0 to 4. An index of 4, for example, returns the last
     * line about spectators.
     */
    public static final String[] UNFRIENDLY = {
            "You're not one of ours.",
            "Wrong colors, stranger.",
            "Walk away.",
            "No dye, no trust. That's the rule.",
            "Keep moving. The war doesn't need spectators."
    };

    // ── QUARTERMASTER ────────────────────────────────────────────────────────
    public static final String[] QUARTERMASTER_FRIENDLY = {
        "Supplies, orders, and gossip. I handle all three.",
        "The Leader commands the war. I command everything else.",
        "Every arrow, every bandage, every meal comes through me.",
        "Keep killing the enemy and I might open the good crates.",
        "War runs on bread and arrows. Glory is just the advertising.",
        "You want the horn? Everyone wants the horn. Prove yourself first.",
        "I count crates by day and swords by night. The numbers never match.",
        "Sneak up on me again and you'll be buying your own bandages."
    };

    /**
     * Five flat lines, each drawn with equal chance. Their wording refers to earning trust by
     * fighting the enemy.
     */
    public static final String[] QUARTERMASTER_NO_TRUST = {
        "The good stock is for proven friends. Go bleed the enemy first.",
        "I don't arm strangers. Earn your name with us.",
        "Come back when someone's seen you fight for our colors.",
        "My ledger says you're nobody. Change the ledger.",
        "Trust is bought in enemy blood, not emeralds."
    };

    // ── HEDGEKNIGHT ──────────────────────────────────────────────────────────
    public static final String[] HEDGE_FRIENDLY = {
            "Well met, traveler. The fire is warm and the road is long.",
            "Red and Blue wage their war. We hold no banner in it.",
            "We keep the old oaths. Guard the roads, watch the night.",
            "Rest easy here. Nothing wicked gets past our watch.",
            "A hedgeknight serves no lord. Only the oath.",
            "Our wounds close quickly. An old blessing, and a long story.",
            "Carry whatever dye you please, friend. It means nothing to us.",
            "The war? A tragedy with good armor. We tend to older enemies.",
            "Every fire we light is a promise. The dark stops here.",
            "I have walked roads older than either army. They all need guarding.",
            "The order is small now. The night, sadly, is not.",
            "Sit. Eat. The creatures will come whether you worry or not.",
            "We buried a brother last winter. His watch is ours now.",
            "If you see a green fire on a far hill, that is one of ours. You will be welcome there too."
    };

    /**
     * Five flat lines, so every entry is a valid answer for pick and none of them is a topic
     * question.
     */
    public static final String[] HEDGE_BUSY = {
            "Steel out. Stay behind me, traveler.",
            "A moment, friend. Duty calls.",
            "Keep your distance. This creature is our charge.",
            "The oath does not wait. Neither can I.",
            "Stand clear, friend. This is the work."
    };

    /**
     * Six lines, so pick draws an index from 0 to 5 here, against 0 to 4 in the five-line pools
     * nearby.
     */
    public static final String[] HEDGE_TRADER = {
            "Welcome, traveler. Fair prices, whatever colors you carry.",
            "The order's stores are open. Coin is coin.",
            "Take what you need for the road. It is unkind out there.",
            "Bread, arrows, a good shield. The essentials of staying alive.",
            "I have sold to Red, to Blue, and to a man in a pumpkin hat. All coin spends the same.",
            "The brothers fight the dark. I make sure they eat first."
    };

    /**
     * Five standalone lines. Each stands on its own, so drawing them in any order through pick
     * reads correctly.
     */
    public static final String[] HEDGE_WAR_LORE = {
            "No one knows who started the first war. But everyone remembers the battle. It was over a river.",
            "That river was a lovely thing once. Now it's just a battleground, littered with the dead.",
            "There is no reason left in it. No enemy, no prize, no end. Only the habit of it.",
            "Ask a soldier what he fights for and he'll name a color. Not a cause. A color.",
            "They both want the same patch of land, so they bleed for it forever. It is never worth what it costs."
    };

    // ── ORNATE KNIGHT ────────────────────────────────────────────────────────
    public static final String[][] ORNATE_TALK = {
            {
                "Who lies here?",
                "Red and Blue both. We do not sort the dead by their banners. The graves never did.",
                "Soldiers. That is all. Strip the colors away and you cannot tell one from another.",
                "Men who were taught to hate, and died before anyone thought to teach them why."
            },
            {
                "Why does the war go on?",
                "Because no one remembers how to stop. Only how to fight.",
                "There is no enemy out there. Only a mirror holding a different flag.",
                "It was never about the land. It is about who takes the most of it. That is not a cause. It is a contest."
            },
            {
                "What do you guard?",
                "The only honest ground in this whole war. Here, at last, both sides are equal.",
                "The proof that they were the same all along. Someone should keep it.",
                "Rest. The one mercy the living out there will never grant each other."
            },
            {
                "What are you?",
                "A Hedgeknight. The same as the ones on the road, only I took the heavier watch.",
                "A keeper of graves. Someone has to remember what the war works so hard to forget.",
                "Tired. But still standing. That will have to be enough."
            },
            {
                "Tell me about the war.",
                "It has no purpose left. No enemy worth the name, no prize worth the dying. Only the fighting.",
                "No one living knows who started it. It has simply always been, and so it always continues.",
                "It began over a river, a beautiful one once. That is the only part anyone still agrees on.",
                "Pointless. That is the whole of it. Two colors bleeding a land white over nothing at all."
            }
    };

    // ── HEDGEKNIGHT FORT ─────────────────────────────────────────────────────
    public static final String FORT_STORES_QUESTION = "May I take from your stores?";

    /**
     * There are four topic rows of 5, 4, 4 and 4 entries, so they hold 4, 3, 3 and 3 answers after
     * the question at index 0. The fourth row uses FORT_STORES_QUESTION as its question, so that
     * row's question is the same String as the constant. A test against the constant therefore
     * matches this row, and editing the constant changes the question shown here as well. Its
     * answers state a limit of five items, which the wording of FORT_WRATH_GREED repeats.
     */
    public static final String[][] FORT_TALK = {
            {
                "Tell me about the war.",
                "It started over a river, they say. A lovely one, once. Now it's a graveyard with a current.",
                "Nobody knows who struck first. Both sides remember it differently. That tells you everything.",
                "They take the land, lose it, and take it back again. That is the whole war, friend.",
                "There is nothing at the middle of it. No cause, no crown. Just two colors and a habit."
            },
            {
                "How long has the order held this fort?",
                "These walls stood before the first banner was sewn. We watched these roads when Red and Blue were neighbors.",
                "Longer than the war. The stones remember quieter days.",
                "Old walls, old oaths. We were here first. We will be here after."
            },
            {
                "What of the factions?",
                "Brave soldiers, foolish orders. We stay out of it.",
                "They leave us be, and we return the favor. The monsters keep us busy enough.",
                "Two armies with one enemy neither can see: the war itself."
            },
            {
                FORT_STORES_QUESTION,
                "Take what you need. No more than five things. We are generous, not blind.",
                "Our stores are open to travelers. Open hands close quickly around thieves.",
                "Five things, friend. Generosity has a count here, and we keep it."
            }
    };

    /**
     * Three flat lines, each with a one-in-three chance from pick. The wording is about taking
     * from the stores without asking.
     */
    public static final String[] FORT_WRATH_THIEF = {
            "You take from the order without a word? Then the order answers without one.",
            "Had you asked, we would have given. Now we take back.",
            "These stores have outlasted a hundred thieves and you will not be the last."
    };
    /**
     * The first line speaks of a sixth trinket, one past the five-item limit quoted in the stores
     * answers of FORT_TALK. If that limit's wording changes, these lines have to change with it to
     * keep the text consistent.
     */
    public static final String[] FORT_WRATH_GREED = {
            "You had our trust and traded it for a sixth trinket.",
            "We named the count and you broke it. The oath is clear on thieves.",
            "Generosity was offered. Greed was returned. So be it."
    };

    // ── MERCENARY ────────────────────────────────────────────────────────────
    public static final String[][] MERC_TALK = {
            {
                "Thoughts on the war?",
                "Two banners bleeding each other over the same dirt. Dumbest thing I've ever watched.",
                "If I wanted a cause I'd have enlisted. I wanted a paycheck.",
                "Red, Blue, whatever. Neither of them tips.",
                "It's not my war. For the right coin, though, anything can be my war."
            },
            {
                "What's your story?",
                "Sold my sword the day I realized nobody was buying my farming.",
                "I've guarded caravans, cellars, and one very paranoid chicken farmer. Coin's coin.",
                "Born too poor for a banner. Turned out to be a blessing."
            },
            {
                "Why sit in a tavern?",
                "Work comes through that door. Beats marching around looking for it.",
                "The ale is bad. The chairs are good. The pay finds you eventually.",
                "The order lets us drink here as long as we behave. So we behave. Mostly."
            }
    };

    // ── HIRED mercenary talk ────────────────────────────────────────────────
    public static final String[][] MERC_TALK_HIRED = {
            {
                "How are you holding up?",
                "Still breathing, still paid. Good day so far.",
                "The work's honest and the boss hasn't gotten me killed yet. High praise.",
                "Feet hurt. Sword's sharp. Ready when you are."
            },
            {
                "Thoughts on the job?",
                "Beats the tavern. The chairs were good but the waiting rots you.",
                "You point, I fight. Cleanest arrangement there is.",
                "As long as the pay was real, the loyalty is too."
            },
            {
                "Anything you need?",
                "A post worth holding. That's all a guard ever needs.",
                "Orders. Standing around guessing is how guards die.",
                "Nothing coin didn't already cover. Give the word."
            },
            {
                "What if it gets ugly?",
                "Then you'll get your emeralds' worth.",
                "I've survived worse for less. Stand behind me.",
                "Ugly is the job, boss. Pretty costs extra."
            }
    };
    /**
     * Three flat lines; pick draws an index from 0 to 2, so each line has a one-in-three chance.
     */
    public static final String[] MERC_HIRED = {
        "Coin's good. Sword's yours.",
        "You've got yourself a blade. Where to, boss?",
        "Deal. Try not to spend my life all in one place."
    };
    /**
     * Three lines about too few emeralds, each drawn with equal chance. The array holds only
     * answers, so it is passed to pick directly.
     */
    public static final String[] MERC_NO_COIN = {
        "That's not enough emeralds, friend.",
        "Come back when your pockets are heavier.",
        "I don't work on credit. Learned that the hard way."
    };
    /**
     * Three flat lines, each with a one-in-three chance; the wording states that the mercenary is
     * already under contract.
     */
    public static final String[] MERC_TAKEN = {
        "Already under contract, friend.",
        "Someone beat you to me.",
        "My sword's spoken for."
    };

    // ── ORDERS ───────────────────────────────────────────────────────────────
    public static final String[] MERC_POST_PROMPT = {
        "Point it out. Punch the spot and I'll hold it.",
        "Show me where. Give the ground a whack.",
        "Punch where you want me standing, boss."
    };
    /**
     * Three lines, each drawn with equal chance; the first line speaks of facing the same
     * direction as the speaker.
     */
    public static final String[] MERC_ACK_POST = {
        "On my way. I'll face where you're facing.",
        "That spot's mine now.",
        "Holding there until you say otherwise."
    };
    /**
     * Three flat lines, with pick drawing indices 0 to 2. Like the other order pools, it holds
     * only answers and no question entry.
     */
    public static final String[] MERC_ACK_FOLLOW = {
        "Right behind you.",
        "Lead on, boss.",
        "Sticking close."
    };

    /**
     * Pick one line from a pool using the supplied RNG.
     */
    public static String pick(String[] pool, RandomSource random) {
        // The draw is bounded by pool.length, so the index runs from 0 to length minus 1 and
        // always falls inside the array. With a five-line pool, for example, a draw of 4 returns
        // the last line. A null pool throws a NullPointerException when length is read. An empty
        // pool gives a bound of 0, which leaves no valid index to return.
        return pool[random.m_188503_(pool.length)];
    }
}
