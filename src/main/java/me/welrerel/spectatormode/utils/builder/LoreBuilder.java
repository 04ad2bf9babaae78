/*
 * Collects lore lines, appends lists, turns '&' color codes into chat colors and runs regex
 * substitutions on every line, then returns the list.
 */
package me.welrerel.spectatormode.utils.builder;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;

public class LoreBuilder {

    private List<String> lore;

    public LoreBuilder() {
        this.lore = new ArrayList<>();
    }

    public LoreBuilder getInstance(){
        return new LoreBuilder();
    }

    public LoreBuilder add(List<String> text) {
        this.lore.addAll(text);
        return this;
    }

    public LoreBuilder translate() {
        this.lore.replaceAll(line -> ChatColor.translateAlternateColorCodes('&', line));
        return this;
    }

    /**
     * Uses String.replaceAll, so '$' and '\' in replace act as group references and escapes.
     */
    public LoreBuilder replaceAll(String regex, String replace) {
        this.lore.replaceAll(line -> line.replaceAll(regex, replace));
        return this;
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public List<String> create() {
        return this.lore;
    }

}
