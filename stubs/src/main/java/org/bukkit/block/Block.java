// Stand-in for a Bukkit block: its place, its type, and the four lines it holds when it is a sign.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
    private final World world;
    private final int x, y, z;
    private Material type = Material.AIR;
    final String[] lines = {"", "", "", ""};

    public Block(World world, int x, int y, int z) { this.world = world; this.x = x; this.y = y; this.z = z; }

    public Material getType() { return type; }
    public void setType(Material type) { this.type = type; }
    public Location getLocation() { return new Location(world, x, y, z); }

    public BlockState getState() {
        return type == Material.SIGN_POST || type == Material.WALL_SIGN ? new Sign(this) : new BlockState(this);
    }

    @Override
    public String toString() { return x + " " + y + " " + z; }
}
