/*
 * Builds a title bar by inflating R.layout.title_bar into this RelativeLayout and keeping
 * references to its title, two left slots, two right slots, background layout and bottom line.
 * Each setter makes its slot visible and fills it, so a slot stays as the layout defines it until
 * a caller fills it. At construction the left image is wired to finish the hosting Activity, with
 * clicks throttled to one per two seconds. setIvLeft1ClickListener can later replace that
 * behaviour with a caller's listener.
 */
package com.obbero.rex.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.obbero.rex.R;
import com.obbero.rex.utils.ResourceUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 类描述:自定义TopBar
 */

public class MyToolBar extends RelativeLayout {

    public final static int isNull = -1;
    private TextView tvTitle;
    private ImageView ivLeft1, ivRight1;
    private TextView tvRight2, tvLeft2;
    private RelativeLayout layoutBg;
    private View viewBottomLine;

    public MyToolBar(Context context) {
        this(context, null);
    }

    public MyToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters here: inflating with this as root adds the layout's children to this view,
     * initView can find them only after that, and setListener needs the ivLeft1 that initView
     * assigns.
     */
    public MyToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.title_bar, this);
        initView();
        setListener();
    }

    private void setListener() {
        if (ivLeft1 != null) {
            // throttleFirst passes the first click and drops any others for two seconds after it;
            // for example, clicks at 0 s, 1 s and 2.5 s give events at 0 s and 2.5 s.
            RxView.clicks(ivLeft1).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Observer<Object>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Object o) {
                    // Only an Activity context is finished; when the view was inflated with any
                    // other Context, such as a wrapper around an Activity, the click does nothing.
                    if (getContext() instanceof Activity) {
                        ((Activity) getContext()).finish();
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivLeft1 = (ImageView) findViewById(R.id.iv_left1);
        tvLeft2 = (TextView) findViewById(R.id.tv_left2);
        ivRight1 = (ImageView) findViewById(R.id.iv_right1);
        tvRight2 = (TextView) findViewById(R.id.tv_right2);
        layoutBg = (RelativeLayout) findViewById(R.id.layout_bg);
        viewBottomLine = findViewById(R.id.view_bottom_line);
    }

    /**
     * @param title         设置TopBar标题
     * @param isLeft1       是否显示左侧ImageView
     * @param ImgLeft1      左侧ImageView的资源id
     * @param isLeft2       是否显示左侧TextView
     * @param left2Content  左侧TextView的内容
     * @param isRight1      是否显示右侧ImageView
     * @param ImgRight1     右侧ImageView的资源id
     * @param isRight2      是否显示右侧TextView
     * @param right2Content 右侧TextView的内容
     */

    public void setToolBar(String title, boolean isLeft1, int ImgLeft1, boolean isLeft2,
                           String left2Content, boolean isRight1, int ImgRight1,
                           boolean isRight2, String right2Content) {
        // The title is always set, but each side slot is filled only when its flag is true; a
        // false flag leaves that view as it is rather than hiding it, and the matching resource or
        // text argument is ignored.
        setTitle(title);
        if (isLeft1)
            setIvleft1Src(ImgLeft1);
        if (isLeft2)
            setTvLeft2(left2Content);
        if (isRight1)
            setIvRight1Src(ImgRight1);
        if (isRight2)
            setTvRight2(right2Content);
    }

    public void setTitle(String str) {
        if (tvTitle != null) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(str);
        }
    }


    public void setTvRight2(String str) {
        if (tvRight2 != null) {
            tvRight2.setVisibility(View.VISIBLE);
            tvRight2.setText(str);
        }
    }


    public void setTvLeft2(String str) {
        if (tvLeft2 != null) {
            tvLeft2.setVisibility(VISIBLE);
            tvLeft2.setText(str);
        }
    }

    /**
     * Unlike setTvRight2TextColor, textColor here is a color resource id resolved through
     * ResourceUtil.getColor, and id is a drawable that ResourceUtil places on the left of the
     * text.
     */
    public void setTvLeft2(int id, String str, int textColor) {
        if (tvLeft2 != null) {
            tvLeft2.setVisibility(VISIBLE);
            ResourceUtil.setTextViewDrawableLeft(getContext(), tvLeft2, id);
            tvLeft2.setText(str);
            tvLeft2.setTextColor(ResourceUtil.getColor(getContext(), textColor));
        }
    }

    private void setIvleft1Src(int id) {
        if (ivLeft1 != null) {
            ivLeft1.setVisibility(View.VISIBLE);
            ivLeft1.setImageResource(id);
        }
    }

    private void setIvRight1Src(int id) {
        if (ivRight1 != null) {
            ivRight1.setVisibility(View.VISIBLE);
            ivRight1.setImageResource(id);
        }
    }

    /**
     * Sets id as the background resource of a TextView, not as its text or a compound drawable;
     * setIvLeft2Src does the same for tvLeft2.
     */
    private void setIvRight2Src(int id) {
        if (tvRight2 != null) {
            tvRight2.setVisibility(View.VISIBLE);
            tvRight2.setBackgroundResource(id);
        }
    }

    private void setIvLeft2Src(int id) {
        if (tvLeft2 != null) {
            tvLeft2.setVisibility(View.VISIBLE);
            tvLeft2.setBackgroundResource(id);
        }
    }

    /**
     * RxView.clicks installs its own click listener on ivLeft1, so this subscription takes over
     * from the finish-on-click subscription made in the constructor, with the same throttle; a
     * null linster leaves finishing in place.
     */
    public void setIvLeft1ClickListener(final OnClickListener linster) {
        if (ivLeft1 != null && linster != null) {
            RxView.clicks(ivLeft1).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Observer<Object>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Object o) {
                    linster.onClick(ivLeft1);
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * These listeners are not throttled, and a null linster clears the view's listener, unlike
     * setIvLeft1ClickListener, which ignores null.
     */
    public void setIvRight1ClickListener(OnClickListener linster) {
        if (ivRight1 != null) {
            ivRight1.setOnClickListener(linster);
        }
    }

    public void setTvLeft2ClickListener(OnClickListener linster) {
        if (tvLeft2 != null) {
            tvLeft2.setOnClickListener(linster);
        }
    }

    public void setTvRight2ClickListener(OnClickListener linster) {
        if (tvRight2 != null) {
            tvRight2.setOnClickListener(linster);
        }
    }

    public void setTitleClickListener(OnClickListener linster) {
        if (tvTitle != null) {
            tvTitle.setOnClickListener(linster);
        }
    }

    /**
     * This setter and the three after it skip the null check, so the layout must contain
     * layout_bg, tv_title and view_bottom_line or they throw NullPointerException.
     */
    public void setBgDrawable(int id) {
        layoutBg.setBackgroundResource(id);
    }

    /**
     * id goes to setBackgroundColor, so it must be a packed ARGB color value, not a color resource
     * id.
     */
    public void setBgColor(int id) {
        layoutBg.setBackgroundColor(id);
    }

    public void setTitleTextColor(int color) {
        tvTitle.setTextColor(color);
    }

    public void setBottomLineVisibile(boolean isVisable) {
        viewBottomLine.setVisibility(isVisable ? VISIBLE : GONE);
    }

    /**
     * pading is in pixels and sets the gap between the title text and the drawable that
     * ResourceUtil attaches for type.
     */
    public void setTitleRightDrawable(int type, int pading) {
        if (tvTitle != null) {
            ResourceUtil.setTextViewDrawableRight(getContext(), tvTitle, type);
            tvTitle.setCompoundDrawablePadding(pading);
        }
    }

    public void setTvRight2TextColor(int color) {
        if (tvRight2 != null) {
            tvRight2.setTextColor(color);
        }
    }

    public TextView getTvRight2() {
        return tvRight2;
    }
}
