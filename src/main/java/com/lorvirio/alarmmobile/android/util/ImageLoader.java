/*
 * Wraps Glide request builders in fluent loaders that register themselves as the request listener
 * and report the outcome through one callback, whose value type depends on the loader. A static
 * factory picks drawable, bitmap or file-download mode from a Fragment or Context. load() then
 * attaches an ImageUrl, option methods configure the shared builder, and into() starts the
 * request. The drawable loader switches loading and content views on and off, and the file loader
 * either copies the download to a given file or inserts it into the shared Pictures collection.
 * Two bitmap transformations supply crop and darken effects, each with its own cache key.
 */
package com.lorvirio.alarmmobile.android.util;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Objects;

import kotlin.io.FilesKt;

import org.apache.commons.lang3.exception.ExceptionUtils;

/**
 * Class for downloading images in the application using the Glide library.
 */
@SuppressWarnings("unused")
public abstract class ImageLoader<R, S, T extends ImageLoader<R, S, T>> implements RequestListener<R> {

    /**
     * Every chained option method mutates this one builder. The constructor registers this loader
     * as its listener, so Glide's ready and failed callbacks arrive in the subclass overrides
     * below.
     */
    protected final RequestBuilder<R> requestBuilder;
    /**
     * Optional: each callback checks for null and skips notification. It is read when the callback
     * fires rather than when the request starts.
     */
    protected OnCompleteListener<S> onCompleteListener;

    /**
     * Private, so only the nested loaders can extend it; the listener is attached once here,
     * before any options or model are set.
     */
    private ImageLoader(RequestBuilder<R> requestBuilder) {
        this.requestBuilder = requestBuilder;
        requestBuilder.listener(this);
    }

    /**
     * Glide.with(fragment) ties the request to the fragment's lifecycle, so it is paused or
     * cleared along with it. The bitmap and file factories are package-private and are reached
     * through ImageUrl's instance methods.
     */
    public static DrawableImageLoader downloadDrawableWith(Fragment fragment) {
        return new DrawableImageLoader(Glide.with(fragment).asDrawable());
    }

    public static DrawableImageLoader downloadDrawableWith(Context context) {
        return new DrawableImageLoader(Glide.with(context).asDrawable());
    }

    static BitmapImageLoader downloadBitmapWith(Context context) {
        return new BitmapImageLoader(Glide.with(context).asBitmap());
    }

    static FileImageLoader downloadFileWith(Context context) {
        return new FileImageLoader(Glide.with(context).downloadOnly());
    }

    /**
     * The unchecked cast to T holds because each subclass names itself as T, which keeps chained
     * calls typed as the concrete loader.
     */
    public T onComplete(OnCompleteListener<S> onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
        return (T) this;
    }

    public static void clear(Fragment fragment, View view) {
        Glide.with(fragment).clear(view);
    }

    /**
     * Only sets the model. The drawable and bitmap loaders override this to also choose a disk
     * cache strategy, while the file loader uses it unchanged.
     */
    public T load(ImageUrl url) {
        requestBuilder.load(url);
        return (T) this;
    }

    /**
     * Glide requires clearDiskCache off the main thread and clearMemory on it, so the work is
     * split between a new thread and a main-looper post. The two run independently, with no
     * ordering between them.
     */
    public static void clearCache(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearMemory();
            }
        });
    }

    /**
     * Class for downloading image files using the Glide library
     */
    public static class FileImageLoader extends ImageLoader<File, Integer, FileImageLoader> {
        /**
         * Integer results: 2 means failure, 0 means a successful media-store save, and copyFile
         * passes on whatever FileUtils.copyFile returns.
         */
        private FileImageLoader(RequestBuilder<File> requestBuilder) {
            super(requestBuilder);
        }

        /**
         * A null file together with a non-null context selects the media-store path; a non-null
         * file selects a plain copy.
         */
        public void into(File file, Context context) {
            requestBuilder.into(new SaveFileTarget(file, context));
        }

        /**
         * Returning false lets Glide continue to the target's own failure handling after the
         * listener has been notified.
         */
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
            if (onCompleteListener != null) {
                onCompleteListener.onComplete(2);
            }

            return false;
        }

        /**
         * Returning false lets Glide hand the file to SaveFileTarget, which reports the result
         * once saving has finished.
         */
        @Override
        public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
            return false;
        }

        /**
         * Non-static, so it can read the enclosing loader's onCompleteListener.
         */
        private class SaveFileTarget extends CustomTarget<File> {
            private final Context context;
            private final File file;

            SaveFileTarget(File file, Context context) {
                this.context = context;
                this.file = file;
            }

            @Override
            public void onResourceReady(@NonNull File resource, Transition<? super File> transition) {
                // With both file and context null, copyFile returns early and no callback fires.
                if (shouldSaveImage()) {
                    saveImageToExternalStorage(resource);
                } else {
                    copyFile(resource);
                }
            }

            /**
             * Nothing to release, because the downloaded file is not held after onResourceReady.
             */
            @Override
            public void onLoadCleared(Drawable placeholder) {
            }

            private boolean shouldSaveImage() {
                return file == null && context != null;
            }

            /**
             * Without a destination there is nothing to copy, and the listener is not called.
             */
            private void copyFile(File resource) {
                if (file == null) {
                    return;
                }
                int result = FileUtils.copyFile(resource, file);
                if (onCompleteListener != null) {
                    onCompleteListener.onComplete(result);
                }
            }

            /**
             * The MediaStore columns used here need Android 10, which the version check guards;
             * lint cannot see that check, so the warning is suppressed.
             */
            @SuppressLint("NewApi")
            private void saveImageToExternalStorage(File resource) {
                if (BaseVersionUtils.isVersionAtLeast10()) {
                    try {
                        if (context == null) {
                            BaseLogger.w("Context is null");
                            return;
                        }
                        final ContentResolver resolver = context.getContentResolver();
                        final ContentValues imageDetails = new ContentValues();
                        // For a resource named "photo.png", this gives the display name "photo"
                        // and the MIME type "image/png".
                        imageDetails.put(MediaStore.Images.Media.DISPLAY_NAME, FilesKt.getNameWithoutExtension(resource));
                        imageDetails.put(MediaStore.Images.Media.MIME_TYPE, "image/" + FilesKt.getExtension(resource));
                        imageDetails.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                        // While pending, the new entry stays hidden from other apps until its
                        // bytes are written and the flag is cleared.
                        imageDetails.put(MediaStore.Images.Media.IS_PENDING, true);
                        // A null URI means the insert failed; nothing is written and no callback
                        // fires.
                        Uri uri = resolver.insert(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), imageDetails);
                        if (uri != null) {
                            try (InputStream inputStream = resolver.openInputStream(Uri.fromFile(resource));
                                 OutputStream outputStream = resolver.openOutputStream(uri)) {
                                FileUtils.saveFileToStream(inputStream, outputStream);
                            } catch (IOException e) {
                                // Removes the partly written entry, then rethrows so the outer
                                // catch logs the error and reports 2.
                                resolver.delete(uri, null, null);
                                throw e;
                            }

                            // Clearing IS_PENDING publishes the image. The result is 0 when at
                            // least one row was updated and 2 otherwise.
                            imageDetails.put(MediaStore.Images.Media.IS_PENDING, false);

                            int result = resolver.update(uri, imageDetails, null, null) > 0
                                    ? 0 : 2;

                            if (onCompleteListener != null) {
                                onCompleteListener.onComplete(result);
                            }
                        }
                    } catch (IOException e) {
                        BaseLogger.e(e, "IOException thrown while downloading image file");
                        if (onCompleteListener != null) {
                            onCompleteListener.onComplete(2);
                        }
                    }
                } else {
                    // Below Android 10, the loader falls back to copying into the destination
                    // file.
                    copyFile(resource);
                }
            }
        }
    }

    /**
     * Class for loading drawable resources (i.e. standard images for display)
     */
    @SuppressWarnings("unused")
    public static class DrawableImageLoader extends ImageLoader<Drawable, Boolean, DrawableImageLoader> {

        /**
         * Loading views are shown while a request is in flight, and displaying views are shown
         * once it ends; either array may be null.
         */
        private View[] loadingViews;
        private View[] displayingViews;

        /**
         * GONE removes hidden views from layout rather than just making them invisible.
         */
        private int notVisibleValue = View.GONE;

        private DrawableImageLoader(RequestBuilder<Drawable> requestBuilder) {
            super(requestBuilder);
        }

        public DrawableImageLoader loadingViews(@NonNull View... loadingViews) {
            this.loadingViews = loadingViews;
            return this;
        }

        public DrawableImageLoader displayingViews(@NonNull View... displayingViews) {
            this.displayingViews = displayingViews;
            return this;
        }

        public DrawableImageLoader crossFade() {
            requestBuilder.transition(DrawableTransitionOptions.withCrossFade());
            return this;
        }

        /**
         * apply merges these options into the builder, so placeholder, error, darken and cache
         * settings combine.
         */
        public DrawableImageLoader placeholder(int resId) {
            requestBuilder.apply(RequestOptions.placeholderOf(resId));
            return this;
        }

        public DrawableImageLoader error(int resId) {
            requestBuilder.apply(RequestOptions.errorOf(resId));
            return this;
        }

        public DrawableImageLoader darken() {
            requestBuilder.apply(RequestOptions.bitmapTransform(new DarkenTransformation()));
            return this;
        }

        /**
         * setLoading(true) makes the loading views VISIBLE and the displaying views GONE;
         * setLoading(false) reverses both.
         */
        private void setLoading(boolean isLoading) {
            if (loadingViews != null) {
                for (View loadingView : loadingViews) {
                    loadingView.setVisibility(isLoading ? View.VISIBLE : notVisibleValue);
                }
            }

            if (displayingViews != null) {
                for (View displayingView : displayingViews) {
                    displayingView.setVisibility(isLoading ? notVisibleValue : View.VISIBLE);
                }
            }

        }

        /**
         * Hides the spinner whether or not an error drawable is set. Returning false lets Glide
         * put the error drawable into the ImageView.
         */
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            setLoading(false);

            if (onCompleteListener != null) {
                onCompleteListener.onComplete(false);
            }

            return false;
        }

        /**
         * Returning false lets Glide set the drawable on the ImageView itself.
         */
        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            setLoading(false);

            if (onCompleteListener != null) {
                onCompleteListener.onComplete(true);
            }

            return false;
        }

        /**
         * Disk caching is all-or-nothing per URL; URLs built without a cache flag get NONE.
         */
        public DrawableImageLoader load(ImageUrl url) {
            super.load(url);
            DiskCacheStrategy diskCacheStrategy = url.isCacheEnabled() ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE;
            requestBuilder.apply(RequestOptions.diskCacheStrategyOf(diskCacheStrategy));
            return this;
        }

        /**
         * The loading state is set first because Glide can deliver from memory synchronously
         * inside into(), and onResourceReady then sets it back to false.
         */
        public void into(ImageView imageView) {
            setLoading(true);
            requestBuilder.into(imageView);
        }
    }

    /**
     * The four values are fractions of the source bitmap passed to BitmapUtils.cropBitmap. The
     * requested output size is ignored.
     */
    private static class CropTransformation extends BitmapTransformation {

        private double cropXStartPercentage;
        private double cropYStartPercentage;
        private double cropWidthPercentage;
        private double cropHeightPercentage;

        CropTransformation(double cropXStartPercentage, double cropYStartPercentage, double cropWidthPercentage, double cropHeightPercentage) {
            this.cropXStartPercentage = cropXStartPercentage;
            this.cropYStartPercentage = cropYStartPercentage;
            this.cropWidthPercentage = cropWidthPercentage;
            this.cropHeightPercentage = cropHeightPercentage;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            return BitmapUtils.cropBitmap(
                    toTransform,
                    cropXStartPercentage,
                    cropYStartPercentage,
                    cropWidthPercentage,
                    cropHeightPercentage);
        }

        /**
         * The key carries all four values, so different crops are cached separately; for example,
         * 0.0, 0.25, 1.0, 0.5 hashes "crop0.0,0.25,1.0,0.5".
         */
        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            byte[] data = ("crop" + cropXStartPercentage + "," + cropYStartPercentage + ","
                    + cropWidthPercentage + "," + cropHeightPercentage).getBytes();
            messageDigest.update(data);
        }

        /**
         * Glide compares transformations when matching cached results, so equals and hashCode
         * cover the same four fields as the disk cache key.
         */
        @Override
        public boolean equals(Object o) {
            if (!(o instanceof ImageLoader.CropTransformation)) {
                return false;
            }
            CropTransformation other = (CropTransformation) o;
            return Double.compare(cropXStartPercentage, other.cropXStartPercentage) == 0
                    && Double.compare(cropYStartPercentage, other.cropYStartPercentage) == 0
                    && Double.compare(cropWidthPercentage, other.cropWidthPercentage) == 0
                    && Double.compare(cropHeightPercentage, other.cropHeightPercentage) == 0;
        }

        @Override
        public int hashCode() {
            return Objects.hash("crop", cropXStartPercentage, cropYStartPercentage, cropWidthPercentage, cropHeightPercentage);
        }
    }

    /**
     * Class for loading bitmap resources
     */
    public static class BitmapImageLoader extends ImageLoader<Bitmap, Boolean, BitmapImageLoader> {

        private BitmapImageLoader(RequestBuilder<Bitmap> requestBuilder) {
            super(requestBuilder);
        }

        public BitmapImageLoader crossFade() {
            requestBuilder.transition(BitmapTransitionOptions.withCrossFade());
            return this;
        }

        public BitmapImageLoader crop(double cropXStartPercentage, double cropYStartPercentage, double cropWidthPercentage, double cropHeightPercentage) {
            requestBuilder.apply(RequestOptions.bitmapTransform(new CropTransformation(cropXStartPercentage, cropYStartPercentage, cropWidthPercentage, cropHeightPercentage)));
            return this;
        }

        /**
         * Logs each high-level cause and the full stack trace of each root cause before reporting
         * false.
         */
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {

            if (e != null) {
                for (Throwable cause : e.getCauses()) {
                    BaseLogger.w("GlideException high-level cause: " + cause.toString());
                }
                for (Throwable throwable : e.getRootCauses()) {
                    BaseLogger.w("GlideException stack trace: " + ExceptionUtils.getStackTrace(throwable));
                }
            } else {
                BaseLogger.w("BitmapImageLoader#onLoadFailed() called, but without a GlideException");
            }

            if (onCompleteListener != null) {
                onCompleteListener.onComplete(false);
            }

            return false;
        }

        @Override
        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

            if (onCompleteListener != null) {
                onCompleteListener.onComplete(true);
            }

            return false;
        }

        /**
         * Same cache-flag handling as the drawable loader, applied to the bitmap request.
         */
        public BitmapImageLoader load(ImageUrl url) {
            super.load(url);
            DiskCacheStrategy diskCacheStrategy = url.isCacheEnabled() ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE;
            requestBuilder.apply(RequestOptions.diskCacheStrategyOf(diskCacheStrategy));
            return this;
        }

        /**
         * Glide's into() must run on the main thread, so the call is posted to the main looper,
         * which lets callers start it from any thread. Options set after this call but before the
         * post runs still apply.
         */
        @SuppressWarnings("UnusedDeclaration")
        public <Y extends Target> void into(final Context context, final Y target) {
            new Handler(context.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    requestBuilder.into(target);
                }
            });
        }
    }

    /**
     * Stateless, so all instances are equal and share the fixed key "darken".
     */
    private static class DarkenTransformation extends BitmapTransformation {
        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            return BitmapUtils.darkenBitmap(toTransform);
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            byte[] data = "darken".getBytes();
            messageDigest.update(data);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof DarkenTransformation;
        }

        @Override
        public int hashCode() {
            return "darken".hashCode();
        }
    }

    /**
     * S is Boolean for the drawable and bitmap loaders and an Integer result code for the file
     * loader.
     */
    public interface OnCompleteListener<S> {
        void onComplete(S success);
    }
}
