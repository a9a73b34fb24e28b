package com.yj.healing.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * RecyclerView 页面滚动状态变更监听器
 * 用于处理 RecyclerView 滚动时的状态变化、位置计算和回调通知
 * <p>
 * 使用场景：
 * - 监听 RecyclerView 的滚动状态变化（IDLE、DRAGGING、SETTLING）
 * - 计算当前滚动到的页面位置
 * - 提供页面切换的回调通知
 * <p>
 * 使用示例：
 * <pre>{@code
 * SnapHelper snapHelper = new LinearSnapHelper();
 * snapHelper.attachToRecyclerView(recyclerView);
 *
 * recyclerView.addOnScrollListener(new RecyclerViewPageChangeListener(snapHelper, new RecyclerViewPageChangeListener.PageChangeCallback() {
 *     @Override
 *     public void onScrollStateChanged2(RecyclerView recyclerView, int newState) {
 *         // 处理滚动状态变化: IDLE / DRAGGING / SETTLING
 *     }
 *
 *     @Override
 *     public void onPageChanged(int currentPosition, int totalCount) {
 *         // 页面真正停止滚动时回调（新位置）
 *     }
 *
 *     @Override
 *     public void onPageSelected(int currentPosition, int lastPosition, int totalCount) {
 *         // 页面选中回调
 *     }
 *
 *     @Override
 *     public void onPageSnapped(RecyclerView recyclerView, int position) {
 *         // 页面选中回调
 *     }
 *
 *     @Override
 *     public void onScrolled2(RecyclerView recyclerView, int dx, int dy) {
 *         // 处理滚动事件
 *     }
 * }));
 * }</pre>
 * <p>
 * 注意：onPageChanged 和 onPageSelected 都在页面真正停止滚动时回调
 */
public class RecyclerViewPageChangeListener extends RecyclerView.OnScrollListener {

    /**
     * 上一次选中的位置，用于判断位置是否真正发生变化
     */
    private int lastPosition = -1;

    /**
     * 用于计算页面位置的 SnapHelper
     */
    private SnapHelper snapHelper;

    /**
     * 滚动状态变化和页面切换的回调接口
     */
    private PageChangeCallback callback;

    /**
     * 构造函数
     *
     * @param snapHelper SnapHelper 实例，用于计算当前页面位置
     * @param callback   回调接口实例，用于处理滚动事件
     */
    public RecyclerViewPageChangeListener(SnapHelper snapHelper, PageChangeCallback callback) {
        this.snapHelper = snapHelper;
        this.callback = callback;
    }

    /**
     * RecyclerView 滚动状态变化回调
     * <p>
     * RecyclerView 滚动状态:
     * - SCROLL_STATE_IDLE: 空闲状态
     * - SCROLL_STATE_DRAGGING: 拖动状态
     * - SCROLL_STATE_SETTLING: 惯性滑动状态
     *
     * @param recyclerView RecyclerView 实例
     * @param newState     当前新的滚动状态
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        // 获取总页数
        int totalCount = layoutManager.getItemCount();

        // 获取当前位置
        View snapView = snapHelper.findSnapView(layoutManager);
        // With no snap view, the position falls back to 0.
        int currentPosition = 0;
        if (snapView != null) {
            currentPosition = layoutManager.getPosition(snapView);
        }

        // 回调滚动状态变化
        if (callback != null) {
            callback.onScrollStateChanged2(recyclerView, newState);

            // 当滚动完成（IDLE 状态）且位置真正发生变化时，触发页面切换
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastPosition != currentPosition) {
                // 回调页面切换完成
                callback.onPageChanged(currentPosition, totalCount);
                // The order is onPageChanged, then onPageSnapped, then onPageSelected, all with
                // the same position.
                callback.onPageSnapped(recyclerView, currentPosition);
                // -1 means no page has been reported yet. The first report passes 0 as the
                // previous page instead of -1.
                if (lastPosition == -1) {
                    callback.onPageSelected(currentPosition, 0, totalCount);
                } else {
                    // 回调页面选中状态
                    callback.onPageSelected(currentPosition, lastPosition, totalCount);
                }

                // 更新上一次位置
                lastPosition = currentPosition;
            }
        }
    }

    /**
     * RecyclerView 滚动过程中的回调
     * <p>
     * 在滚动过程中持续调用，可用于实时更新 UI（如进度指示器等）
     *
     * @param recyclerView RecyclerView 实例
     * @param dx           水平滚动距离（正值表示向右滚动，负值表示向左滚动）
     * @param dy           垂直滚动距离（正值表示向下滚动，负值表示向上滚动）
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // This fires on every scroll frame, so the callback should stay light.
        super.onScrolled(recyclerView, dx, dy);

        // 回调滚动事件
        if (callback != null) {
            callback.onScrolled2(recyclerView, dx, dy);
        }
    }

    /**
     * 页面切换回调接口
     * <p>
     * 用于接收 RecyclerView 的滚动状态变化、滚动过程和页面切换事件
     */
    public interface PageChangeCallback {
        /**
         * 当页面真正停止滚动（IDLE 状态）且位置发生变化时回调
         * <p>
         * 此回调在以下条件同时满足时触发：
         * 1. RecyclerView 滚动状态变为 IDLE（空闲）
         * 2. 当前选中的位置发生了改变
         *
         * @param position   当前选中页面的位置
         * @param totalCount 总页数
         */
        void onPageChanged(int position, int totalCount);

        /**
         * 当页面选中时回调方法
         *
         * @param currentPosition 当前页面的位置
         * @param lastPosition    上一次选中页面的位置（首次滚动时为 0）
         * @param totalCount      总页数
         */
        void onPageSelected(int currentPosition, int lastPosition, int totalCount);

        /**
         * 当页面选中时回调
         *
         * @param recyclerView RecyclerView 实例
         * @param position     当前选中页面的位置索引
         */
        void onPageSnapped(RecyclerView recyclerView, int position);

        /**
         * RecyclerView 滚动状态变化时回调
         *
         * @param recyclerView RecyclerView 实例
         * @param newState     新的滚动状态 (IDLE / DRAGGING / SETTLING)
         */
        void onScrollStateChanged2(RecyclerView recyclerView, int newState);

        /**
         * RecyclerView 滚动过程中回调
         *
         * @param recyclerView RecyclerView 实例
         * @param dx           水平滚动距离（正值表示向右滚动，负值表示向左滚动）
         * @param dy           垂直滚动距离（正值表示向下滚动，负值表示向上滚动）
         */
        void onScrolled2(RecyclerView recyclerView, int dx, int dy);
    }
}
