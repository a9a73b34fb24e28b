/*
 * Lays out picture thumbnails in a three-column grid and reports taps on them. setPictures keeps
 * one ImageView child per thumbnail, reusing existing children, and loads each thumbnail through
 * Glide. onMeasure and onLayout size and place the children from the same cellSize. Taps reach
 * onClick, which hands them to whichever callbacks are set.
 */
package com.yj.healing.widgets;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yj.healing.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态里的图片：缩略图按每行三张排列（只有一张时放大显示），点击交给回调查看大图
 */
public class MessagePicturesLayout extends ViewGroup implements View.OnClickListener {

    private static final int COLUMNS = 3;

    private final int gap;
    private List<Uri> pictures = new ArrayList<>();
    private PicturesCallback picturesCallback;
    private Callback callback;

    public MessagePicturesLayout(Context context) {
        this(context, null);
    }

    public MessagePicturesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4 dp in pixels, cut to a whole number; it separates both columns and rows.
        gap = (int) (4 * getResources().getDisplayMetrics().density);
    }

    /**
     * @param pictures   大图，点击后查看
     * @param thumbnails 缩略图，在布局里显示
     */
    public void setPictures(List<Uri> pictures, List<Uri> thumbnails) {
        // pictures is stored by reference and indexed like the children, so it should list the
        // large images in thumbnail order.
        this.pictures = pictures;
        while (getChildCount() > thumbnails.size()) removeViewAt(getChildCount() - 1);
        // Extra children are dropped from the end and missing ones appended, so existing views are
        // reused; an empty list leaves no children and a height of padding only.
        while (getChildCount() < thumbnails.size()) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(this);
            addView(imageView);
        }
        for (int i = 0; i < thumbnails.size(); i++) {
            Glide.with(getContext()).load(thumbnails.get(i)).placeholder(R.drawable.sp_default_picture)
                    .into((ImageView) getChildAt(i));
        }
    }

    public void setCallback(PicturesCallback callback) {
        this.picturesCallback = callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Both callbacks may be set and both run, the plain Callback first.
        if (callback != null) callback.onItemClick(this, v);
        if (picturesCallback != null) {
            SparseArray<ImageView> imageViews = new SparseArray<>();
            // Keys are child positions, so they match indexes into pictures.
            for (int i = 0; i < getChildCount(); i++) imageViews.put(i, (ImageView) getChildAt(i));
            picturesCallback.onPictureClick((ImageView) v, imageViews, pictures);
        }
    }

    private int cellSize(int width) {
        int cell = (width - gap * (COLUMNS - 1)) / COLUMNS;
        // For example, 300 px of inner width with an 8 px gap gives cells of (300 − 16) / 3 = 94;
        // a single picture instead takes 2 × 94 + 8 = 196, two columns plus the gap between them.
        return getChildCount() == 1 ? cell * 2 + gap : cell;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellSize(width - getPaddingLeft() - getPaddingRight());
        // Rows round up: four pictures make two rows, giving a height of 2 × 94 + 8 = 196 before
        // padding.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        int childSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).measure(childSpec, childSpec);
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * gap;
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(getWidth() - getPaddingLeft() - getPaddingRight());
        for (int i = 0; i < getChildCount(); i++) {
            // Child i sits in column i % 3 and row i / 3; the fifth picture (i = 4) starts one
            // cell plus one gap right of and below the padding corner.
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + gap);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + gap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }

    /** 点击图片，交出被点的图、全部图片控件（按位置）和大图地址 */
    public interface PicturesCallback {
        void onPictureClick(ImageView imageView, SparseArray<ImageView> imageGroup, List<Uri> urlList);
    }

    /** 点击图片，交出本布局和被点的图 */
    public interface Callback {
        void onItemClick(MessagePicturesLayout pictureLayout, View v);
    }
}
