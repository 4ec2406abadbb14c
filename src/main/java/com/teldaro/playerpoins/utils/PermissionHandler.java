/*
 * Checks a sender against permission strings kept in Node, so callers pass a Node such as RELOAD
 * rather than the raw string playerpoints.reload.
 */
package com.teldaro.playerpoins.utils;

import org.bukkit.command.CommandSender;

public final class PermissionHandler {

    public static boolean has(CommandSender sender, Node node) {
        return sender.hasPermission(node.getNode());
    }

    public enum Node {
        RELOAD("playerpoints.reload");

        private final String node;

        Node(String node) {
            this.node = node;
        }

        public String getNode() {
            return node;
        }
    }
}
