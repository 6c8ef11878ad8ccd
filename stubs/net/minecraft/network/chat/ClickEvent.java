// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.network.chat;

/** What clicking a text does, e.g. put a command into the chat box. */
public record ClickEvent(Action action, String value) {
    public enum Action { SUGGEST_COMMAND }
}
