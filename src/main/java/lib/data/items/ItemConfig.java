/*
 * Holds the configured item entries in one static array, empty until assigned.
 */
package lib.data.items;

import lib.widget.core.item.ItemInfo;

/**
 * The entries the app is configured with.
 */
public class ItemConfig {

    public static ItemInfo[] items = new ItemInfo[0];
}
