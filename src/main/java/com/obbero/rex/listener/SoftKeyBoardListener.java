/*
 * Detects the soft keyboard opening and closing by watching the height of the window's visible
 * frame on every global layout pass. setListener builds an instance bound to one activity's decor
 * view and attaches the callback. The layout listener compares each new height with a stored
 * baseline and reports the difference as the keyboard height.
 */
package com.obbero.rex.listener;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * 监听键盘的frame变化
 */
public class SoftKeyBoardListener {

    private View rootView;//activity的根视图

    /**
     * Baseline height; 0 means no layout pass has been measured yet.
     */
    private int rootViewVisibleHeight;//纪录根视图的显示高度

    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;//软键盘显示收起状态监听


    /**
     *
     * @param activity  页面
     */
    private SoftKeyBoardListener(Activity activity) {
        //获取activity的根视图
        rootView = activity.getWindow().getDecorView();

        //监听视图树中全局布局发生改变或者视图树中的某个视图的可视状态发生改变
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {

            //获取当前视图可视区域高度
            Rect r = new Rect();
            // The visible frame shrinks when the keyboard covers part of the window, so its height
            // changes while the decor view's own size does not.
            rootView.getWindowVisibleDisplayFrame(r);
            int rootViewVisibleHeight = r.height();
            System.out.println(rootViewVisibleHeight + "");

            //首次布局时只记录高度
            if ( SoftKeyBoardListener.this.rootViewVisibleHeight==0){
                SoftKeyBoardListener.this.rootViewVisibleHeight = rootViewVisibleHeight;
                return ;
            }

            //视图高度没变。。。
            if (SoftKeyBoardListener.this.rootViewVisibleHeight == rootViewVisibleHeight) {
                return;
            }

            //1.键盘显示
            if (SoftKeyBoardListener.this.rootViewVisibleHeight - rootViewVisibleHeight > 200) {
                if (onSoftKeyBoardChangeListener != null){
                    onSoftKeyBoardChangeListener.keyBoardShow(SoftKeyBoardListener.this.rootViewVisibleHeight-rootViewVisibleHeight);
                }
                SoftKeyBoardListener.this.rootViewVisibleHeight = rootViewVisibleHeight;
                return;
            }

            //2.键盘隐藏
            if (rootViewVisibleHeight-SoftKeyBoardListener.this.rootViewVisibleHeight  > 200){
                if (onSoftKeyBoardChangeListener != null){
                    onSoftKeyBoardChangeListener.keyBoardHide(rootViewVisibleHeight-SoftKeyBoardListener.this.rootViewVisibleHeight);
                }
                // The baseline only moves when an event fires, so later comparisons are always
                // made against the last reported state.
                SoftKeyBoardListener.this.rootViewVisibleHeight = rootViewVisibleHeight;
            }

        });

    }

    private void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        this.onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener;
    }


    /**
     * The new instance is not stored; it stays reachable through the layout listener registered on
     * the view tree.
     */
    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        new SoftKeyBoardListener(activity).setOnSoftKeyBoardChangeListener(onSoftKeyBoardChangeListener);
    }

    /**
     * 软键盘显示与隐藏的监听
     */
    public interface OnSoftKeyBoardChangeListener {

        /**
         * 键盘显示
         * @param height    键盘高度
         */
        void keyBoardShow(int height);

        /**
         * 键盘隐藏
         * @param height    键盘高度
         */
        void keyBoardHide(int height);
    }
}
