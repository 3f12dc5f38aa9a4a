/*
 * Display data that a selectable, iconed and coloured item exposes.
 */
package net.raltedor.utils;

public interface ItemInfo {

    int getTitle();

    int getIconRes();

    boolean isSelectable();

    int getColorRes();
}
