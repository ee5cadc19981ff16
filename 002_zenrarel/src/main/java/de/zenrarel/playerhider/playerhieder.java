/*
 * Gives each player a visibility mode and hides other players from that player's tab list and
 * world by cancelling outgoing PLAYER_INFO ADD_PLAYER packets that the mode does not allow. A
 * ProtocolLib listener registered in the constructor reads the static currentType map, which
 * onClick and setCurrentType write. Right-clicking the ink-sack item moves the player's mode from
 * ALL to VIP to NONE and back to ALL. It then swaps the held item and hides and re-shows every
 * other online player so their info packets go through the filter again. A per-player list blocks
 * repeat clicks for 40 ticks.
 */
package de.zenrarel.playerhider;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.EnumWrappers;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import de.zenrarel.Community.Community;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class playerhieder implements Listener {

	public enum Type {
		/**
		 * The sub IDs are ink-sack durability values; isHiderItem matches on them and getItem
		 * writes them.
		 */
		ALL(10, "§8» §aAlle Spieler sichtbar"), VIP(5, "§8» §5Nur VIP's sichtbar"), NONE(8, "§8» §cKeine Spieler sichtbar");

		private int subID;
		private String displayName;

		private Type(int subID, String dispName) {
			this.subID = subID;
			this.displayName = dispName;
		}

		public int getSubID() {
			return this.subID;
		}

		public String getDisplayName() {
			return this.displayName;
		}

		/**
		 * Matching ignores case, and any other string falls through to NONE.
		 */
		public static Type getType(String v) {
			if (v.equalsIgnoreCase("vip")) {
				return VIP;
			}
			if (v.equalsIgnoreCase("all")) {
				return ALL;
			}
			return NONE;
		}

	}

	ItemStack item = ItemUtils.createItem(Material.INK_SACK, Type.ALL.getSubID(), "§8» §aAlle sichtbar", 1, Arrays.asList("Versteckt Spieler"));
	/**
	 * A player with no entry is treated like ALL, both by the packet filter and by getItem.
	 */
	public static Map<Player, Type> currentType = Maps.newHashMap();

	/**
	 * Players still in the click cooldown; each entry is removed by a task scheduled 40 ticks
	 * after it was added.
	 */
	List<Player> delay = Lists.newArrayList();

	public playerhieder() {

		ProtocolLibrary.getProtocolManager().addPacketListener(new PacketAdapter(Community.getInstance(), PacketType.Play.Server.PLAYER_INFO) {
			public void onPacketSending(PacketEvent event) {
				final Player player = event.getPlayer();

				// Only ADD_PLAYER packets are filtered; removals and updates always pass.
				if (event.getPacket().getPlayerInfoAction().read(0) != EnumWrappers.PlayerInfoAction.ADD_PLAYER) {
					return;
				}

				// Only the first entry of the info list decides the packet's fate; null means the
				// UUID is not an online player, and such packets pass.
				Player other = Bukkit.getPlayer(event.getPacket().getPlayerInfoDataLists().read(0).get(0).getProfile().getUUID());
				if ((other == null) || (other == player)) {
					return;
				}
				Type type = currentType.get(player);
				if (type == null) {
					return;
				}
				if (type == Type.ALL) {
					return;
				}
				// In VIP mode only players holding Community.youtuberPerm get through; NONE falls
				// through and cancels every other player.
				if ((type == Type.VIP) && (other.hasPermission(Community.youtuberPerm))) {
					return;
				}
				event.setCancelled(true);
			}
		});
	}

	public static void setCurrentType(Player p, Type type) {
		if (currentType.containsKey(p)) {
			currentType.replace(p, type);
		} else {
			currentType.put(p, type);
		}
	}

	@EventHandler
	public void onClick(PlayerInteractEvent event) {
		final Player p = event.getPlayer();

		// hasItem is checked first because isHiderItem reads the item's type directly.
		if ((!event.hasItem()) || (!isHiderItem(event.getItem()))) {
			return;
		}
		// Matching on the name accepts both RIGHT_CLICK_AIR and RIGHT_CLICK_BLOCK.
		if (!event.getAction().name().contains("RIGHT")) {
			return;
		}
		if (this.delay.contains(p)) {
			return;
		}
		this.delay.add(p);

		// A missing entry counts as ALL, so the first click goes to VIP just as ALL would.
		if (!currentType.containsKey(p)) {
			currentType.put(p, Type.VIP);
		} else {
			Type t = currentType.get(p);
			if (t == Type.ALL) {
				t = Type.VIP;
			} else if (t == Type.VIP) {
				t = Type.NONE;
			} else {
				t = Type.ALL;
			}
			currentType.remove(p);
			currentType.put(p, t);
		}
		p.playSound(p.getLocation(), Sound.ITEM_PICKUP, 3.0F, 3.0F);
		// 40 ticks of blindness, the same length as the click cooldown.
		p.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 40, 20000));
		updateItem(p);
		for (Player all : Bukkit.getOnlinePlayers()) {
			if (p == all) {
				continue;
			}
			p.hidePlayer(all);
			p.showPlayer(all);
		}

		// Frees the player for another click after 40 ticks.
		Bukkit.getScheduler().scheduleSyncDelayedTask(Community.getInstance(), new Runnable() {
			public void run() {
				playerhieder.this.delay.remove(p);
			}
		}, 40L);
	}

	public boolean isHiderItem(ItemStack item) {
		// Any ink sack whose durability is 10, 5 or 8 counts, whatever its name.
		if ((item.getType() == Material.INK_SACK) && ((item.getDurability() == Type.ALL.getSubID()) || (item.getDurability() == Type.VIP.getSubID()) || (item.getDurability() == Type.NONE.getSubID()))) {
			return true;
		}
		return false;
	}

	private void updateItem(Player player) {
		if (player.getItemInHand().getType() == Material.INK_SACK) {
			player.setItemInHand(getItem(player));
		}
	}

	private ItemStack getItem(Player player) {
		// Builds the item from the player's current mode, falling back to ALL's values when no
		// entry exists.
		return ItemUtils.createItem(Material.INK_SACK, currentType.containsKey(player) ? currentType.get(player).getSubID() : Type.ALL.subID, currentType.containsKey(player) ? currentType.get(player).getDisplayName() : Type.ALL.displayName, 1, Arrays.asList(""));
	}
}
