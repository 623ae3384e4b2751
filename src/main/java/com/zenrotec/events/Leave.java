/*
 * Bukkit quit listener that shows a configured leave message or hides it, using settings read at
 * construction and on each refreshDataFromConfig call.
 */
package com.zenrotec.events;

import com.zenrotec.Main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class Leave implements Listener {
    public Main plugin;
    public String quitM;

    public boolean leaveEnabled;

    public Leave(Main plugin) {
        this.plugin = plugin;
        refreshDataFromConfig();
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        if (!leaveEnabled) {
            e.setQuitMessage(null);

        }

        else {
            // For example, "&e{PLAYER} left" for Steve becomes "§eSteve left", so & colour codes
            // become Minecraft formatting.
            e.setQuitMessage(quitM.replace("{PLAYER}", e.getPlayer().getName()).replace("&", "§"));
        }
    }

    public void refreshDataFromConfig() {
        // A missing key gives false, which hides quit messages.
        leaveEnabled = plugin.getConfig().getBoolean("leave.enabled", false);
        quitM = plugin.getConfig().getString("leave.message");
    }

}
