/*
 * Holds a name and an enabled flag, both set by the constructor.
 */
package ru.gallezo.entity;

public class ModItem {
	public String name;
	public boolean enabled;
	
	public ModItem(String name, boolean enabled) {
		this.name=name;
		this.enabled=enabled;
	}
}
