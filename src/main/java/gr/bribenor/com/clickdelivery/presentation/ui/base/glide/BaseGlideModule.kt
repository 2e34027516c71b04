/*
 * Declares the app-level Glide module, adding no options beyond the defaults.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.base.glide

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class BaseGlideModule : AppGlideModule()
