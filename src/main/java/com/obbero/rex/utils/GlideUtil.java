/*
 * Static helpers that start a Glide request for an ImageView from a URL string or a drawable
 * resource. They use the view's own context, so each load follows the view's lifecycle. Each
 * builds the same chain: pick the source, set a crop or transformation, show a default drawable
 * while loading and on error, cache with DiskCacheStrategy.ALL, then load into the view, which
 * also cancels any earlier request on that view. The variants differ in shape (center crop, circle
 * or rounded corners), in which default drawable they show and in whether a cross-fade is added.
 */
package com.obbero.rex.utils;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.obbero.rex.R;

public class GlideUtil {


    /**
     * 普通图片加载
     */
    public static void loadImage(final ImageView imageView, final String url) {
        // No transition is set here, unlike the other helpers, so the image replaces the
        // placeholder without a fade.
        GlideApp.with(imageView.getContext())
                .load(url)
                .centerCrop()
                .placeholder(R.drawable.ic_default)
                .error(R.drawable.ic_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * 普通图片加载
     */
    public static void loadHeadImage(final ImageView imageView, final String url) {
        // Same chain as loadImage but with the head placeholder and a cross-fade;
        // setCrossFadeEnabled(true) fades the placeholder out while the image fades in, instead of
        // drawing the image over it.
        GlideApp.with(imageView.getContext())
                .load(url)
                .centerCrop()
                .placeholder(R.drawable.ic_default_head)
                .error(R.drawable.ic_default_head)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                .into(imageView);
    }

    /**
     * 普通图片加载
     */
    public static void loadImage(final ImageView imageView, @DrawableRes int res) {
        // A resource id still goes through Glide so crop, transition and caching match the URL
        // variant; with ALL, both the decoded source and the cropped result are cached.
        GlideApp.with(imageView.getContext())
                .load(res)
                .centerCrop()
                .placeholder(R.drawable.ic_default)
                .error(R.drawable.ic_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                .into(imageView);
    }

    /**
     * 圆形图片加载
     */
    public static void loadCircleImage(final ImageView imageView, final String url) {
        // circleCrop takes the shorter side of the target size as the diameter, so in a 300x200
        // view the result is a 200-pixel circle with transparent pixels outside it.
        GlideApp.with(imageView.getContext()).load(url)
                .circleCrop()
                .placeholder(R.drawable.ic_default)
                .error(R.drawable.ic_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                .into(imageView);
    }

    /**
     * 圆形图片加载
     */
    public static void loadCircleHeadImage(final ImageView imageView, final String url) {
        GlideApp.with(imageView.getContext()).load(url)
                .circleCrop()
                .placeholder(R.drawable.ic_default_head)
                .error(R.drawable.ic_default_head)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                .into(imageView);
    }

    /**
     * 圆形图片加载
     */
    public static void loadCircleImage(final ImageView imageView, @DrawableRes int res) {
        GlideApp.with(imageView.getContext()).load(res)
                .circleCrop()
                .placeholder(R.drawable.ic_default)
                .error(R.drawable.ic_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                .into(imageView);
    }

    /**
     * 圆角图片加载
     */
    public static void loadRoundImage(Context context, final ImageView imageView, final String url, int radius) {
        // Order inside MultiTransformation matters: CenterCrop first fills the target size, then
        // RoundedCorners cuts the corners of that result, so they sit on the visible edges. The
        // radius is in dp; at a density of 2, radius 8 becomes 16 pixels.
        GlideApp.with(imageView.getContext()).load(url)
                .placeholder(R.drawable.ic_default)
                .error(R.drawable.ic_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new MultiTransformation(new CenterCrop(),new RoundedCorners(SizeUtils.dp2px(radius))))
                .into(imageView);
    }

    /**
     * 圆角图片加载
     */
    public static void loadRoundImageFit(Context context, final ImageView imageView, final String url, int radius) {
        // Without CenterCrop the image keeps its aspect ratio, so RoundedCorners rounds the
        // corners of the decoded image as it is, and the view's scaleType decides how it is
        // placed.
        GlideApp.with(imageView.getContext()).load(url)
                .placeholder(R.drawable.ic_default)
                .error(R.drawable.ic_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new MultiTransformation(new RoundedCorners(SizeUtils.dp2px(radius))))
                .into(imageView);
    }

    /**
     * 圆角图片加载
     */
    public static void loadRoundImage(Context context, final ImageView imageView, int res, int radius) {
        // Resource-id twin of the URL loadRoundImage, with the same crop-then-round order.
        GlideApp.with(imageView.getContext()).load(res)
                .placeholder(R.drawable.ic_default)
                .error(R.drawable.ic_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new MultiTransformation(new CenterCrop(),new RoundedCorners(SizeUtils.dp2px(radius))))
                .into(imageView);
    }


}
