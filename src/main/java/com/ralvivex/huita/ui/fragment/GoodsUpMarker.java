/*
 * Runs as a side step in the goods load stream, before the result is handed on. In manager mode it
 * sets is_up to "1" on every returned good, so a later toggle on any of them sends goodsoff.
 */
package com.ralvivex.huita.ui.fragment;

import com.ralvivex.huita.event.GoodsEvent;

import rx.functions.Action1;

class GoodsUpMarker implements Action1 {
    final GoodsListFragment fragment;

    GoodsUpMarker(GoodsListFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void call(Object o) {
        markAllUp((GoodsEvent) o);
    }

    /**
     * 管理模式下将所有商品标记为已上架
     */
    public void markAllUp(GoodsEvent event) {
        if (fragment.category.manager && event.getGoods() != null && event.getGoods().size() > 0) {
            for (int i = 0; i < event.getGoods().size(); i++) {
                event.getGoods().get(i).setIs_up("1");
            }

        }
    }
}
