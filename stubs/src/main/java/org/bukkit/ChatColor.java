// Stand-in for the Bukkit API: the chat colours that the plug-in uses, printed as their colour codes.
package org.bukkit;

public enum ChatColor {
    RED('c'), GREEN('a'), DARK_AQUA('3');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
