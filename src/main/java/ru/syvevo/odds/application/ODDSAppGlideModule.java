/*
 * Registers no components or options; it only inherits AppGlideModule defaults.
 */
package ru.syvevo.odds.application;

import com.bumptech.glide.module.AppGlideModule;

public final class ODDSAppGlideModule extends AppGlideModule {
}
