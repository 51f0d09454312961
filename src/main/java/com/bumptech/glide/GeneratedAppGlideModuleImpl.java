/*
 * Forwards Glide's app-module hooks to one GlideAppModule created in the constructor, and supplies
 * a request-manager factory so that each request manager Glide builds is a GlideRequestManager.
 * applyOptions, registerComponents and isManifestParsingEnabled pass their arguments and results
 * through unchanged, and no module classes are excluded.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.Collections;
import java.util.Set;

import unnamed.GlideApp;
import unnamed.GlideAppModule;
import unnamed.GlideRequestManager;
import unnamed.LifecycleBridge;

/**
 * The glue Glide looks up by this name (what Glide's annotation processor writes for an app
 * module): it runs the app's GlideAppModule and makes Glide hand out the app's request manager
 * (GlideRequestManager) from Glide.with(...).
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final GlideAppModule appGlideModule;

    GeneratedAppGlideModuleImpl() {
        // Created once per instance, so every hook call reaches the same module object.
        appGlideModule = new GlideAppModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // An empty set excludes no module classes.
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // A new anonymous factory is made on each call; it keeps no state of its own.
        return new RequestManagerRetriever.RequestManagerFactory() {
            @NonNull
            @Override
            public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                    @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
                // Glide's arguments are adapted before they reach GlideRequestManager: glide is
                // wrapped by GlideApp.of, the lifecycle by a LifecycleBridge, and the tree node is
                // passed as a reference to its getDescendants method.
                return new GlideRequestManager(GlideApp.of(glide), new LifecycleBridge(lifecycle),
                        treeNode::getDescendants, context);
            }
        };
    }
}
