/*
 * Shows picked images as rounded thumbnails and lets the user select at most one. The chosen index
 * lives in selectedPosition. A click goes through handleItemClick, which updates that index, asks
 * RecyclerView to rebind the affected rows and informs the listener. convert then shows the
 * iv_item2 marker only on the row whose position matches. A listener set with
 * setOnPicSelectListener gets the chosen model, or null when the selection is cleared.
 */
package com.velleria.cunliang.wjcl.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velleria.cunliang.wjcl.R;
import com.velleria.cunliang.wjcl.entity.MediaModel;

import java.util.List;

public class PicPickerAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder>
{
    /**
     * NO_POSITION means nothing is selected; convert compares each row's position against this
     * value.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    private final int tag_normal_color = Color.parseColor("#828282");//未选中的颜色
    private final int selectedColor = Color.parseColor("#FF4E20");//选中之后的颜色

    // 选中监听器
    private OnPicSelectListener selectListener;

    // 构造方法
    public PicPickerAdapter(List<MediaModel> list) {
        super(R.layout.item_pick_pic, list);
    }

    // 条目点击事件处理
    private void handleItemClick(int position, MediaModel item, View v) {
        // Trace: with row 2 selected, clicking row 2 clears the selection and sends null. Clicking
        // row 5 instead rebinds rows 2 and 5 and sends the row 5 model.
        int previousSelected = selectedPosition; // 保存之前选中位置

        if (previousSelected == position) {
            // 取消选中当前项
            selectedPosition = RecyclerView.NO_POSITION;
            notifyItemChanged(position);
            if (selectListener != null) {
                selectListener.onPicSelected(null); // 通知取消选中
            }
        } else {
            // 选中新项
            selectedPosition = position;
            // 刷新之前选中的项（如果有）
            notifyItemChanged(previousSelected);
            // 刷新当前选中的项
            notifyItemChanged(selectedPosition);

            if (selectListener != null) {
                selectListener.onPicSelected(item); // 通知选中
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, MediaModel item) {
        ImageView ivItem1 = helper.getView(R.id.iv_item1);

        Glide.with(getContext())
                .load(item.getPath())
                .apply(new RequestOptions().transform( new CenterCrop(),new RoundedCorners(20)))  .placeholder(R.mipmap.ic_video).error(R.mipmap.ic_video).into(ivItem1);
        // The position is fixed when the row is bound and is captured by the click lambda, so it
        // holds only until the row is rebound.
        final int position = getItemPosition(item);
        // 更新选中状态
        if (selectedPosition == position) {
            helper.setGone(R.id.iv_item2,false);
        } else {
            helper.setGone(R.id.iv_item2, true);
        }
        // 添加点击事件
        helper.itemView.setOnClickListener(v -> handleItemClick(position, item, v));
    }

    // 图片选中监听器
    public interface OnPicSelectListener {
        void onPicSelected(MediaModel selectedPlaylist);
    }

    /**
     * Returns this, so the call can be chained after the constructor.
     */
    public PicPickerAdapter setOnPicSelectListener(OnPicSelectListener listener) {
        this.selectListener = listener;
        return this;
    }
}
