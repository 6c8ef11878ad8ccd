// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.client;

public class KeyMapping {
    public final String hostName, hostCategory;
    public final int hostKey; // GLFW key code
    private int clicks;

    public KeyMapping(String name, int glfwKey, String category) {
        hostName = name; hostKey = glfwKey; hostCategory = category;
    }

    public boolean m_90859_() { // consumeClick: answers one queued press
        if (clicks == 0) return false;
        clicks--;
        return true;
    }

    public void hostPress() { clicks++; }

    @Override public String toString() { return hostName + " (" + hostCategory + ", key " + hostKey + ")"; }
}
