/*
 * Binds a list of drawable resource ids to item_mine rows, each showing the image and the
 * mine_items string at the same index.
 */
package com.velleria.cunliang.wjcl.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velleria.cunliang.wjcl.R;

import java.util.List;

/**
 * 图片资源列表适配器
 */
public class MineAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public MineAdapter(List<Integer> data) {
        super(R.layout.item_mine,data);
    }



    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.iv_item_mine,item);
        // The label index comes from getItemPosition(item), so mine_items needs at least as many
        // entries as the list.
        helper.setText(R.id.tv_item_mine, getContext().getResources().getStringArray(R.array.mine_items)[getItemPosition(item)]);

    }
}
