/*
 * One item entry with a numeric type and an optional list of child entries.
 */
package lib.widget.core.item;

import java.util.List;

/**
 * One entry of the item list; entries of type 2 hold children.
 */
public class ItemInfo {

    public int type;

    public List<ItemInfo> children;
}
