package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.view.ContextThemeWrapper;

public final class DrawableLoader {
    /**
     * Set to false once the AppCompat class is missing, so later calls go straight to
     * ResourcesCompat. It is volatile so other threads see the change.
     */
    private static volatile boolean useAppCompatResources = true;

    /**
     *  Returns the {@link Drawable} for the given {@code resourceId} for the current theme.
     *  If needed, this will inflate and tint vector drawables.
     *
     * @param hostContext     context whose package name is compared with {@code context}
     * @param context         context the drawable is loaded from
     * @param resource resource ID
     */
    public static Drawable getDrawable(Context hostContext, Context context,
                                       @DrawableRes int resource) {

        return getDrawableCompat(hostContext, context, resource, null);
    }

    /**
     * Returns the {@link Drawable} for the given {@code resourceId} for the supplied theme.
     *
     * If needed, this will inflate and tint vector drawables.
     * @param context context the drawable is loaded from
     * @param resource ID
     * @param theme theme to use, or null for the context's theme
     */
    public static Drawable getDrawableWithTheme(Context context,
                                    @DrawableRes int resource, @Nullable Resources.Theme theme) {
        return getDrawableCompat(context, context, resource, theme);
    }


    private static Drawable getDrawableCompat(Context hostContext, Context context,
                                           @DrawableRes int resId, @Nullable Resources.Theme theme) {
        try {

            if (useAppCompatResources) {
                Context wrapperCtx = context;
                if (theme != null) {
                    // The theme is applied by wrapping the context, because AppCompatResources
                    // only takes a context.
                    wrapperCtx = new ContextThemeWrapper(context, theme);
                }

                return AppCompatResources.getDrawable(wrapperCtx, resId);
            }
        } catch (NoClassDefFoundError e) {
            useAppCompatResources = false;
        } catch (IllegalStateException e) {
            // hostContext 와 context 가 같은 package 이면 예외를 그대로 던진다.
            if(hostContext.getPackageName().equals(context.getPackageName())) {
                throw e;
            }
            // From another package, this falls back to ContextCompat and the supplied theme is not
            // used.
            return ContextCompat.getDrawable(context, resId);
        } catch (Resources.NotFoundException e) {

        }
        // A null theme means the context's own theme.
        final Resources.Theme targetTheme = theme == null ? context.getTheme() : theme;
        return ResourcesCompat.getDrawable(context.getResources(), resId, targetTheme);
    }
}
