/*
 * Adapts the app's BaseGlideModule to Glide's generated-module contract. The constructor creates
 * the module once. Options, component registration and the manifest-parsing choice are delegated
 * to that module, and every request manager is built as a GlideRequests.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Collections;
import java.util.Set;

import gr.bribenor.com.clickdelivery.presentation.ui.base.glide.BaseGlideModule;
import gr.bribenor.com.clickdelivery.presentation.ui.base.glide.GlideRequests;

/**
 * What Glide's annotation processor generates for BaseGlideModule: Glide loads it by name, applies
 * the app module and hands out GlideRequests, which GlideFacade.with casts to.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final BaseGlideModule appGlideModule;

  public GeneratedAppGlideModuleImpl(Context context) {
    // The context argument is not used, because BaseGlideModule is built with no arguments.
    appGlideModule = new BaseGlideModule();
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
  public Set<Class<?>> getExcludedModuleClasses() {
    // An empty set means no library module is excluded.
    return Collections.emptySet();
  }

  @NonNull
  @Override
  RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
    // Each RequestManager that Glide creates is a GlideRequests, built through its constructor
    // from Glide's factory arguments.
    return GlideRequests::new;
  }
}
