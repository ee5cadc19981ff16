// Stand-in for Bukkit's Sign state: its lines are copied, and written back to the block by update().
package org.bukkit.block;

public class Sign extends BlockState {
    private final String[] lines;

    Sign(Block block) { super(block); lines = block.lines.clone(); }

    public String getLine(int i) { return lines[i]; }
    public void setLine(int i, String line) { lines[i] = line; }
    public String[] getLines() { return lines.clone(); }

    @Override
    public boolean update() {
        System.arraycopy(lines, 0, block.lines, 0, 4);
        System.out.println("sign " + block + " < " + String.join("|", lines));
        return true;
    }
}
