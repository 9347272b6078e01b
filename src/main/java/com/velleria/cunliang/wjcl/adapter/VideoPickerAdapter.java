/*
 * Lists videos as rounded thumbnails with their duration and lets the user select at most one.
 * Selection works as a click on a row: handleItemClick updates selectedPosition, rebinds the old
 * and new rows and informs the listener. convert shows the iv_item2 marker only where the row
 * position equals selectedPosition. convert also hides the iv_item3 divider on the row whose
 * position is the last of getItemCount(). The listener receives the chosen model, or null when the
 * same row is clicked again.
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

public class VideoPickerAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {

    /**
     * NO_POSITION is -1, so at most one row can match it and none does while nothing is chosen.
     */
    private int selectedPosition = RecyclerView.NO_POSITION; // 当前选中位置
    private final int tag_normal_color = Color.parseColor("#828282"); // 未选中状态颜色
    private final int selectedColor = Color.parseColor("#FF4E20"); // 选中状态颜色
    private OnVideoSelectListener selectListener; // 选中监听器

    /**
     * 构造器，初始化adapter并配置布局资源
     *
     * @param list 视频列表数据源
     */
    public VideoPickerAdapter(List<MediaModel> list) {
        super(R.layout.item_picker_video, list);
    }

    /**
     * 处理条目点击事件
     *
     * @param position 当前点击位置
     * @param model    当前点击数据
     * @param itemView 被点击视图
     */
    private void handleItemClick(int position, MediaModel model, View itemView) {
        // 保存之前的选中位置
        int previousSelected = selectedPosition;
        
        // Trace: with row 3 selected, clicking row 3 resets to NO_POSITION and sends null.
        // Clicking row 7 instead rebinds rows 3 and 7 and sends the row 7 model.
        if (previousSelected == position) {
            // 取消选中当前项
            selectedPosition = RecyclerView.NO_POSITION;
            notifyItemChanged(position);
            if (selectListener != null) {
                selectListener.onVideoSelected(null); // 通知取消选中
            }
        } else {
            // 选中新项
            selectedPosition = position;
            // 刷新之前选中的项
            notifyItemChanged(previousSelected);
            // 刷新当前选中的项
            notifyItemChanged(selectedPosition);
            
            if (selectListener != null) {
                selectListener.onVideoSelected(model); // 通知选中
            }
        }
    }

    /**
     * 绑定视图数据
     *
     * @param helper ViewHolder实例
     * @param item   当前视频数据模型
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, MediaModel item) {
        ImageView ivThumbnail = helper.getView(R.id.iv_item1);

        // CenterCrop runs before RoundedCorners(20), so the corners are cut on the cropped image.
        // ic_video shows while loading and when the path cannot be loaded.
        Glide.with(getContext())
                .load(item.getPath())
                .apply(new RequestOptions().transform(new CenterCrop(),new RoundedCorners(20)))
                .placeholder(R.mipmap.ic_video)
                .error(R.mipmap.ic_video)
                .into(ivThumbnail);

        // Shows whatever getDuration returns; no conversion happens in this adapter.
        helper.setText(R.id.tv_time, item.getDuration())
             ;

        // 获取当前项位置
        final  int currentPosition = getItemPosition(item);
        // 设置选中状态
        if (selectedPosition == currentPosition) {
            
            helper.setGone(R.id.iv_item2,false);
        } else {
            
            helper.setGone(R.id.iv_item2,true);
        }

        // 设置尾部分割线显示
        helper.setGone(R.id.iv_item3,currentPosition == getItemCount() - 1);

        // 设置条目点击事件
        helper.itemView.setOnClickListener(v ->
                handleItemClick(currentPosition, item, v));
    }

    // 视频选中监听器
    public interface OnVideoSelectListener {
        void onVideoSelected(MediaModel selectedVideo);
    }

    /**
     * 设置视频选中监听器
     *
     * @param listener 监听器实现
     */
    public VideoPickerAdapter setOnVideoSelectListener(OnVideoSelectListener listener) {
        // Returns this, so it can be chained onto the constructor.
        this.selectListener = listener;
        return this;
    }
}
