/*
 * Narrows Glide's RequestOptions so that every builder call and static factory returns
 * GlideRequestOptions, which lets calls chain without casting back to this type. Factories that
 * take an argument start from a fresh instance and apply one setting. The six factories without
 * arguments build one shared instance on first call, keep it in a static field and mark it
 * autoClone, so later changes go to a copy. Each instance method delegates to the superclass and
 * casts the result, which is this object or a clone of it, back to GlideRequestOptions.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.base.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request options for image download.
 */

public final class GlideRequestOptions extends RequestOptions implements Cloneable {
    /**
     * These hold the shared instances, each created on the first call to its factory. Because they
     * are locked with autoClone, a caller that chains further options gets a copy and the cached
     * instance stays unchanged.
     */
    private static GlideRequestOptions centerCropTransform;
    private static GlideRequestOptions centerInsideTransform;
    private static GlideRequestOptions circleCropTransform;
    private static GlideRequestOptions fitCenterTransform;
    private static GlideRequestOptions noAnimation;
    private static GlideRequestOptions noTransformation;

    public static GlideRequestOptions bitmapTransform(Transformation<Bitmap> transformation) {
        // Returns a new instance on each call, since each caller passes its own transformation.
        return new GlideRequestOptions().transform(transformation);
    }

    public static GlideRequestOptions centerCropTransform() {
        // Built once and reused; the autoClone flag makes sharing it between requests possible.
        if (centerCropTransform == null) {
            centerCropTransform = new GlideRequestOptions().centerCrop().autoClone();
        }

        return centerCropTransform;
    }

    public static GlideRequestOptions centerInsideTransform() {
        if (centerInsideTransform == null) {
            centerInsideTransform = new GlideRequestOptions().centerInside().autoClone();
        }

        return centerInsideTransform;
    }

    public static GlideRequestOptions circleCropTransform() {
        if (circleCropTransform == null) {
            circleCropTransform = new GlideRequestOptions().circleCrop().autoClone();
        }

        return circleCropTransform;
    }

    public static GlideRequestOptions decodeTypeOf(Class<?> resourceClass) {
        // Restricts the load to resources that can be decoded as the given class, for example
        // Bitmap or a Drawable subclass.
        return new GlideRequestOptions().decode(resourceClass);
    }

    public static GlideRequestOptions diskCacheStrategyOf(DiskCacheStrategy diskCacheStrategy) {
        return new GlideRequestOptions().diskCacheStrategy(diskCacheStrategy);
    }

    public static GlideRequestOptions downsampleOf(DownsampleStrategy strategy) {
        return new GlideRequestOptions().downsample(strategy);
    }

    public static GlideRequestOptions encodeFormatOf(Bitmap.CompressFormat format) {
        return new GlideRequestOptions().encodeFormat(format);
    }

    public static GlideRequestOptions encodeQualityOf(int quality) {
        // The quality goes to Bitmap compression when Glide encodes bitmaps, on its 0 to 100
        // scale.
        return new GlideRequestOptions().encodeQuality(quality);
    }

    public static GlideRequestOptions errorOf(Drawable errorDrawable) {
        return new GlideRequestOptions().error(errorDrawable);
    }

    public static GlideRequestOptions fitCenterTransform() {
        if (fitCenterTransform == null) {
            fitCenterTransform = new GlideRequestOptions().fitCenter().autoClone();
        }

        return fitCenterTransform;
    }

    public static GlideRequestOptions formatOf(com.bumptech.glide.load.DecodeFormat format) {
        return new GlideRequestOptions().format(format);
    }

    public static GlideRequestOptions frameOf(long frameTimeMicros) {
        // The time is in microseconds, so 2000000 asks for the video frame at two seconds.
        return new GlideRequestOptions().frame(frameTimeMicros);
    }

    public static GlideRequestOptions noAnimation() {
        if (noAnimation == null) {
            noAnimation = new GlideRequestOptions().dontAnimate().autoClone();
        }

        return noAnimation;
    }

    public static GlideRequestOptions noTransformation() {
        if (noTransformation == null) {
            noTransformation = new GlideRequestOptions().dontTransform().autoClone();
        }

        return noTransformation;
    }

    public static <T> GlideRequestOptions option(com.bumptech.glide.load.Option<T> option, T value) {
        return new GlideRequestOptions().set(option, value);
    }

    public static GlideRequestOptions overrideOf(int size) {
        // A single size is passed as both width and height, so 200 means a 200 by 200 target.
        return new GlideRequestOptions().override(size);
    }

    public static GlideRequestOptions overrideOf(int width, int height) {
        return new GlideRequestOptions().override(width, height);
    }

    public static GlideRequestOptions placeholderOf(Drawable drawable) {
        return new GlideRequestOptions().placeholder(drawable);
    }

    public static GlideRequestOptions priorityOf(com.bumptech.glide.Priority priority) {
        return new GlideRequestOptions().priority(priority);
    }

    public static GlideRequestOptions signatureOf(Key signature) {
        return new GlideRequestOptions().signature(signature);
    }

    public static GlideRequestOptions sizeMultiplierOf(float sizeMultiplier) {
        // The multiplier scales the target size and must lie between 0 and 1. With 0.5, a 200 by
        // 100 target is loaded as 100 by 50.
        return new GlideRequestOptions().sizeMultiplier(sizeMultiplier);
    }

    public static GlideRequestOptions skipMemoryCacheOf(boolean skipMemoryCache) {
        // When true, the memory cache is neither read nor written for the request, and the disk
        // cache still applies.
        return new GlideRequestOptions().skipMemoryCache(skipMemoryCache);
    }

    public static GlideRequestOptions timeoutOf(int timeout) {
        // The timeout applies to network fetches made through Glide's URL loader and is given in
        // milliseconds.
        return new GlideRequestOptions().timeout(timeout);
    }

    public static GlideRequestOptions errorOf(int resourceId) {
        return new GlideRequestOptions().error(resourceId);
    }

    public static GlideRequestOptions placeholderOf(int resourceId) {
        return new GlideRequestOptions().placeholder(resourceId);
    }

    @Override
    public GlideRequestOptions apply(com.bumptech.glide.request.BaseRequestOptions<?> other) {
        // Copies the options that were explicitly set on other onto this instance, so later calls
        // override earlier ones for the same setting.
        return (GlideRequestOptions) super.apply(other);
    }

    @Override
    public GlideRequestOptions autoClone() {
        // Locks the instance and switches it to copy-on-write: any later modifying call returns a
        // modified clone instead of changing this object.
        return (GlideRequestOptions) super.autoClone();
    }

    @Override
    public GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }

    @Override
    public GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.centerInside();
    }

    @Override
    public GlideRequestOptions circleCrop() {
        return (GlideRequestOptions) super.circleCrop();
    }

    @Override
    public GlideRequestOptions decode(Class<?> resourceClass) {
        return (GlideRequestOptions) super.decode(resourceClass);
    }

    @Override
    public GlideRequestOptions disallowHardwareConfig() {
        // Keeps Glide from decoding hardware bitmaps, which matters when the pixels must be read
        // or drawn in software.
        return (GlideRequestOptions) super.disallowHardwareConfig();
    }

    @Override
    public GlideRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public GlideRequestOptions dontAnimate() {
        return (GlideRequestOptions) super.dontAnimate();
    }

    @Override
    public GlideRequestOptions dontTransform() {
        // Clears any transformation set earlier, so the image is shown as decoded.
        return (GlideRequestOptions) super.dontTransform();
    }

    @Override
    public GlideRequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    @Override
    public GlideRequestOptions encodeFormat(Bitmap.CompressFormat format) {
        return (GlideRequestOptions) super.encodeFormat(format);
    }

    @Override
    public GlideRequestOptions encodeQuality(int quality) {
        return (GlideRequestOptions) super.encodeQuality(quality);
    }

    @Override
    public GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.fitCenter();
    }

    @Override
    public GlideRequestOptions format(com.bumptech.glide.load.DecodeFormat format) {
        return (GlideRequestOptions) super.format(format);
    }

    @Override
    public GlideRequestOptions frame(long frameTimeMicros) {
        return (GlideRequestOptions) super.frame(frameTimeMicros);
    }

    @Override
    public GlideRequestOptions lock() {
        // After lock, any modifying call on an instance without autoClone throws, so a locked
        // instance must be cloned before it is changed.
        return (GlideRequestOptions) super.lock();
    }

    @Override
    public GlideRequestOptions onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        // Makes the load fail instead of fetching from the source when the resource is in neither
        // the memory nor the disk cache.
        return (GlideRequestOptions) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    @Override
    public GlideRequestOptions optionalCenterCrop() {
        // The optional forms skip resource types that have no registered transformation, while the
        // required forms throw for them.
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public GlideRequestOptions optionalCenterInside() {
        return (GlideRequestOptions) super.optionalCenterInside();
    }

    @Override
    public GlideRequestOptions optionalCircleCrop() {
        return (GlideRequestOptions) super.optionalCircleCrop();
    }

    @Override
    public GlideRequestOptions optionalFitCenter() {
        return (GlideRequestOptions) super.optionalFitCenter();
    }

    @Override
    public GlideRequestOptions priority(com.bumptech.glide.Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @Override
    public <Y> GlideRequestOptions set(com.bumptech.glide.load.Option<Y> option, Y value) {
        return (GlideRequestOptions) super.set(option, value);
    }

    @Override
    public GlideRequestOptions signature(Key signature) {
        // The signature is mixed into the cache key, so passing a new key makes Glide ignore
        // entries cached under the old one.
        return (GlideRequestOptions) super.signature(signature);
    }

    @Override
    public GlideRequestOptions sizeMultiplier(float sizeMultiplier) {
        // Only sets the multiplier; the 0 to 1 range check happens in the superclass.
        return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public GlideRequestOptions skipMemoryCache(boolean skip) {
        return (GlideRequestOptions) super.skipMemoryCache(skip);
    }

    @Override
    public GlideRequestOptions theme(Resources.Theme theme) {
        // The theme is used when drawable resource ids for placeholder, error or fallback are
        // resolved.
        return (GlideRequestOptions) super.theme(theme);
    }

    @Override
    public GlideRequestOptions timeout(int timeout) {
        return (GlideRequestOptions) super.timeout(timeout);
    }

    @Override
    @Deprecated
    @SafeVarargs
    public final GlideRequestOptions transforms(Transformation<Bitmap>... transformations) {
        // Java allows @SafeVarargs on instance methods only when they cannot be overridden, which
        // is why this method and transform below are final.
        return (GlideRequestOptions) super.transforms(transformations);
    }

    @Override
    public GlideRequestOptions useAnimationPool(boolean flag) {
        return (GlideRequestOptions) super.useAnimationPool(flag);
    }

    @Override
    public GlideRequestOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (GlideRequestOptions) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @Override
    public GlideRequestOptions clone() {
        // The superclass clone builds the copy with Object.clone, which keeps the runtime class,
        // so the cast holds; the copy is neither locked nor set to autoClone.
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public GlideRequestOptions error(Drawable drawable) {
        return (GlideRequestOptions) super.error(drawable);
    }

    @Override
    public GlideRequestOptions fallback(Drawable drawable) {
        // The fallback drawable is shown when the model passed to load is null, and is different
        // from the error drawable used when a load fails.
        return (GlideRequestOptions) super.fallback(drawable);
    }

    @Override
    public GlideRequestOptions optionalTransform(Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.optionalTransform(transformation);
    }

    @Override
    public GlideRequestOptions override(int width, int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

    @Override
    public GlideRequestOptions placeholder(Drawable drawable) {
        return (GlideRequestOptions) super.placeholder(drawable);
    }

    @Override
    public GlideRequestOptions error(int resourceId) {
        return (GlideRequestOptions) super.error(resourceId);
    }

    @Override
    public GlideRequestOptions fallback(int resourceId) {
        return (GlideRequestOptions) super.fallback(resourceId);
    }

    @Override
    public <Y> GlideRequestOptions optionalTransform(Class<Y> resourceClass, Transformation<Y> transformation) {
        return (GlideRequestOptions) super.optionalTransform(resourceClass, transformation);
    }

    @Override
    public GlideRequestOptions override(int size) {
        // Same as override(size, size).
        return (GlideRequestOptions) super.override(size);
    }

    @Override
    public GlideRequestOptions placeholder(int resourceId) {
        return (GlideRequestOptions) super.placeholder(resourceId);
    }

    @Override
    public GlideRequestOptions transform(Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    @Override
    @SafeVarargs
    public final GlideRequestOptions transform(Transformation<Bitmap>... transformations) {
        // The given transformations are applied in order as one combined transformation.
        return (GlideRequestOptions) super.transform(transformations);
    }

    @Override
    public <Y> GlideRequestOptions transform(Class<Y> resourceClass, Transformation<Y> transformation) {
        // Registers the transformation for the given resource class only, as a required
        // transformation.
        return (GlideRequestOptions) super.transform(resourceClass, transformation);
    }
}
