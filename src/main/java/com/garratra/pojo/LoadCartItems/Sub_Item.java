package com.garratra.pojo.LoadCartItems;

/**
 * Add-ons of one cart line. sub_item_content is null when the key is absent, so replies send an
 * empty array for plain lines.
 */
public class Sub_Item {

    private Sub_Item_Content[] sub_item_content;

    public Sub_Item_Content[] getSub_item_content() {
        return sub_item_content;
    }
}
