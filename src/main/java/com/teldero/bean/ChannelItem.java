/*
 * Data holder for a news channel, with its order and selection state kept as ints.
 */
package com.teldero.bean;

public class ChannelItem {

	private int id;
	private String name;
	private int orderId;
	private int selected;

	public ChannelItem() {
	}

	public ChannelItem(int id, String name, int orderId, int selected) {
		this.id = id;
		this.name = name;
		this.orderId = orderId;
		this.selected = selected;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public int getSelected() {
		return selected;
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ChannelItem)) {
			return false;
		}
		ChannelItem other = (ChannelItem) o;
		// Two items are equal only when id, order, selection and name all match, and two null
		// names count as equal.
		return id == other.id && orderId == other.orderId && selected == other.selected
				&& (name == null ? other.name == null : name.equals(other.name));
	}

	@Override
	public int hashCode() {
		// Hashing by id alone stays consistent with equals, since equal items always share an id;
		// items with the same id but a different order simply collide.
		return id;
	}
}
