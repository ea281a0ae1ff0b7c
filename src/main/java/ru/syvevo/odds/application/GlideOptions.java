package ru.syvevo.odds.application;

import com.bumptech.glide.request.RequestOptions;

/**
 * The RequestOptions type GlideRequests keeps as its default options. ODDSAppGlideModule adds no
 * option extensions, so it has nothing beyond RequestOptions.
 */
public final class GlideOptions extends RequestOptions {
}
